/*
 * Callback that receives the ad that failed and a message about the error.
 */
package app.tracking;

public interface AdErrorListener {

    void onError(AdShowable ad, String errorMessage);

}
