// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

import android.app.Activity;

/** The network's full-screen ad activity; never started here (no ad fills). */
public class AdActivity extends Activity {
}
