/*
 * Implemented by callers of AppStarter.requestPermissions; exactly one method runs for each
 * handled result.
 */
package app.player.core.shared.base.permissions;

/**
 * The outcome of a permission request made through AppStarter.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    /** The permission was refused; the user should be told why it is needed and asked again. */
    void onShowRationale();
}
