/*
 * Turns taps on the app's local notifications into a launch of LaunchActivity plus an analytics
 * event. onReceive matches the broadcast action against a fixed set of action strings. For some
 * actions it first builds a Bundle whose PUSH_TO_MAIN_KEY value names the screen to open. It then
 * calls launchMainActivity and reportNotificationClick, in that order. The two helpers keep no
 * shared state.
 */
package com.lorsalin.scratch.coin.money.go.win.service;

import app.components.LaunchActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.AppHost;
import app.tracking.Analytics2;

public final class CPNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no context there is nothing to start an activity from, and with no intent there is
        // nothing to match, so handling ends silently.
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // A switch on a null String throws a NullPointerException, so a missing action has to end
        // handling here.
        if (action == null) {
            return;
        }
        // Any action without a case below is ignored: no activity is started and no event is
        // reported.
        switch (action) {
            // The treasure box and both monopoly actions pass no bundle, so the launched activity
            // gets no PUSH_TO_MAIN_KEY extra.
            case "com.lorsalin.scratch.coin.money.go.win.treasure.box": {
                launchMainActivity(context, null);
                reportNotificationClick("treasure_box");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.monopoly.global": {
                launchMainActivity(context, null);
                reportNotificationClick("monopoly_global");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.daily.sign": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_daily_sign");
                launchMainActivity(context, bundle);
                reportNotificationClick("check_in");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.monopoly.timing": {
                launchMainActivity(context, null);
                reportNotificationClick("monopoly_timing");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.lucky.wheel": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_lucky_wheel");
                launchMainActivity(context, bundle);
                reportNotificationClick("lucky_wheel");
                break;
            }
            // This action and the plain house action below both route to launch_to_house but
            // report different sources, house_treasure and house.
            case "com.lorsalin.scratch.coin.money.go.win.house.treasure": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_house");
                launchMainActivity(context, bundle);
                reportNotificationClick("house_treasure");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.knife.hit": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_knife_hit");
                launchMainActivity(context, bundle);
                reportNotificationClick("knife_hit");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.fight": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_fight");
                // fighter_info is copied from the incoming intent; when the intent has no extras,
                // null is stored under that key instead, so the key is always present in the
                // bundle.
                Bundle bundleSend = intent.getExtras();
                bundle.putSerializable("fighter_info", bundleSend != null ? bundleSend.getSerializable("fighter_info") : null);
                launchMainActivity(context, bundle);
                reportNotificationClick("fight");
                break;
            }
            case "com.lorsalin.scratch.coin.money.go.win.house": {
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_TO_MAIN_KEY", "launch_to_house");
                launchMainActivity(context, bundle);
                reportNotificationClick("house");
                break;
            }
        }
    }

    /**
     * Builds an explicit intent for LaunchActivity and merges in the optional bundle; a null
     * bundle means the activity starts with no routing extras.
     */
    private final void launchMainActivity(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, LaunchActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The context handed to a receiver is not an Activity, and starting an activity from
            // such a context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Sends a noti_message event whose LinkedHashMap keeps action before source, with action
     * always click and source naming the notification type.
     */
    private final void reportNotificationClick(String source) {
        Analytics2 analytics = Analytics2.INSTANCE;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("action", "click");
        map.put("source", source);
        analytics.send("noti_message", map);
        // mark that the app was opened from a local notification
        AppHost.Companion.get().post("LOCAL_NOTIFICATION_LAUNCH", null, false);
    }
}
