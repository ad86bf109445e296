// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads;

import android.app.Activity;

/** The network's full-screen ad activity; never started here (no ad fills). */
public class AudienceNetworkActivity extends Activity {
}
