package com.android.cms.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Star rating of a native ad (the app's rating from the served ad). */
public class ScoreView extends RatingBar {

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRating(double rating) {
        setRating((float) rating);
    }
}
