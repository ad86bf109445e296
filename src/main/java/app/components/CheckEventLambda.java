package app.components;

import java.util.Map;

import app.tracking.Checks;
import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

/**
 * Adds action "check" to the event parameters. It is stateless, so one INSTANCE serves every
 * click.
 */
final class CheckEventLambda extends LambdaBase implements UnaryBlock {
	public static final CheckEventLambda INSTANCE = new CheckEventLambda();

	@Override
	public Object invoke(Object input) {
		invoke(((Map<String, Object>) input));
		return Unit.INSTANCE;
	}

	public final void invoke(Map<String, Object> map) {
		Checks.requireParam(map, "map");
		map.put("action", "check");
	}

	CheckEventLambda() {
		super(1);
	}
}
