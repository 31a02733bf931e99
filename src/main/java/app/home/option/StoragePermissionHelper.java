/*
 * Gates three MainActivity actions behind write-storage permission using request codes 17, 18 and
 * 19. Each request method runs the action at once when PermissionUtils.hasSelfPermissions accepts
 * its set. Otherwise it hands a retry to the activity when
 * PermissionUtils.shouldShowRequestPermissionRationale accepts the set, or asks the system
 * directly. Results come back through onStoragePermissionResult, which replays the stored task for
 * 18 and 19 and opens the gallery for 17. The two static slots are shared across instances, and
 * every task holds MainActivity through a WeakReference.
 */
package app.home.option;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

import sweet.snap.art.ui.activity.MainActivity;

public final class StoragePermissionHelper {

    /**
     * Write only; requestStorageAccess and PendingWriteRetry read it through getWritePermission,
     * both under code 17.
     */
    public static final String[] writePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Slots for codes 19 and 18. Each holds at most one task, and a new request for the same code
     * replaces an unanswered one.
     */
    public static GrantableRequest pendingSizeTask;
    public static GrantableRequest pendingBoolTask;

    /**
     * Getters return the shared arrays, not copies, so callers must not write into them.
     */
    public static String[] getWritePermission() {
        return writePermission;
    }

    /**
     * WRITE comes before READ; hasSelfPermissions needs both for code 18.
     */
    public static String[] getReadWritePermissions() {
        return readWritePermissions;
    }

    /**
     * Same single write permission as writePermission but a separate array, used by code 19 and
     * PendingResize.
     */
    public static String[] getWritePermissionOnly() {
        return writePermissionOnly;
    }

    public static final String[] readWritePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] writePermissionOnly = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code 17 stores no pending task, and onStoragePermissionResult opens the gallery
     * directly for it. When PermissionUtils.shouldShowRequestPermissionRationale accepts the set, a
     * retry object goes to the activity instead of an immediate request.
     */
    public static void requestStorageAccess(MainActivity activity) {
        String[] permissions = getWritePermission();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.openGallery();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onPermissionDenied(new PendingWriteRetry(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, 17);
    }

    /**
     * Each slot is cleared whether or not PermissionUtils.verifyPermissions accepts the grants. A
     * result therefore runs its task at most once, and a repeated result for the same code does
     * nothing. Codes other than 17, 18 and 19 are ignored.
     */
    public static void onStoragePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGallery();
                }
                break;
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingBoolTask;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingBoolTask = null;
                break;
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingSizeTask;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingSizeTask = null;
                break;
            default:
                break;
        }
    }

    /**
     * Unlike requestStorageAccess, this stores the task before the rationale check. The object
     * passed to onPermissionRationale is therefore the one waiting in pendingBoolTask, and its
     * proceed() result for code 18 finds it. If no code 18 result follows, the task stays in the
     * slot until the next call replaces it, since cancel() does nothing.
     */
    public static void requestBoolTask(MainActivity activity, boolean showResizeDialog, boolean facebook, boolean resizeFragment) {
        String[] permissions = getReadWritePermissions();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // The three flags go to showGalleryFragment in the same order here and in
            // PendingPick.grant().
            activity.showGalleryFragment(showResizeDialog, facebook, resizeFragment);
            return;
        }
        pendingBoolTask = new PendingPick(activity, showResizeDialog, facebook, resizeFragment);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onPermissionRationale(pendingBoolTask);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 18);
        }
    }

    /**
     * Holds the activity weakly so the static slot does not keep it alive. Once it has been
     * collected, grant() and proceed() do nothing. proceed() asks again for the same set with code
     * 18, so the result lands in the same case.
     */
    public static final class PendingPick implements GrantableRequest {
        public final WeakReference<MainActivity> activityRef;
        public final boolean showResizeDialog;
        public final boolean facebook;
        public final boolean resizeFragment;

        public PendingPick(MainActivity activity, boolean showResizeDialog, boolean facebook, boolean resizeFragment) {
            this.activityRef = new WeakReference<>(activity);
            this.showResizeDialog = showResizeDialog;
            this.facebook = facebook;
            this.resizeFragment = resizeFragment;
        }

        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showGalleryFragment(showResizeDialog, facebook, resizeFragment);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadWritePermissions(), 18);
        }
    }

    /**
     * Same flow as requestBoolTask with the write-only set and code 19, except that the rationale
     * case goes to onPermissionDenied. Example: a call with 1080 and 1920 and no write grant
     * stores PendingResize(1080, 1920), and a granted code 19 result replays
     * pickImageForResult(1080, 1920).
     */
    public static void requestSizeTask(MainActivity activity, int widthpx, int heightpx) {
        String[] permisions = getWritePermissionOnly();
        if (PermissionUtils.hasSelfPermissions(activity, permisions)) {
            activity.pickImageForResult(widthpx, heightpx);
            return;
        }
        pendingSizeTask = new PendingResize(activity, widthpx, heightpx);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permisions)) {
            activity.onPermissionDenied(pendingSizeTask);
        } else {
            ActivityCompat.requestPermissions(activity, permisions, 19);
        }
    }

    /**
     * Keeps the target size so grant() can replay the pick; proceed() re-requests write-only
     * access under code 19, whose case reads pendingSizeTask.
     */
    public static final class PendingResize implements GrantableRequest {
        public final WeakReference<MainActivity> activityRef;
        public final int widthpx;
        public final int heightpx;

        public PendingResize(MainActivity activity, int widthpx, int heightpx) {
            this.activityRef = new WeakReference<>(activity);
            this.widthpx = widthpx;
            this.heightpx = heightpx;
        }

        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.pickImageForResult(widthpx, heightpx);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getWritePermissionOnly(), 19);
        }
    }

    /**
     * Kept in no slot. Its proceed() re-requests with code 17, and that result opens the gallery
     * without a task.
     */
    public static final class PendingWriteRetry implements PermissionRequest {
        public final WeakReference<MainActivity> activityRef;

        public PendingWriteRetry(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getWritePermission(), 17);
        }

        /**
         * No slot holds this retry, so cancel has nothing to clear.
         */
        @Override
        public void cancel() {
        }
    }
}
