package app.components;

import java.util.Map;

import app.tracking.Checks;
import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

/**
 * Adds action "Give up", with its capital and space, as the exact reported value. It is a
 * stateless singleton.
 */
final class GiveUpEventLambda extends LambdaBase implements UnaryBlock {
	public static final GiveUpEventLambda INSTANCE = new GiveUpEventLambda();

	@Override
	public Object invoke(Object input) {
		invoke(((Map<String, Object>) input));
		return Unit.INSTANCE;
	}

	public final void invoke(Map<String, Object> map) {
		Checks.requireParam(map, "map");
		map.put("action", "Give up");
	}

	GiveUpEventLambda() {
		super(1);
	}
}
