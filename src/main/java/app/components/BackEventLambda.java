/*
 * A stateless singleton block that writes action "close" into the analytics parameter map.
 * onBackPressed passes it, so a back press is logged as a close click.
 */
package app.components;

import java.util.Map;

import app.tracking.Checks;
import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

final class BackEventLambda extends LambdaBase implements UnaryBlock {
	public static final BackEventLambda INSTANCE = new BackEventLambda();

	@Override
	public Object invoke(Object input) {
		// The generic entry casts its argument to a map, so any other input type fails with a
		// ClassCastException.
		invoke(((Map<String, Object>) input));
		return Unit.INSTANCE;
	}

	public final void invoke(Map<String, Object> map) {
		Checks.requireParam(map, "map");
		map.put("action", "close");
	}

	BackEventLambda() {
		super(1);
	}
}
