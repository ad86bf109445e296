/*
 * Declares a listener that, on top of AdListener2, also reports a float aspect ratio.
 */
package app.tracking;

public interface AspectRatioProvider extends AdListener2 {
    float getAspectRatio();
}
