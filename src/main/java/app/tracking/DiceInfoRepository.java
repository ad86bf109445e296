package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.monopoly.dice.net.CPDiceApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Singleton over CPDiceApi for the home screen: the dice and house info (dice_info) and the roll
 * (reduce_dice), built once against NetworkConfig's base URL.
 */
public final class DiceInfoRepository {
    public static final DiceInfoRepository INSTANCE = new DiceInfoRepository();

    private static final CPDiceApi api;

    private DiceInfoRepository() {
    }

    static {
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPDiceApi.class);
        Checks.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …(CPDiceApi::class.java)");
        api = (CPDiceApi) create;
    }

    public final Observable<DiceInfo> queryDiceInfo(DiceInfoRequest request) {
        Checks.checkNotNullParameter(request, "request");
        return api.getDiceInfo(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/dice_info"));
    }

    /**
     * Bit 1 of mask means no request was given: the device time zone and with_house = true.
     */
    public static Observable<DiceInfo> queryDiceInfo$default(DiceInfoRepository repository, DiceInfoRequest request, int mask, Object marker) {
        if ((mask & 1) != 0) {
            request = new DiceInfoRequest();
        }
        return repository.queryDiceInfo(request);
    }

    /**
     * Spends one die on the server; the reply's dice_balance is the balance left.
     */
    public final Observable<RollResult> rollDice(BaseRequest2 request) {
        Checks.checkNotNullParameter(request, "request");
        return api.consumeDice(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/reduce_dice"))
                .map(new Function<DiceConsumeResponse, RollResult>() {
                    @Override
                    public RollResult apply(DiceConsumeResponse response) {
                        return new RollResult(response.getDiceCount());
                    }
                });
    }

    public static Observable<RollResult> rollDice$default(DiceInfoRepository repository, BaseRequest2 request, int mask, Object marker) {
        if ((mask & 1) != 0) {
            request = new BaseRequest2(null, 1, null);
        }
        return repository.rollDice(request);
    }
}
