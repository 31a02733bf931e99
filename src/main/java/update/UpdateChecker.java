/*
 * Fetches a JSON download-info array and reports the result. checkLater posts runCheck to the main
 * thread, and runCheck calls fetchDownloadInfo. That method clears AppConfig.downloadInfo, then
 * either reports failure at once when offline or requests the JSON through AdClientManager. On
 * failure it broadcasts status 2 with update_app 0 and calls AdConfigParser.finishProcess. On
 * success it passes the array to processConfigArray.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cz.msebera.android.httpclient.Header;

import app.ui.AppConfig;

import app.collage2.AppUtils;

import app.config.AdClientManager;
import app.config.AdConfigParser;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;

import sweet.snap.art.base.AppController;

public class UpdateChecker {

    public Intent statusIntent;

    /**
     * Contexts come from AppController, not from the activity passed here.
     */
    public UpdateChecker(Activity activity) {

    }

    private void runCheck() {
        fetchDownloadInfo();
    }

    public final Context context() {
        return AppController.getInstance().getApplicationContext();
    }

    public void fetchDownloadInfo() {

        // Clearing first means readers see null rather than earlier data while the new fetch is
        // pending.
        AppConfig.downloadInfo = null;
        // Offline: reports a failed result and calls finishProcess, then returns.
        if (!AppUtils.isNetworkAvailable(AppController.getInstance())) {
            this.broadcastResult(false, 0);
            AdConfigParser.finishProcess(this.context());
            return;
        }
        System.currentTimeMillis();
        AdClientManager.load(AppController.getInstance(), "https://content.example/data/downloadinfo.json", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                UpdateChecker.this.broadcastResult(false, 0);
                AdConfigParser.finishProcess(UpdateChecker.this.context());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Context appContext = AppController.getInstance();
                String packageName = appContext.getPackageName();
                // Stores the parsed result where MainActivity reads it; processConfigArray broadcasts it.
                AppConfig.updateStatus = AdConfigParser.processConfigArray(UpdateChecker.this.context(), response, packageName, 7);
            }
        });
    }

    public void checkLater() {
        (new Handler(Looper.getMainLooper())).post(() -> {
            UpdateChecker.this.runCheck();
        });
    }

    /**
     * Status 1 means success and 2 means failure, and update_app carries the second argument.
     * Receivers must match the "com.photo.frame.PROCESS_RESPONSE" action with the DEFAULT
     * category.
     */
    public final void broadcastResult(boolean success, int updateApp) {
        this.statusIntent = new Intent();
        this.statusIntent.setAction("com.photo.frame.PROCESS_RESPONSE");
        this.statusIntent.addCategory("android.intent.category.DEFAULT");
        Intent intent;
        if (success) {
            intent = this.statusIntent;
            intent.putExtra("status", 1);
        } else {
            intent = this.statusIntent;
            intent.putExtra("status", 2);
        }
        this.statusIntent.putExtra("update_app", updateApp);
        this.sendBroadcastIntent();
    }

    public final void sendBroadcastIntent() {
        // statusIntent stays null until broadcastResult runs; after that, this resends the last
        // intent built.
        if (this.statusIntent != null) {
            this.context().sendBroadcast(this.statusIntent);
        }
    }

}
