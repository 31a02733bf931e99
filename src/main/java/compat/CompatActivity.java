/*
 * Gives the support action bar the names the app calls. A screen passes its Toolbar to
 * setCompatToolbar, then asks getCompatActionBar for a thin wrapper whose setters forward to that
 * bar. Each call builds a new wrapper around whatever bar is current.
 */
package compat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * AppCompatActivity under the names the app calls: setCompatToolbar is setSupportActionBar and
 * getCompatActionBar wraps getSupportActionBar.
 */
public class CompatActivity extends AppCompatActivity {

    public void setCompatToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Wraps null before setCompatToolbar, as the theme has no action bar of its own.
     */
    public CompatActionBar getCompatActionBar() {
        return new CompatActionBar(getSupportActionBar());
    }

    public static class CompatActionBar {
        public final ActionBar actionBar;

        public CompatActionBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void setHomeAsUpShown(boolean shown) {
            // With a null wrapped bar this throws NullPointerException, so setCompatToolbar has to
            // run first.
            actionBar.setDisplayHomeAsUpEnabled(shown);
        }

        public void setTitleText(CharSequence title) {
            actionBar.setTitle(title);
        }
    }
}
