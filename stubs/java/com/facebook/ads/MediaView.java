/*
 * Stand-in for Facebook Audience Network's MediaView: a plain, empty RelativeLayout (inflated
 * from XML). The stand-in ads have no media to put in it.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
