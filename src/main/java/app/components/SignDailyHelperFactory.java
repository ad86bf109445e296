/*
 * Shared factory that the activity's lazy value calls to create its DailySignState; each invoke
 * returns a new object.
 */
package app.components;

import app.tracking.DailySignState;
import app.tracking.LambdaBase;
import app.tracking.ResultBlock;

final class SignDailyHelperFactory extends LambdaBase implements ResultBlock<DailySignState> {
    public static final SignDailyHelperFactory INSTANCE = new SignDailyHelperFactory();

    @Override
    final public DailySignState invoke() {
        return new DailySignState();
    }

    SignDailyHelperFactory() {
        super(0);
    }
}
