/*
 * Stand-in for Google Mobile Ads' native MediaView: a plain, empty FrameLayout (inflated from
 * XML). The stand-in ads have no media to put in it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
