/*
 * Builds one CPDiceApi service in the static initializer from ApiClient4's Retrofit for
 * NetworkConfig's base URL. fetchDice then calls the claim endpoint through ApiTransformer, which
 * is tagged with the endpoint path.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.monopoly.dice.net.CPDiceApi;
import io.reactivex.Observable;

/**
 * Singleton over CPDiceApi for the dice button: claims the dice granted for a watched rewarded
 * video (claim_dice_by_video).
 */
public final class DiceRepository {
    public static final DiceRepository INSTANCE = new DiceRepository();

    private static final CPDiceApi api;

    private DiceRepository() {
    }

    static {
        // Runs once, on first use of the class, so the base URL is read at that moment and later
        // changes to it are not seen.
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPDiceApi.class);
        Checks.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …(CPDiceApi::class.java)");
        api = (CPDiceApi) create;
    }

    public final Observable<DiceRewardInfo> fetchDice(BaseRequest2 request) {
        Checks.checkNotNullParameter(request, "request");
        return api.claimDiceByReward(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/claim_dice_by_video"));
    }

    public static Observable<DiceRewardInfo> fetchDice$default(DiceRepository repository, BaseRequest2 request, int mask, Object marker) {
        // Bit 1 of mask means the caller omitted the request, so it is replaced by
        // BaseRequest2(null, 1, null).
        if ((mask & 1) != 0) {
            request = new BaseRequest2(null, 1, null);
        }
        return repository.fetchDice(request);
    }
}
