package com.android.cms.ads.view.ad;

import android.content.Context;

import androidx.annotation.NonNull;

/** Video of a native ad shown inside its MediaView: a VideoAdView fed with the native ad's data (setData). */
public class NativeVideoView extends VideoAdView {

    public NativeVideoView(@NonNull Context context) {
        super(context);
    }
}
