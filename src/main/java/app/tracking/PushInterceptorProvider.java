/*
 * Supplies the current PushInterceptor; callers treat a null result as none installed.
 */
package app.tracking;

public interface PushInterceptorProvider {

    PushInterceptor getInterceptor();
}
