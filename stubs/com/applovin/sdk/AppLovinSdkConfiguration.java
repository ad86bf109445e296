// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

/** The configuration an initialisation hands back; without a server the consent dialog state is UNKNOWN. */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.UNKNOWN;
    }

    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }
}
