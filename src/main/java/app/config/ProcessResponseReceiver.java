/*
 * Turns the config-parse broadcast into listener callbacks: status 1 calls onProcessed, 2 calls
 * onRejected. The listener must be set before a broadcast arrives.
 */
package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//config parse response
public class ProcessResponseReceiver extends BroadcastReceiver {

    public ProcessListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, and any value other than 1 or 2 is ignored.
        int status = intent.getIntExtra("status", -1);
        if (status == 1) {
            if (listener != null) {
                listener.onProcessed();
            }
        } else if (status == 2) {
            if (listener != null) {
                listener.onRejected();
            }
        }
    }

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    public interface ProcessListener {
        void onProcessed();
        void onRejected();
    }
}
