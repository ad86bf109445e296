/*
 * Holds at most one content view in a FrameLayout. setContent always runs release first, so the
 * previous view leaves the hierarchy before the new one is added filling the container, and
 * getContent reports whichever view is current.
 */
package com.android.cms.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Container of a native ad's media: holds one content view (image or video) at a time. */
public class MediaView extends FrameLayout {
    private View content;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null view leaves the container empty and getContent returns null.
     */
    public void setContent(View view) {
        release();
        content = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getContent() {
        return content;
    }

    /**
     * Only detaches the view and forgets it; nothing else is done to it.
     */
    public void release() {
        if (content != null) {
            removeView(content);
            content = null;
        }
    }
}
