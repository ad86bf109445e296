/*
 * Supplies a device id and an install id as strings.
 */
package app.tracking;

public interface IdentityProvider {
    String getDeviceId();

    String getInstallId();
}
