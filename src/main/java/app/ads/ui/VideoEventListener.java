/*
 * Video lifecycle callback for native ad media that only forwards the end-of-video event to the
 * default implementation.
 */
package app.ads.ui;

import com.google.android.gms.ads.VideoController;

public class VideoEventListener extends VideoController.VideoLifecycleCallbacks {
    public VideoEventListener(NativeAdFragment fragment) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
