/*
 * Abstract activity base that fixes the setup order for its subclasses. onCreate registers a
 * connectivity receiver and calls the subclass's initData. applyLayout then picks a base layout
 * from getLayoutMode and wires the toolbar, and bindViews looks up the content frame. The receiver
 * passes a string resource id to onNetworkStateChanged on each connectivity broadcast and is
 * unregistered in onDestroy.
 */
package sweet.snap.art.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import app.ui.NetworkUtils;

import compat.CompatActivity;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.widgets.text.TextViewMainFont;

public abstract class BaseActivity extends CompatActivity {

    public Context context;

    public Toolbar toolbar;
    public TextViewMainFont titleView;
    public FrameLayout contentFrame;

    public enum LayoutMode {
        NAVI,NORMAL,MENU_LEFT,NONE
    }

    public abstract LayoutMode getLayoutMode();

    public abstract void initData();

    /**
     * No-op hook that receives msg_network_connected or msg_network_notify, chosen by connectivity
     * at the moment the broadcast arrives.
     */
    public void onNetworkStateChanged(@StringRes int text) {
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkStateChanged(NetworkUtils.isNetworkConnected() ?
                    R.string.msg_network_connected :
                    R.string.msg_network_notify);
        }
    };
    public void registerNetworkReceiver() {
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        registerReceiver(networkReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    public void setupBackButton() {
        // Uses toolbar, which stays null until setupToolbar assigns it, so applyLayout calls this
        // only after setupToolbar.
        getCompatActionBar().setHomeAsUpShown(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setupToolbar(){
        toolbar= findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.tb_tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_text_toolbar));
        setCompatToolbar(toolbar);
        // The action bar title is blanked; visible titles go into titleView through
        // setToolbarTitle.
        getCompatActionBar().setTitleText("");
    }

    public void setToolbarTitle(String title) {
        // titleView is null unless applyLayout ran setupToolbar, which it does for NAVI, NORMAL
        // and MENU_LEFT only.
        titleView.setText(title);
    }

    public final void bindViews() {
        contentFrame = findViewById(R.id.content_main);
        final ProgressBar progressBar = findViewById(R.id.progress);
    }

    public final void applyLayout() {
        // MENU_LEFT and NORMAL set their layout and fall through to setupToolbar at the end. NAVI
        // also adds the back button and returns. NONE uses the content-only layout with no
        // toolbar, and a null mode matches no branch and sets no content view.
        if(getLayoutMode() == LayoutMode.MENU_LEFT){
            setContentView(R.layout._base_drawer);
        }else if(getLayoutMode() == LayoutMode.NAVI){
            setContentView(R.layout._base_nav);
            setupToolbar();
            setupBackButton();
            return;
        }else if(getLayoutMode() == LayoutMode.NORMAL){
            setContentView(R.layout._base_nav);
        }else if(getLayoutMode() == LayoutMode.NONE){
            setContentView(R.layout._base_content);
            return;
        }else{
            return;
        }
        setupToolbar();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        registerNetworkReceiver();
        // initData runs before setContentView, so it cannot look up views; bindViews comes last so
        // the chosen layout already exists.
        initData();
        applyLayout();
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

}
