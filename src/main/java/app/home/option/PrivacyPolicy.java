/*
 * Shows the policy page in a WebView, inside an alert dialog built from the policy_view layout.
 */
package app.home.option;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import app.collage2.AppUtils;
import sweet.snap.art.filters.selfies.R;

/**
 * The privacy policy dialog of the home screen's policy button; the same dialog as
 * BaseNavActivity.showPrivacyPolicy.
 */
public class PrivacyPolicy {

    public static void showPrivacyPolicy(Activity activity) {
        // Offline, only a connection-error toast is shown and the dialog is never built.
        if (AppUtils.isNetworkAvailable(activity)) {
            AlertDialog.Builder alertadd = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // Inflated with no parent, because the dialog takes the view as its content.
            View view = layoutInflater.inflate(R.layout.policy_view, null, false);
            WebView webView = view.findViewById(R.id.webview);
            // JavaScript is enabled before the page loads, so scripts on the policy page run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://policy.example/Privacy.html");
            alertadd.setView(view);
            // The only button has a null listener, so pressing it just closes the dialog.
            alertadd.setNegativeButton("Agree", null);
            alertadd.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }
}
