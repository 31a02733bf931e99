/*
 * Listens for children being added to a ViewGroup and switches each added ImageView to center-crop
 * scaling, then asks it to lay out again.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ChildImageScaler implements ViewGroup.OnHierarchyChangeListener {
    public ChildImageScaler(NativeAdFragment fragment) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            // An IllegalStateException from either call is caught and ignored, so it never leaves
            // this callback.
            try {
                ImageView imageView = (ImageView) child;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.requestLayout();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
