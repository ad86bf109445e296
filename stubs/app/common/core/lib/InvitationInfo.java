// Stand-in for Firebase App Invites' FirebaseAppInvite (not the real SDK): only the members this app calls, no network.
package app.common.core.lib;

/** The invitation a dynamic link carried (implemented by gms' internal zzt over the link's extension bundle). */
public abstract class InvitationInfo {
    public abstract String getInvitationId();
}
