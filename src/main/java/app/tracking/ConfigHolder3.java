package app.tracking;

/**
 * ConfigHolder3.java
 * Holds a reference to a CPHousePresenter.
 */
public final class ConfigHolder3 {

    private final CPHousePresenter presenter;

    public ConfigHolder3(CPHousePresenter cPHousePresenter) {
        this.presenter = cPHousePresenter;
    }
}
