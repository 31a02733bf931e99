/*
 * Splash screen that shows a credit line, starts a deferred update check and, two seconds later,
 * replaces itself with StartHomeActivity. A tap on the privacy text during that wait is only
 * recorded, and the flag travels on as the openPolicy extra.
 */
package sweet.snap.art.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import compat.CompatActivity;

import sweet.snap.art.filters.selfies.R;

import update.UpdateChecker;

public class SplashActivity extends CompatActivity implements Runnable {

    public boolean policyOpened;

    private void onPrivacyClick(View v) {
        policyOpened = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final TextView txtSplashFrom = findViewById(R.id.txt_splash_from);
        txtSplashFrom.setText(getString(R.string.from) + " " + getString(R.string.store_app_name_space));

        findViewById(R.id.txt_splash_privacy).setOnClickListener(this::onPrivacyClick);

        new UpdateChecker(this).checkLater();

        // The activity is its own Runnable; run is posted on the main looper, the same thread as
        // the click listener, so policyOpened needs no synchronization.
        new Handler(Looper.getMainLooper()).postDelayed(this, 2000);
    }

    @Override
    public void run() {
        finish();
        Intent intent = new Intent(this, StartHomeActivity.class);
        intent.putExtra("openPolicy", policyOpened);
        startActivity(intent);
    }

}
