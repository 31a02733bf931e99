/*
 * Builds every screen in onCreate. The parent sets up the base layout and contentFrame, then the
 * screen's own layout is attached inside it before any hook runs, so the hooks can already find
 * their views. Every hook has an empty body, so subclasses override only the ones they use.
 */
package core;

import android.os.Bundle;

/**
 * Screen template over sweet.snap.art.base.BaseActivity: after the base layout of getLayoutMode is
 * set, the screen's own layout getLayoutId is inflated into content_main, then the hooks run in the
 * order initViews, initView, setupTitle, initListener (both spellings of the first hook are in use).
 * onSetupNone runs before them when the mode is NONE, which has no toolbar.
 */
public abstract class BaseActivity extends sweet.snap.art.base.BaseActivity {

    public abstract int getLayoutId();

    public void onSetupNone() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void setupTitle() {
    }

    public void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which provides contentFrame; attachToRoot true adds the
        // inflated views to it directly.
        getLayoutInflater().inflate(getLayoutId(), contentFrame, true);
        if (getLayoutMode() == LayoutMode.NONE) {
            onSetupNone();
        }
        initViews();
        initView();
        setupTitle();
        initListener();
    }
}
