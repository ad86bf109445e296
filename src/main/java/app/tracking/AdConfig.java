package app.tracking;

/** Placement config stored by ConfigRequester as JSON; carries the tracking value sent back with requests. */
public class AdConfig {
    private String transBack;

    public String getTransBack() {
        return transBack;
    }

    public void setTransBack(String transBack) {
        this.transBack = transBack;
    }
}
