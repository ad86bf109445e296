package app.tracking;

public class ResultCode {
    @JsonKey(value = "code")
    protected int code;

    public int getCode() {
        return code;
    }
}
