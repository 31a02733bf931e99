/*
 * Holds a lazily created shared switch with three states: -1 unset, 1 on, 0 off. isEnabled is true
 * only for 1. persist writes the hide-my-ad pref without changing that state.
 */
package app.config;

import android.content.Context;

import app.util.PrefsStore;

public class AdSwitch {
    public static AdSwitch instance;

    public int state = -1;

    public static AdSwitch getInstance() {
        if (instance == null) {
            instance = new AdSwitch();
        }
        return instance;
    }

    public boolean isEnabled() {
        return state == 1;
    }

    public void setEnabled(boolean isEnabled) {
        state = isEnabled ? 1 : 0;
    }

    public void persist(Context context, boolean isEnabled) {
        PrefsStore.setHideMyAd(context, isEnabled);
    }
}
