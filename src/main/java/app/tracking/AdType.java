package app.tracking;

/**
 * Ad type names. RT/RF/AT/PRL are request types of a placement load (regular, refill, auto, preload);
 * embedded/popup/strip/incentive are the unit types named by the host material config.
 */
public enum AdType {
    RT, RF, AT, PRL,
    embedded, popup, strip, incentive;

    public String getTypeName() {
        return name();
    }
}
