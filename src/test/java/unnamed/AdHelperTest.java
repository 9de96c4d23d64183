/*
 * Checks two static helpers of AdHelper against Robolectric's shadows. Network availability
 * follows the connectivity manager's active network: a connected network gives true, while a
 * disconnected network or no network gives false. The test device id is empty unless the app's
 * debuggable flag is set; once it is, the id is the upper-case hex MD5 of ANDROID_ID.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void bannerGateFollowsTheConnection() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The newInstance arguments are the detailed state, the network type, subtype 0,
        // isAvailable true and the coarse state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AdHelper.isNetworkAvailable(context));
        // isAvailable stays true here, so the false result can come only from the disconnected
        // state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AdHelper.isNetworkAvailable(context));
        // No active network at all must give false rather than throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(AdHelper.isNetworkAvailable(context));
    }

    @Test
    public void testDeviceIdIsUpperCaseMd5OfAndroidIdInDebuggableBuildsOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // A release build registers no device for test ads.
        assertEquals("", AdHelper.getTestDeviceId(context));
        // The flag is set in place on this context's ApplicationInfo, so the test relies on the
        // helper reading it through the same context.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // MD5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("90DAD17FCFF9DC007EECF3757E79146E", AdHelper.getTestDeviceId(context));
    }
}
