/*
 * Three stateless static helpers that the screens call directly; none keeps anything between
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Store page, network check and ad test device id shared by the screens.
 */
public class AdHelper {

    /**
     * Opens the app's store page, or its web page when no store app answers.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is answered by an installed store app; without one, startActivity
            // throws and the catch opens the web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * True when ConnectivityManager reports a connected network. Banners are requested only then.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * The device's ad test id in a debuggable build: the upper-case MD5 hex of
     * Settings.Secure.ANDROID_ID. A release build gets "", which names no device, so its users
     * are served real ads.
     */
    public static String getTestDeviceId(Context context) {
        // Only builds marked debuggable go on to compute an id.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is hashed as an empty string rather than failing.
        if (androidId == null) androidId = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and the
            // width of 32 puts back leading zero digits the number drops, so the result is always
            // 32 upper-case hex characters.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
