/*
 * Plays a scripted session of the app in Robolectric, read from system properties, and keeps its
 * own back stack of ActivityControllers because Robolectric records started intents instead of
 * launching them. launch sets up the device (permissions, GL version, gallery and camera
 * resolvers, media store), pushes the launcher activity, then for each step acts, idles the main
 * looper and calls settle. settle turns recorded starts of the app's own activities into pushes,
 * holds outside intents for pick: or camera:, and pops finished entries until nothing changes. The
 * field activity is always the top entry's, or null once the stack is empty. find, back, item,
 * drag and report all work on windows(): the current activity's decor view, then its shown dialogs
 * and popups.
 */
package sweet.snap.art.filters.selfies;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StaticFileServer;

/**
 * Runs the app: boots Robolectric (the app's Android host here), starts the manifest's launcher
 * activity and plays the steps of -Dapp.steps, comma-separated:
 * <ul>
 *   <li>{@code <id name>}, {@code android:id/<name>}: click the shown view with that id, in the topmost window first (a dialog or popup over the screen);</li>
 *   <li>{@code back}: press back (a shown dialog or popup gets it first);</li>
 *   <li>{@code wait:<ms>}: let the clock and real time run;</li>
 *   <li>{@code item:<id name>:<N>}: tap item N (from 0) of that RecyclerView, ListView or GridView;</li>
 *   <li>{@code type:<id name>:<text>}: type the text into that EditText at its cursor;</li>
 *   <li>{@code drag:<x>:<y>[:<x>:<y>]...}: touch the screen at the first point (screenshot pixels), move through the others and lift; one point is a tap;</li>
 *   <li>{@code start:<activity class>[:es|ei|ez:<key>:<value>]...}: start a declared activity with string, int or boolean extras, as {@code am start -n} does;</li>
 *   <li>{@code pick:<image file>}: answer the pending picker (the gallery app's part) with that file;</li>
 *   <li>{@code camera:<image file>}: answer the pending camera intent by writing that file to its output;</li>
 *   <li>{@code photo:<image file>}: add that picture to the device's photo library (DCIM/Camera), newest.</li>
 * </ul>
 * The app's activities are kept in a back stack as Android does: a started activity goes on top
 * (FLAG_ACTIVITY_CLEAR_TOP first ends an instance of its class and all above it), a finished one
 * leaves it, hands its result to the activity that started it for a result, and the run goes on in
 * the one under it. Every permission the manifest asks for is granted, and the app's server
 * stand-in is started unless -Dapp.server names a server. After each step it saves a PNG of the
 * screen with its shown dialogs and popups (drawn at the clock's time, so view animations run),
 * and prints the current activity, any toast and any outside intent. The device's photo library
 * is FakeMediaStore: it holds the photo: steps' pictures and the app's own saves. Not a test
 * (its name matches no surefire include): run it with {@code mvn -q test-compile exec:exec@run-app -Dapp.steps=...} (see README).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    /** An activity of the back stack, with who started it for which request. */
    private static final class Entry {
        /**
         * Drives this activity's lifecycle calls.
         */
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        /**
         * -1 for a plain start; pop hands a result back only when this is 0 or more.
         */
        int requestCode;
        /**
         * The activity on top when this one was pushed; null for the launcher.
         */
        Activity caller;
        /**
         * paused and stopped record lifecycle calls already made, so none is made twice.
         */
        boolean paused;
        boolean stopped;
    }

    /**
     * Bottom first; the last entry is the activity on screen.
     */
    private final List<Entry> stack = new ArrayList<>();
    private Activity activity;
    /**
     * The first activity pushed; settle reads the started-activity queue through its shadow.
     */
    private Activity launcher;
    /**
     * The last start aimed outside the app and the activity current then; answer replies to it and
     * clears it, and a newer outside start replaces it.
     */
    private IntentForResult pending;
    private Activity pendingCaller;
    private FakeMediaStore media;

    @Test
    public void launch() throws Exception {
        // A property set to the empty string counts as unset.
        if (System.getProperty("app.server", "").isEmpty()) {
            // the app's server stand-in, on a free port of this machine
            System.setProperty("app.server", StaticFileServer.start(0, Paths.get("stubs/server")).address());
        }
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the launcher starts, so the app sees this photo library from its first
        // activity on.
        media = FakeMediaStore.install();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // CAMERA is granted even if the manifest does not list it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the device reports OpenGL ES 2.0, which GPUImage asks for (its rendering itself can't run here)
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // the gallery and camera apps whose part the pick: and camera: steps play
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), app("com.example.gallery"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), app("com.example.gallery"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("com.example.camera"));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // The start screenshot goes here; later steps add -N to the name (see report).
        File shot = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        // -1: the launcher was not started for a result.
        push(intent, -1);
        // push has just set activity to the launcher.
        launcher = activity;
        settle();
        report(shot, 0, "start");

        int step = 0;
        // An unset app.steps splits into one empty string, which the empty check skips, so only
        // the start screenshot is made.
        for (String raw : System.getProperty("app.steps", "").split(",")) {
            String s = raw.trim();
            if (s.isEmpty()) {
                continue;
            }
            // a[0] is the verb, then colon-separated fields; photo:, pick:, camera: and type: take
            // their last part from the raw string, so it may contain colons.
            String[] a = s.split(":");
            // start:, wait: and photo: come before the null-activity check, so they still work
            // after the last activity has ended.
            if (s.startsWith("start:")) {
                start(a);
            } else if (s.startsWith("wait:")) {
                // the clock and real time run together, so the app's own threads (downloads, saving) get their time too
                for (long left = Long.parseLong(a[1]); left > 0; left -= 50) {
                    Thread.sleep(Math.min(50, left));
                    ShadowLooper.idleMainLooper(Math.min(50, left), TimeUnit.MILLISECONDS);
                }
            } else if (s.startsWith("photo:")) {
                media.add("DCIM/Camera/", 0, BitmapFactory.decodeFile(s.substring(6)));
            } else if (activity == null) {
                throw new IllegalStateException("no activity left for '" + s + "'");
            } else if (s.equals("back")) {
                back();
            } else if (s.startsWith("pick:")) {
                // pick: returns a file URI as the result data; camera: writes to the request's
                // output instead.
                answer(Uri.fromFile(new File(s.substring(5))), null);
            } else if (s.startsWith("camera:")) {
                answer(null, new File(s.substring(7)));
            } else if (s.startsWith("item:")) {
                item(find(a[1]), Integer.parseInt(a[2]));
            } else if (s.startsWith("type:")) {
                EditText edit = (EditText) find(a[1]);
                edit.requestFocus();
                Editable text = edit.getText();
                // The lower end of the selection, or 0 when there is none (-1); selected text is
                // replaced, otherwise the text goes in at the cursor.
                int from = Math.max(0, Math.min(edit.getSelectionStart(), edit.getSelectionEnd()));
                // Skips "type:<id>:"; for example type:name:a:b skips 4 + 4 + 2 = 10 characters
                // and types "a:b".
                text.replace(from, Math.max(from, edit.getSelectionEnd()), s.substring(a[0].length() + a[1].length() + 2));
            } else if (s.startsWith("drag:")) {
                // Every field after the verb is a coordinate, read as x,y pairs: drag:10:20:30:40
                // gives {10,20,30,40}.
                float[] points = new float[a.length - 1];
                for (int i = 0; i < points.length; i++) {
                    points[i] = Float.parseFloat(a[i + 1]);
                }
                drag(points);
            } else {
                // Any other step is an id name to click.
                find(s).performClick();
            }
            // Idle first so the step's posted work runs, then settle follows any starts or
            // finishes it caused, then the screenshot.
            ShadowLooper.idleMainLooper();
            settle();
            report(shot, ++step, s);
        }
    }

    /** Follows what the last step did: starts the app's own activities, ends the finished ones. */
    private void settle() throws Exception {
        // Each pass handles one start or one finish; fifty passes without a quiet state count as a
        // loop.
        for (int i = 0; i < 50; i++) {
            // the started-activity queue is the instrumentation's: any activity's shadow reads it
            IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
            if (next != null) {
                ComponentName component = next.intent.getComponent();
                // Only an explicit component in this package becomes an activity here; an implicit
                // intent has no component and becomes pending.
                if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    push(next.intent, next.requestCode);
                } else {
                    pending = next;
                    pendingCaller = activity;
                    System.out.println("AppRun: outside intent " + next.intent);
                }
                // All recorded starts are drained before any finished entry is popped.
                continue;
            }
            Entry finished = null;
            // Keeps the last finishing entry in stack order, so the topmost one is popped first.
            for (Entry e : stack) {
                if (e.activity.isFinishing()) {
                    finished = e;
                }
            }
            if (finished == null) {
                return;
            }
            pop(finished);
        }
        throw new IllegalStateException("activities keep starting or finishing");
    }

    /** Starts an activity on top of the stack, as Android does for standard launch mode. */
    private void push(Intent intent, int requestCode) throws Exception {
        // Needs an explicit component; settle and start only pass intents that have one.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Ends the topmost instance of the class and everything above it; for example, pushing B
        // onto A,B,C ends C, then B, leaving A.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass() == cls) {
                    while (stack.size() > i) {
                        end(stack.get(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Entry under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // As on a device, the activity underneath pauses before the new one is created and stops
        // only after the new one is set up.
        if (under != null && !under.paused) {
            under.controller.pause();
            under.paused = true;
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = under != null ? under.activity : null;
        // setup runs create, start, postCreate, resume and visible.
        e.controller = Robolectric.buildActivity(cls, intent).setup();
        e.activity = e.controller.get();
        if (under != null && !under.stopped) {
            under.controller.stop();
            under.stopped = true;
        }
        stack.add(e);
        activity = e.activity;
        ShadowLooper.idleMainLooper();
    }

    /** Ends a finished activity; the one under it comes back and gets its result. */
    private void pop(Entry e) {
        // Only a top entry hands control to the one under it; a finishing entry lower down is just
        // ended.
        boolean top = stack.get(stack.size() - 1) == e;
        if (top && !e.paused) {
            e.controller.pause();
            e.paused = true;
        }
        Entry under = top && stack.size() > 1 ? stack.get(stack.size() - 2) : null;
        if (under != null) {
            under.controller.restart();
        }
        // Only for a start made for a result, and only to a caller that is not finishing; it
        // arrives between restart and resume, as on a device.
        if (e.requestCode >= 0 && e.caller != null && !e.caller.isFinishing()) {
            shadowOf(e.caller).receiveResult(e.intent, shadowOf(e.activity).getResultCode(), shadowOf(e.activity).getResultIntent());
        }
        if (under != null) {
            under.controller.resume();
            // The returning activity is running again, so a later push must pause and stop it
            // afresh.
            under.paused = under.stopped = false;
        }
        end(e);
        // When the stack empties, activity becomes null and only start:, wait: and photo: steps
        // can still run.
        activity = stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
        ShadowLooper.idleMainLooper();
    }

    /**
     * Used by pop and by CLEAR_TOP: pauses and stops only if not already done, then destroys and
     * removes the entry.
     */
    private void end(Entry e) {
        if (!e.paused) {
            e.controller.pause();
        }
        if (!e.stopped) {
            e.controller.stop();
        }
        e.controller.destroy();
        stack.remove(e);
    }

    /** start:class[:es|ei|ez:key:value]...: a declared activity with extras, as am start -n does. */
    private void start(String[] a) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), a[1]));
        app.getPackageManager().getActivityInfo(intent.getComponent(), 0); // throws for an undeclared activity
        // Extras come in triples after the class, and a trailing incomplete triple is ignored; for
        // example ei:n:3:ez:f:true adds int n=3 and boolean f=true, and any type other than ei or
        // ez is a string.
        for (int i = 2; i + 2 < a.length; i += 3) {
            if (a[i].equals("ei")) {
                intent.putExtra(a[i + 1], Integer.parseInt(a[i + 2]));
            } else if (a[i].equals("ez")) {
                intent.putExtra(a[i + 1], Boolean.parseBoolean(a[i + 2]));
            } else {
                intent.putExtra(a[i + 1], a[i + 2]);
            }
        }
        push(intent, -1);
    }

    /** The shown windows of the current activity: the activity's at the bottom, its dialogs and popups over it as shown. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        out.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Keeps a root only if its context unwraps to the current activity, leaving out
            // windows that belong to other activities.
            if (root != decor && root.getVisibility() == View.VISIBLE && owner(root.getContext()) == activity) {
                out.add(root);
            }
        }
        return out;
    }

    private static Activity owner(Context context) {
        // Unwraps ContextWrapper layers, such as a dialog's themed context, until it reaches an
        // Activity; returns null if the chain ends elsewhere.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown view with that id name (app's, or android:id/name), in the topmost window first. */
    private View find(String name) {
        // Strips the 11-character "android:id/" prefix; getIdentifier gives 0 for an unknown name,
        // which skips the loop and throws.
        int id = name.startsWith("android:id/")
                ? activity.getResources().getIdentifier(name.substring(11), "id", "android")
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> windows = windows();
        // Searches from last to first, so a dialog's view wins over one with the same id in the
        // activity; isShown skips views under a hidden parent.
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("no shown view with id '" + name + "' in " + activity);
    }

    /** Back goes to the topmost window: a dialog or popup, else the activity. */
    private void back() {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        // With no dialog or popup, the activity handles back itself, which may finish it for
        // settle to pop.
        if (top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Down then up, as a key press arrives.
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Taps item n of a RecyclerView, ListView or GridView, scrolled into view first. */
    private void item(View list, int n) {
        View child;
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            // Scrolling is only requested; 100 ms of clock lets the list lay out the item.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            child = holder != null ? holder.itemView : null;
        } else {
            AbsListView lv = (AbsListView) list;
            lv.setSelection(n);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A list's children are only its visible rows: item 7 with row 5 first visible is
            // child 2.
            child = lv.getChildAt(n - lv.getFirstVisiblePosition());
        }
        if (child == null) {
            throw new IllegalArgumentException("no item " + n + " in " + list);
        }
        int[] at = new int[2];
        child.getLocationInWindow(at);
        int[] window = origin(child.getRootView());
        // Taps the child's centre in screen pixels: the window's screen origin plus the child's
        // place within its window.
        drag(new float[] {window[0] + at[0] + child.getWidth() / 2f, window[1] + at[1] + child.getHeight() / 2f});
    }

    /** Where a window sits on the screen: placed by its gravity and offset, as the window manager does. */
    private int[] origin(View root) {
        View screen = activity.getWindow().getDecorView();
        // The activity's window and any root without window layout params sit at 0,0.
        if (root == screen || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return new int[2];
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect frame = new Rect();
        // For example, a 200×100 root with CENTER gravity on a 720×1280 screen and no offset lands
        // at (260, 590).
        Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()),
                lp.x, lp.y, frame, View.LAYOUT_DIRECTION_LTR);
        return new int[] {frame.left, frame.top};
    }

    /** Touches the topmost window that takes the first point, moves through the others and lifts. */
    private void drag(float[] p) {
        List<View> windows = windows();
        // The activity's window is the fallback when no window above takes the point.
        View target = windows.get(0);
        for (int i = windows.size() - 1; i > 0; i--) {
            // a touchable modal window (a dialog) takes every touch, also one outside it
            int flags = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags;
            int[] at = origin(windows.get(i));
            boolean inside = p[0] >= at[0] && p[1] >= at[1] && p[0] < at[0] + windows.get(i).getWidth()
                    && p[1] < at[1] + windows.get(i).getHeight();
            // A window takes the touch if it is touchable and either contains the point or has
            // neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE set.
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (inside || (flags
                    & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0)) {
                target = windows.get(i);
                break;
            }
        }
        int[] at = origin(target);
        long down = SystemClock.uptimeMillis();
        long time = down;
        touch(target, down, time, MotionEvent.ACTION_DOWN, p[0] - at[0], p[1] - at[1]);
        // Splits each leg between points into five moves 10 ms apart; from 0,0 to 100,0 the moves
        // reach x = 20, 40, 60, 80, 100.
        for (int i = 2; i + 1 < p.length; i += 2) {
            for (int k = 1; k <= 5; k++) {
                time += 10;
                touch(target, down, time, MotionEvent.ACTION_MOVE,
                        p[i - 2] + (p[i] - p[i - 2]) * k / 5 - at[0], p[i - 1] + (p[i + 1] - p[i - 1]) * k / 5 - at[1]);
            }
        }
        // Lifts at the last point; with a single point that is the down point, which makes a tap.
        touch(target, down, time + 10, MotionEvent.ACTION_UP, p[p.length - 2] - at[0], p[p.length - 1] - at[1]);
        // a list view's click comes once the pressed state has shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    private static void touch(View root, long down, long time, int action, float x, float y) {
        // Coordinates are in the target window's own frame, already shifted by its origin.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The gallery or camera app's part: hands the pending request its picture. */
    private void answer(Uri picked, File captured) throws Exception {
        if (pending == null) {
            throw new IllegalStateException("no pending picker or camera intent");
        }
        Intent request = pending.intent;
        // A chooser carries the real request in EXTRA_INTENT; the output URI is read from that
        // inner request, but the result still answers the recorded chooser intent.
        if (Intent.ACTION_CHOOSER.equals(request.getAction())) {
            request = request.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Intent data = new Intent();
        if (captured != null) {
            // For a capture, the picture goes to the URI the request named, and the result data
            // stays empty.
            Parcelable out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = new FileInputStream(captured);
                 OutputStream os = activity.getContentResolver().openOutputStream((Uri) out)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KiB chunks until read gives no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
        } else {
            data.setData(picked);
        }
        // Goes to the activity current when the outside start was seen, with RESULT_OK; clearing
        // pending makes a second answer fail.
        shadowOf(pendingCaller).receiveResult(pending.intent, Activity.RESULT_OK, data);
        pending = null;
    }

    /**
     * A bare resolver entry: a package and an activity name built from it.
     */
    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        return info;
    }

    /** Saves the screen: the activity's window with its shown dialogs and popups drawn over it. */
    private void report(File shot, int step, String what) throws Exception {
        // Step 0 writes the given file; step N puts -N before .png, or appends -N.png if there is
        // none, so app.png becomes app-3.png.
        File out = step == 0 ? shot
                : new File(shot.getParentFile(), shot.getName().replaceFirst("(\\.png)?$", "-" + step + ".png"));
        String toast = ShadowToast.getTextOfLatestToast();
        if (activity == null) {
            System.out.println("AppRun: " + what + " -> no activity left");
            return;
        }
        List<View> windows = windows();
        View decor = windows.get(0);
        // The canvas is the size of the activity's window; the other windows are drawn onto it.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : windows) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                // A window that dims behind it darkens everything drawn so far; dimAmount 0.6
                // gives alpha round(153.0) = 153.
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
            }
            // the frame's time, as the window's own drawing sets it, so view animations run on the clock
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            int[] at = origin(root);
            canvas.save();
            // Each window is drawn at its screen origin, the same placement drag uses for touches.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // getAbsoluteFile makes sure a bare file name still has a parent folder to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // windows= counts only the dialogs and popups, not the activity's own window.
        System.out.println("AppRun: " + what + " -> " + activity.getClass().getSimpleName()
                + (windows.size() > 1 ? " windows=" + (windows.size() - 1) : "")
                + (toast != null ? " toast=\"" + toast + "\"" : "") + " screenshot=" + out.getAbsolutePath());
    }
}
