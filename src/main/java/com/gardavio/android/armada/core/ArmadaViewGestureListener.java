/*
 * Reports single taps on an ArmadaView to the shared AdManager3 event tracker, sending the ad
 * source name, the placement id and the tap position as whole percentages of the view's width and
 * height. Other gestures are ignored, and every callback returns false, so no gesture is claimed.
 * The view's size and source are read at tap time through ArmadaView.getAdSource.
 */
package com.gardavio.android.armada.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AdManager3;
import app.tracking.Checks;
import app.tracking.EventSink4;
import app.tracking.NativeAd2;
import app.tracking.StringDecoder;

public final class ArmadaViewGestureListener implements GestureDetector.OnGestureListener {
    final ArmadaView armadaView;

    @Override
    public boolean onDown(MotionEvent e) {
        Checks.checkParameterNotNull(e, StringDecoder.decode(""));
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Checks.checkParameterNotNull(e1, StringDecoder.decode(""));
        Checks.checkParameterNotNull(e2, StringDecoder.decode(""));
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Checks.checkParameterNotNull(e, StringDecoder.decode(""));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Checks.checkParameterNotNull(e1, StringDecoder.decode(""));
        Checks.checkParameterNotNull(e2, StringDecoder.decode(""));
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Checks.checkParameterNotNull(e, StringDecoder.decode(""));
    }

    // Reports the tap position as a percentage of the view size.
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Checks.checkParameterNotNull(e, StringDecoder.decode(""));
        float width = (float) this.armadaView.getWidth();
        float height = (float) this.armadaView.getHeight();
        NativeAd2 adSource = ArmadaView.getAdSource(armadaView);
        // Nothing is reported before layout, while the size is zero, or when no ad is bound.
        if (!(width > (float) 0) || !(height > (float) 0) || adSource == null) {
            return false;
        } else {
            if (AdManager3.eventTracker == null) {
                return false;
            } else {
                // x is divided first and y is scaled first, and both end up truncated to int. For
                // example, width 1080 and a tap at x 540 give 0.5 and then 50; height 400 and a
                // tap at y 123 give 30.75 and then 30.
                float x = e.getX() / width;
                int y = (int) (e.getY() / height * (float) 100);
                Map params = (Map) (new HashMap());
                params.put(StringDecoder.decode(""), adSource.getSourceName());
                params.put(StringDecoder.decode(""), adSource.getPlacementId());
                params.put(StringDecoder.decode(""), Integer.valueOf((int) (x * (float) 100)));
                params.put(StringDecoder.decode(""), y);
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    tracker.logEvent(StringDecoder.decode(""), params);
                }
                // Returns false even after logging, so the tap is not consumed.
                return false;
            }
        }
    }

    ArmadaViewGestureListener(ArmadaView view) {
        this.armadaView = view;
    }
}
