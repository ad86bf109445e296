package app.tracking;

/**
 * The model side of the house screen. The house data itself lives in the HouseManager singleton,
 * which loads it and posts the results to its observers (the presenter among them); this model
 * only ties the presenter that created it to that source.
 */
public final class HouseModel {
    private final CPHousePresenter presenter;

    public HouseModel(CPHousePresenter presenter) {
        this.presenter = presenter;
    }
}
