/*
 * Error callback that AppSession hands out. It records a network failure as one netServerError
 * value logged through Logger9.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.Logger9;
import app.tracking.Checks;
import app.tracking.ErrorCallback;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class NetErrorReporter extends LambdaBase implements ErrorCallback
{
    public static final NetErrorReporter INSTANCE;

    @Override
    public Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        // The generic entry casts its arguments positionally: the third must be a Number and is
        // narrowed with intValue, so a Long 404 becomes 404.
        this.invoke((String)o, (String)o2, ((Number)o3).intValue(), (String)o4);
        return Unit.INSTANCE;
    }

    public final void invoke(final String url, final String type, final int errorCode, final String error) {
        Checks.checkParameterNotNull((Object)url, "url");
        Checks.checkParameterNotNull((Object)type, "type");
        // url, type and error must be non-null; errorCode is a primitive and is boxed when placed
        // in the map.
        Checks.checkParameterNotNull((Object)error, "error");
        final Logger9 instance = Logger9.INSTANCE;
        // LinkedHashMap keeps the insertion order path, type, errorCode, error in the logged
        // value.
        final Map map = new LinkedHashMap<>();
        map.put("path", url);
        map.put("type", type);
        map.put("errorCode", errorCode);
        map.put("error", error);
        instance.logValue("netServerError", (Object)map);
    }

    static {
        INSTANCE = new NetErrorReporter();
    }

    NetErrorReporter() {
        super(4);
    }
}
