/*
 * Dispatches calls coming from JavaScript to WebController.NativeAPI by method name, through
 * reflection, with a single String argument. On API 17 and later it only calls methods annotated
 * with @JavascriptInterface. It also forwards a message through cco.
 */
package app.tracking;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.ironsource.sdk.controller.WebController;

import java.lang.reflect.Method;
import java.security.AccessControlException;

public class JavascriptBridgeInvoker {
    private static final String TAG = "uoa";
    private final WebController.NativeAPI nativeApi;

    public JavascriptBridgeInvoker(WebController.NativeAPI api) {
        nativeApi = api;
    }

    /* package */ synchronized void invokeNativeMethod(String methodName, String args) throws Exception {
        // With no API object the call is logged and dropped rather than thrown.
        if (nativeApi == null) {
            LogDispatcher.debug(TAG, "!!! nativeAPI == null !!!");
            return;
        }

        // Throws NoSuchMethodException to the caller when NativeAPI has no method of that name
        // taking one String.
        Method declaredMethod = WebController.NativeAPI.class.getDeclaredMethod(methodName, String.class);

        // only methods exposed through @JavascriptInterface may be called
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!declaredMethod.isAnnotationPresent(JavascriptInterface.class)) {
                throw new AccessControlException("Trying to access a private function: " + methodName);
            }
        }
        // An exception thrown inside the target method reaches the caller wrapped in
        // InvocationTargetException.
        declaredMethod.invoke(nativeApi, args);
    }

    /* package */ void notifyNativeApi(final String message){
        // Does nothing when no API object was given.
        if (nativeApi != null) {
            nativeApi.cco(message);
        }
    }
}
