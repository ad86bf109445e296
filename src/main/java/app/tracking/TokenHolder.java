package app.tracking;

public class TokenHolder {

    public String token;
}
