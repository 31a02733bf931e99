/*
 * Drives StartPointSeekBar with single-pointer events and records the listener's calls as strings,
 * so one list comparison checks both order and values.
 */
package sweet.snap.art.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartPointSeekBarTest {

    /**
     * Range -50..50 on a 220 px bar (track 10..210, 2 px a step) starting at 0: the finger reports
     * the values left and right of the start point, and setting the progress reports nothing.
     */
    @Test
    public void reportsSignedValuesAroundTheStartPoint() {
        StartPointSeekBar bar = new StartPointSeekBar(RuntimeEnvironment.getApplication());
        // The bar is laid out 220 px wide before the range is set; the track runs from 10 to 210,
        // which is 200 px for 100 steps.
        bar.layout(0, 0, 220, 20);
        bar.setRange(-50, 50);
        bar.setProgress(0);
        List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(StartPointSeekBar seekBar) {
                calls.add("start");
            }

            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, long value) {
                calls.add(String.valueOf(value));
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar) {
                calls.add("stop");
            }
        });

        // Down at 110 is the start point (value 0) and reports only "start".
        touch(bar, MotionEvent.ACTION_DOWN, 110);
        // (60 - 10) / 2 = 25 steps up from -50 gives -25.
        touch(bar, MotionEvent.ACTION_MOVE, 60);
        // (190 - 10) / 2 = 90 steps gives 40.
        touch(bar, MotionEvent.ACTION_MOVE, 190);
        // Past the track's end the value clamps to 50, which is reported before "stop".
        touch(bar, MotionEvent.ACTION_UP, 300);
        // The progress is set from code, so nothing is added to calls.
        bar.setProgress(10);
        assertEquals(Arrays.asList("start", "-25", "40", "50", "stop"), calls);
    }

    private static void touch(StartPointSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }
}
