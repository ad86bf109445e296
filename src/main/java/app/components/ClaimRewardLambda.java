package app.components;

import app.tracking.LambdaBase;
import app.tracking.PopupRequest;
import app.tracking.PopupStack;
import app.tracking.ResultBlock;
import kotlin.Unit;

/**
 * Pushes popup request 21, the same request the reward-ad result callback queues on a false
 * result. It is a stateless singleton.
 */
final class ClaimRewardLambda extends LambdaBase implements ResultBlock {
	public static final ClaimRewardLambda INSTANCE = new ClaimRewardLambda();

	@Override
	public Object invoke() {
		claimReward();
		return Unit.INSTANCE;
	}

	public final void claimReward() {
		PopupStack.push(PopupStack.INSTANCE,
				new PopupRequest[]{
						PopupRequest.Companion.create(PopupRequest.Companion, 21, false, 2, null)}, null, null, 6, null);
	}

	ClaimRewardLambda() {
		super(0);
	}
}
