/*
 * Checks AppActivity's screen setup through a subclass that picks the NAVI layout mode and records
 * which hooks get called. Robolectric drives the activity through setup(). After that, the
 * subclass's layout must sit inside content_main, the title set in setupTitle must show in
 * tb_tv_title, and a support action bar must exist. Only initViews and then setupTitle may have
 * run, so onSetupNone is never called for NAVI.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class AppActivityTest {

    /** A NAVI screen in the shape of SaveAndShareActivity. */
    public static class NaviScreen extends AppActivity {
        /**
         * Hook names are recorded in call order, and the assertion compares against that exact
         * order.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public LayoutMode getActionBarStyle() {
            return LayoutMode.NAVI;
        }

        @Override
        public void onSetupNone() {
            hooks.add("onSetupNone");
        }

        @Override
        public int getLayoutId() {
            // A framework layout is used so that its text1 view can be looked up inside
            // content_main.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
            hooks.add("initViews");
        }

        @Override
        public void setupTitle() {
            hooks.add("setupTitle");
            setToolbarTitle("Saved");
        }
    }

    /** The screen's layout goes into content_main under the toolbar, and its title into tb_tv_title. */
    @Test
    public void laysOutTheScreenUnderTheToolbar() {
        // setup() drives the activity through its creation lifecycle, which is when the hooks run.
        NaviScreen screen = Robolectric.buildActivity(NaviScreen.class).setup().get();

        assertNotNull(screen.findViewById(R.id.content_main).findViewById(android.R.id.text1));
        assertEquals("Saved", ((TextView) screen.findViewById(R.id.tb_tv_title)).getText().toString());
        assertNotNull(screen.getSupportActionBar());
        assertEquals(Arrays.asList("initViews", "setupTitle"), screen.hooks);
    }
}
