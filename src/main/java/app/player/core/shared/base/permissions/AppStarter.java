/*
 * Stores the Application given at start-up for static access and runs one permission request at a
 * time. requestPermissions saves the callback and asks the system under a fixed request code. The
 * activity must forward its permission result to handlePermissionResult, which checks the code and
 * delivers the outcome once. start must run before getContext or hasPermission, because both use
 * the stored application.
 */
package app.player.core.shared.base.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Holds the application context from start-up and runs the runtime-permission flow: a request,
 * then the result handed back to the callback that asked.
 */
public class AppStarter {
    private static final int REQUEST_CODE = 41;
    private static Application application;
    /**
     * Only one request is tracked, so a second request before the first result replaces the
     * callback.
     */
    private static PermissionCallback pendingCallback;

    public static void start(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** Grants reach onPermissionGranted; a refusal of any permission reaches onShowRationale. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // Other request codes, and results with no pending callback, are ignored without clearing
        // anything.
        if (requestCode != REQUEST_CODE || callback == null) return;
        // Cleared before the callback runs, so a repeated result is not delivered twice and the
        // callback may start a new request.
        pendingCallback = null;
        // An empty result array, which the system gives for a cancelled request, counts as a
        // refusal.
        boolean granted = grantResults.length > 0;
        // For example, results GRANTED and DENIED leave granted false, so onShowRationale runs.
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) callback.onPermissionGranted();
        else callback.onShowRationale();
    }
}
