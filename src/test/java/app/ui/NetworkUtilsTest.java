/*
 * Switches the active network on the activity's ConnectivityManager shadow and checks that
 * NetworkUtils' no-argument checks follow it. Three states are tried in turn: connected Wi-Fi, a
 * network that is available but disconnected, and no network at all.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NetworkUtilsTest {

    /** The no-arg checks follow the active network of the app (AppController). */
    @Test
    public void checksFollowTheActiveNetwork() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The arguments are detailed state, network type, subtype 0, available true and connection
        // state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnected());
        assertTrue(NetworkUtils.isNetworkAvailable());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The network is still reported as available, yet isNetworkConnected returns false,
        // because its state is disconnected.
        assertFalse(NetworkUtils.isNetworkConnected());

        // A null network info means there is no active network at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnected());
    }
}
