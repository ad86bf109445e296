/*
 * Shows a web-based player for a URL passed in the Intent. start stores the URL as an extra and
 * onCreate reads it back. onCreate then builds a WebPlayer whose listener adds nothing to
 * EmptyAdListener, passes the URL to setKeyValue and shows the player's view. onDestroy pauses the
 * player.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.tracking.EmptyAdListener;
import app.tracking.StringDecoder;
import app.tracking.WebPlayer;

public class MraidVideoActivity extends Activity {

    private WebPlayer mraidView;
    private String url;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, MraidVideoActivity.class);
        starter.putExtra(StringDecoder.decode(""), url);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is built the same way as in start; if the extra is missing, url is null here.
        url = getIntent().getStringExtra(StringDecoder.decode(""));
        mraidView = new WebPlayer(this);
        mraidView.setAdListener(new EmptyAdListener() {
            @Override
            public void onProgress(int second) {
                super.onProgress(second);
            }
        });
        mraidView.setKeyValue(url,"");
        mraidView.destroy();
        setContentView(mraidView.getView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mraidView.pause();
    }
}
