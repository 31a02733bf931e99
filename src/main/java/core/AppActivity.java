/*
 * Screens name their base layout mode through getActionBarStyle, which getLayoutMode forwards to,
 * and initData gets an empty body so subclasses override only the hooks they need.
 */
package core;

/**
 * BaseActivity whose layout mode is named getActionBarStyle. It needs no data step before the
 * layout.
 */
public abstract class AppActivity extends BaseActivity {

    public abstract LayoutMode getActionBarStyle();

    @Override
    public LayoutMode getLayoutMode() {
        return getActionBarStyle();
    }

    @Override
    public void initData() {
    }
}
