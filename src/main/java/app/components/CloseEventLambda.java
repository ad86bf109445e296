package app.components;

import java.util.Map;

import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.Checks;

/**
 * Adds action "close" to the event parameters for the close button. It is stateless, so the single
 * INSTANCE is shared.
 */
final class CloseEventLambda extends LambdaBase implements UnaryBlock {
	public static final CloseEventLambda INSTANCE = new CloseEventLambda();

	@Override
	public Object invoke(Object input) {
		invoke(((Map<String, Object>) input));
		return Unit.INSTANCE;
	}

	public final void invoke(Map<String, Object> map) {
		Checks.requireParam(map, "map");
		map.put("action", "close");
	}

	CloseEventLambda() {
		super(1);
	}
}
