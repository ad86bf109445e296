package app.tracking;

public class AppPayload extends CommonParams {

    @JsonKey(value = "app")
    protected AppInfo appInfo;

    public AppPayload() {
        appInfo = new AppInfo();
    }
}
