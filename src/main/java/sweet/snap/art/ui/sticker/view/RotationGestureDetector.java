/*
 * Tracks two pointer ids through one touch stream and turns the change in direction of the line
 * between them into an angle. onTouchEvent is the only entry point, and each action moves the
 * state on. A down records the first finger. A second finger snapshots both positions as the
 * baseline. Each move measures against that baseline through angleBetweenLines and calls the
 * listener. Lifting either tracked finger or ending the gesture breaks the pair. The start fields
 * and angle are shared state that only a new second finger resets.
 */
package sweet.snap.art.ui.sticker.view;

import android.view.MotionEvent;

/**
 * Two-finger rotation. While two fingers are down, getAngle() is the turn in degrees, -180..180,
 * from the line between the fingers when the second one came down to the line between them now;
 * a clockwise turn on screen gives a negative angle. The listener hears every move, and takes the
 * step as the previous angle minus the new one.
 */
public class RotationGestureDetector {

    public interface RotationListener {
        void onRotation(RotationGestureDetector detector);
    }

    public RotationListener listener;
    public int firstPointerId = -1;
    public int secondPointerId = -1;
    public float startX1;
    public float startY1;
    public float startX2;
    public float startY2;
    public float angle;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(0);
                secondPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first extra finger becomes the second pointer; a third finger that
                // comes down while a pair is tracked changes nothing.
                if (secondPointerId == -1) {
                    secondPointerId = event.getPointerId(event.getActionIndex());
                    int first = event.findPointerIndex(firstPointerId);
                    int second = event.getActionIndex();
                    // The first finger can be absent from the event, for example when
                    // firstPointerId is -1 after it was lifted alone. In that case no pair is
                    // formed, and secondPointerId returns to -1 so a later finger can try again.
                    if (first >= 0) {
                        startX1 = event.getX(first);
                        startY1 = event.getY(first);
                        startX2 = event.getX(second);
                        startY2 = event.getY(second);
                        angle = 0.0f;
                    } else {
                        secondPointerId = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstPointerId != -1 && secondPointerId != -1) {
                    int first = event.findPointerIndex(firstPointerId);
                    int second = event.findPointerIndex(secondPointerId);
                    // findPointerIndex gives -1 for an id not in this event, so a stale id skips
                    // the update instead of reading another finger's position.
                    if (first >= 0 && second >= 0) {
                        angle = angleBetweenLines(startX1, startY1, startX2, startY2,
                                event.getX(first), event.getY(first), event.getX(second), event.getY(second));
                        if (listener != null) {
                            listener.onRotation(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // One of the two fingers left: the rotation ends until a second finger comes down
                // again, measured afresh from there.
                int lifted = event.getPointerId(event.getActionIndex());
                if (lifted == firstPointerId || lifted == secondPointerId) {
                    if (lifted == firstPointerId) {
                        // When the first finger leaves, the remaining tracked finger takes its
                        // place, so the next finger down pairs with it.
                        firstPointerId = secondPointerId;
                    }
                    secondPointerId = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstPointerId = -1;
                secondPointerId = -1;
                break;
            default:
                break;
        }
        // Every event is claimed, so the rest of the gesture keeps arriving.
        return true;
    }

    public static float angleBetweenLines(float x1, float y1, float x2, float y2,
                                          float x3, float y3, float x4, float y4) {
        double start = Math.atan2(y2 - y1, x2 - x1);
        double now = Math.atan2(y4 - y3, x4 - x3);
        // The float % keeps the sign of the dividend, so the value lies in (-360, 360), and the
        // two checks fold it into -180..180. For example, a start of 170° and now -170° gives 340,
        // which becomes -20.
        float degrees = (float) Math.toDegrees(start - now) % 360.0f;
        if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        if (degrees > 180.0f) {
            degrees -= 360.0f;
        }
        return degrees;
    }
}
