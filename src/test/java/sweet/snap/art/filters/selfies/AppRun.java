package sweet.snap.art.filters.selfies;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import stubs.server.StaticFileServer;

/**
 * Runs the app: boots Robolectric (the app's Android host here), starts the manifest's launcher
 * activity and plays the steps of -Dapp.steps, comma-separated:
 * <ul>
 *   <li>{@code <id name>}: click the view with that id in the current screen;</li>
 *   <li>{@code back}: press back;</li>
 *   <li>{@code wait:<ms>}: let the clock run;</li>
 *   <li>{@code pick:<image file>}: answer the pending picker (the gallery app's part) with that file;</li>
 *   <li>{@code camera:<image file>}: answer the pending camera intent by writing that file to its output.</li>
 * </ul>
 * The app's own activities that a step starts are followed. Every permission the manifest asks for
 * is granted, and the app's server stand-in is started unless -Dapp.server names a server. After each step it saves a PNG of the screen and prints the current activity, any
 * toast and any outside intent. Not a test (its name matches no surefire include): run it with
 * {@code mvn -q test-compile exec:exec@run-app -Dapp.steps=...} (see README).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    private Activity activity;
    private IntentForResult pending;

    @Test
    public void launch() throws Exception {
        if (System.getProperty("app.server", "").isEmpty()) {
            // the app's server stand-in, on a free port of this machine
            System.setProperty("app.server", StaticFileServer.start(0, Paths.get("stubs/server")).address());
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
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
        File shot = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        activity = start(intent);
        report(shot, 0, "start");

        int step = 0;
        for (String raw : System.getProperty("app.steps", "").split(",")) {
            String s = raw.trim();
            if (s.isEmpty()) {
                continue;
            }
            if (s.equals("back")) {
                activity.onBackPressed();
            } else if (s.startsWith("wait:")) {
                ShadowLooper.idleMainLooper(Long.parseLong(s.substring(5)), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else if (s.startsWith("pick:")) {
                answer(Uri.fromFile(new File(s.substring(5))), null);
            } else if (s.startsWith("camera:")) {
                answer(null, new File(s.substring(7)));
            } else {
                int id = activity.getResources().getIdentifier(s, "id", app.getPackageName());
                View v = id == 0 ? null : activity.findViewById(id);
                if (v == null) {
                    throw new IllegalArgumentException("no view with id '" + s + "' in " + activity);
                }
                v.performClick();
            }
            ShadowLooper.idleMainLooper();
            follow();
            report(shot, ++step, s);
        }
    }

    /** Starts the app's own activity that the last step started; keeps an outside intent pending. */
    private void follow() throws Exception {
        for (int i = 0; i < 10; i++) {
            IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = forResult != null ? forResult.intent : null;
            if (next == null) {
                return;
            }
            boolean own = next.getComponent() != null
                    && next.getComponent().getPackageName().equals(activity.getPackageName());
            if (!own) {
                pending = forResult;
                System.out.println("AppRun: outside intent " + next);
                return;
            }
            activity = start(next);
        }
    }

    /** The gallery or camera app's part: hands the pending request its picture. */
    private void answer(Uri picked, File captured) throws Exception {
        if (pending == null) {
            throw new IllegalStateException("no pending picker or camera intent");
        }
        Intent request = pending.intent;
        if (Intent.ACTION_CHOOSER.equals(request.getAction())) {
            request = request.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Intent data = new Intent();
        if (captured != null) {
            Parcelable out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = new FileInputStream(captured);
                 OutputStream os = activity.getContentResolver().openOutputStream((Uri) out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
        } else {
            data.setData(picked);
        }
        shadowOf(activity).receiveResult(pending.intent, Activity.RESULT_OK, data);
        pending = null;
    }

    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        return info;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private void report(File shot, int step, String what) throws Exception {
        File out = step == 0 ? shot
                : new File(shot.getParentFile(), shot.getName().replaceFirst("(\\.png)?$", "-" + step + ".png"));
        Screenshots.save(activity.getWindow().getDecorView(), out);
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("AppRun: " + what + " -> " + activity.getClass().getSimpleName()
                + (toast != null ? " toast=\"" + toast + "\"" : "") + " screenshot=" + out.getAbsolutePath());
    }
}
