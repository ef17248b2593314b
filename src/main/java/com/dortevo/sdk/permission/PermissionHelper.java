package com.dortevo.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Runtime permissions by index into permissions; the index is also the request code.
 */
public final class PermissionHelper {
    /**
     * The order is fixed. A position here is the request code that callers use, so inserting or
     * reordering entries changes what each code asks for. For example, 4 asks for CAMERA.
     */
    public static final String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionCallback {
        void onResult(int requestCode);
    }

    /**
     * Calls back at once when the permission is already held, else asks the user; the answer
     * comes to the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        // requestCode must be 0 to 8. Any other value throws ArrayIndexOutOfBoundsException here.
        String permission = permissions[requestCode];
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Calls back only when every asked permission was granted.
     */
    public static void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // Codes outside the table belong to other requests of the activity and are ignored. An
        // empty grantResults means the request was cancelled.
        if (requestCode < 0 || requestCode >= PermissionHelper.permissions.length || grantResults.length == 0) {
            return;
        }
        // A single denial means no callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onResult(requestCode);
    }
}
