package app.tracking;

public class AdPlacementResponse {
    public String tag;
    public AdResponse3 placement;
    public AdResponse4 response;
}
