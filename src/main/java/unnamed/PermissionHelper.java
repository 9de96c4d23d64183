/*
 * Checks only READ_EXTERNAL_STORAGE and never requests it; when this returns false, callers must
 * ask for the permission themselves.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Storage permission check for the screens that read the gallery.
 */
public class PermissionHelper {

    /**
     * True when reading external storage is granted.
     */
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
