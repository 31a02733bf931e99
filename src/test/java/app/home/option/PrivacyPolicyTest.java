/*
 * Exercises both branches of PrivacyPolicy.showPrivacyPolicy on one activity. With the default
 * connected network it shows an AlertDialog whose WebView loads the policy page. With no active
 * network it shows only a toast. The offline check runs second because it is judged by the latest
 * dialog still being the first one.
 */
package app.home.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class PrivacyPolicyTest {

    /** Online the policy page opens in a dialog; offline only the connection-error toast shows. */
    @Test
    public void dialogOnlineToastOffline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicy.showPrivacyPolicy(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webview);
        // The WebView is looked up by id inside the dialog's layout, and its shadow records the
        // last URL it was asked to load.
        assertEquals("https://policy.example/Privacy.html", shadowOf(page).getLastLoadedUrl());
        dialog.dismiss();

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the offline case is simulated.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyPolicy.showPrivacyPolicy(activity);
        // The same dialog instance being the latest shows that the offline call created no new
        // dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }
}
