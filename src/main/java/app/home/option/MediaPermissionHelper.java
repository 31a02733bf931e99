/*
 * Lets a storage-gated action in BaseNavActivity run after the user answers the system permission
 * dialog. Each request method checks its set with PermissionUtils.hasSelfPermissions and either
 * calls the activity method at once or stores a GrantableRequest in a static slot and calls
 * ActivityCompat.requestPermissions with a fixed code. BaseNavActivity.onRequestPermissionsResult
 * hands the result to onMediaPermissionResult, which picks the slot by code, runs grant() if the
 * grants pass, and clears it. The slots are static, so every activity instance shares them, and
 * every task holds its BaseNavActivity through a WeakReference.
 */
package app.home.option;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Utility methods for requesting storage permissions before gallery, save and capture actions.
 */
public final class MediaPermissionHelper {

    /**
     * These are three identical pairs of sets, one pair per request flow. The read-only set is used
     * on API 29 and up, the read-write set below it. Each retry's proceed() asks for the same array
     * its request method used.
     */
    public static final String[] readWriteStorage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] readStorage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] readWriteStorageAlt = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] readStorageAlt = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] readWriteStorageExtra = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] readStorageExtra = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            };

    /**
     * A slot holds at most one task, so a newer request for the same code replaces an unanswered
     * older one. onMediaPermissionResult maps codes to slots as 1 pendingSaveStorage, 2
     * pendingGalleryQuiet, 3 pendingCamera, 4 pendingSaveLib, 5 pendingGallery, 6
     * pendingCropStorage, 7 pendingCropCamera, 8 pendingCaptureStorage, 9 pendingEditor, 10
     * pendingSlim and 11 pendingSlimHair. The request methods below fill 4, 5, 6, 7, 10 and 11.
     */
    public static GrantableRequest pendingGalleryQuiet;
    public static GrantableRequest pendingGallery;
    public static GrantableRequest pendingCropStorage;
    public static GrantableRequest pendingCropCamera;
    public static GrantableRequest pendingCamera;
    public static GrantableRequest pendingSaveStorage;
    public static GrantableRequest pendingSaveLib;
    public static GrantableRequest pendingCaptureStorage;
    public static GrantableRequest pendingEditor;
    public static GrantableRequest pendingSlim;
    public static GrantableRequest pendingSlimHair;

    /**
     * Each getter returns the shared array itself, not a copy, so callers must not write into it;
     * request methods and retries both read their sets through these getters.
     */
    public static String[] getReadWriteStorageExtra() {
        return readWriteStorageExtra;
    }

    public static String[] getReadStorageExtra() {
        return readStorageExtra;
    }

    public static String[] getReadWriteStorageAlt() {
        return readWriteStorageAlt;
    }

    public static String[] getReadStorageAlt() {
        return readStorageAlt;
    }

    public static String[] getReadWriteStorage() {
        return readWriteStorage;
    }

    public static String[] getReadStorage() {
        return readStorage;
    }

    /**
     * For every code, the slot is cleared after the check whether or not
     * PermissionUtils.verifyPermissions accepts the grants. A refused request therefore drops its
     * task, and a later call must store a new one. Code 0 has no slot and calls the activity hook
     * instead. Unknown codes are ignored.
     */
    public static void onMediaPermissionResult(BaseNavActivity activity,
                                               int requestCode,
                                               int[] grantResults) {
        // A code's case must read the slot its request method filled: 4 requestSaveAccess, 5
        // requestGalleryAccess, 6 requestFrameAccess, 7 requestCropAccess, 10 requestSlimAccess
        // and 11 requestEditorAccess. Changing the code or slot in one place without the other
        // sends the grant to an empty slot.
        switch (requestCode) {
            case 0:
                // Code 0 keeps no task, so a grant only calls the onStoragePermissionGranted hook
                // and a refusal leaves nothing to clear.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Reading the slot into a local and null-checking it turns a result with no
                    // stored task into a no-op, such as a second answer after the slot was
                    // cleared.
                    GrantableRequest task = pendingSaveStorage;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingSaveStorage = null;
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingGalleryQuiet;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingGalleryQuiet = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingCamera;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingCamera = null;
                break;
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingSaveLib;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingSaveLib = null;
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingGallery;
                    if (task != null) {
                        task.grant();
                    }
                }
                // Clearing comes after grant() returns, so a task that stored a new entry in this
                // same slot from inside grant() would lose it.
                pendingGallery = null;
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingCropStorage;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingCropStorage = null;
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingCropCamera;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingCropCamera = null;
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingCaptureStorage;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingCaptureStorage = null;
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingEditor;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingEditor = null;
                break;
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingSlim;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingSlim = null;
                break;
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest task = pendingSlimHair;
                    if (task != null) {
                        task.grant();
                    }
                }
                pendingSlimHair = null;
                break;
            default:
                break;
        }
    }

    /**
     * If PermissionUtils.hasSelfPermissions accepts the set, the action runs at once and no slot is
     * touched. Otherwise the task is stored and the request goes out immediately, with no rationale
     * branch. Storing first means the slot is filled before the code 5 result can arrive. A second
     * call before that result replaces the first task.
     */
    public static void requestGalleryAccess(BaseNavActivity activity, int requestCode, Activity act) {
        String[] permissions = getReadStorage();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // requestCode here is the caller's picker result code and is unrelated to permission
            // code 5.
            activity.saveToGalleryLib(requestCode, act);
            return;
        }

        pendingGallery = new PendingSaveRetry(activity, requestCode, act);
        ActivityCompat.requestPermissions(activity, permissions, 5);
    }

    /**
     * Only the BaseNavActivity is held weakly. act is a strong reference, so it stays reachable
     * while this task sits in its slot. grant() and proceed() do nothing once the weak reference is
     * cleared.
     */
    public static final class PendingSaveRetry implements GrantableRequest {
        /**
         * Weak so the static pendingGallery slot does not by itself keep the activity alive.
         */
        public final WeakReference<BaseNavActivity> activityRef;
        public final int requestCode;
        public final Activity act;

        public PendingSaveRetry(BaseNavActivity activity, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.act = act;
        }

        @Override
        public void grant() {
            // A collected activity makes grant() a silent no-op, and its case still clears the
            // slot afterwards.
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.saveToGalleryLib(requestCode, act);
        }

        /**
         * cancel() is empty, so the task stays in its slot until a result for its code clears it
         * or a later request replaces it; the other retries behave the same way.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Re-requests the read-only set under code 5, the same code and set
            // requestGalleryAccess uses, so the answer is routed to case 5.
            ActivityCompat.requestPermissions(activity, getReadStorage(), 5);
        }
    }

    /**
     * The pre-API 29 counterpart of requestGalleryAccess: read and write must both be held, the
     * task goes to pendingSaveLib for case 4, and access leads to saveToGallery with the caller's
     * requestCode. There is no rationale branch here either.
     */
    public static void requestSaveAccess(BaseNavActivity activity, int requestCode, Activity act) {
        String[] permissions = getReadWriteStorage();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.saveToGallery(requestCode, act);
            return;
        }
        pendingSaveLib = new PendingSaveLibRetry(activity, requestCode, act);
        ActivityCompat.requestPermissions(activity, permissions, 4);
    }

    /**
     * proceed() re-requests with code 4 so its result reaches this task's case.
     */
    public static final class PendingSaveLibRetry implements GrantableRequest {
        public final WeakReference<BaseNavActivity> activityRef;
        public final int requestCode;
        public final Activity act;

        public PendingSaveLibRetry(BaseNavActivity activity, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.act = act;
        }

        @Override
        public void grant() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.saveToGallery(requestCode, act);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadWriteStorage(), 4);
        }
    }

    /**
     * The API 29 and up path of requestCropPermission. The slot is pendingCropCamera and the code
     * is 7. Both must change together with PendingGalleryRetry.proceed().
     */
    public static void requestCropAccess(BaseNavActivity activity, BaseNavActivity launchTarget,
                                         boolean showResizeDialog, boolean resizeVisible, boolean fromFacebook) {
        String[] permissions = getReadStorageAlt();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // The three flags reach showGalleryFragment as showResizeDialog, pro and
            // resizeFragment, so resizeVisible false also resets the selection cap.
            activity.showGalleryWithAnim(launchTarget, showResizeDialog, resizeVisible, fromFacebook);
            return;
        }

        pendingCropCamera = new PendingGalleryRetry(activity, launchTarget,
                showResizeDialog, resizeVisible, fromFacebook);
        ActivityCompat.requestPermissions(activity, permissions, 7);
    }

    /**
     * Keeps the four gallery arguments so grant() repeats the call requestCropAccess makes when
     * access is already held. From requestCropPermission, activity and launchTarget are the same
     * object, so the strong launchTarget field keeps it reachable while this task sits in
     * pendingCropCamera.
     */
    public static final class PendingGalleryRetry implements GrantableRequest {
        public final WeakReference<BaseNavActivity> activityRef;
        public final BaseNavActivity launchTarget;
        public final boolean showResizeDialog;
        public final boolean resizeVisible;
        public final boolean fromFacebook;

        public PendingGalleryRetry(BaseNavActivity activity,
                                   BaseNavActivity launchTarget,
                                   boolean showResizeDialog,
                                   boolean resizeVisible,
                                   boolean fromFacebook) {
            this.activityRef = new WeakReference<>(activity);
            this.launchTarget = launchTarget;
            this.showResizeDialog = showResizeDialog;
            this.resizeVisible = resizeVisible;
            this.fromFacebook = fromFacebook;
        }

        @Override
        public void grant() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showGalleryWithAnim(launchTarget, showResizeDialog, resizeVisible, fromFacebook);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadStorageAlt(), 7);
        }
    }

    /**
     * The below-API 29 twin of requestCropAccess: the read-write Alt set, slot pendingCropStorage,
     * code 6 and showGalleryNoAnim. PendingGalleryQuietRetry.proceed() repeats code 6 with the
     * same set, so the set, slot and code here must change together with it.
     */
    public static void requestFrameAccess(BaseNavActivity activity, BaseNavActivity launchTarget,
                                          boolean showResizeDialog, boolean resizeVisible, boolean fromFacebook) {
        String[] permissions = getReadWriteStorageAlt();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.showGalleryNoAnim(launchTarget, showResizeDialog, resizeVisible, fromFacebook);
            return;
        }

        pendingCropStorage = new PendingGalleryQuietRetry(activity, launchTarget,
                showResizeDialog, resizeVisible, fromFacebook);
        ActivityCompat.requestPermissions(activity, permissions, 6);
    }

    /**
     * Same fields and weak/strong split as PendingGalleryRetry; only the gallery method called by
     * grant() and the code 6 re-request differ.
     */
    public static final class PendingGalleryQuietRetry implements GrantableRequest {
        public final WeakReference<BaseNavActivity> activityRef;
        public final BaseNavActivity launchTarget;
        public final boolean showResizeDialog;
        public final boolean resizeVisible;
        public final boolean fromFacebook;

        public PendingGalleryQuietRetry(BaseNavActivity activity,
                                        BaseNavActivity launchTarget,
                                        boolean showResizeDialog,
                                        boolean resizeVisible,
                                        boolean fromFacebook) {
            this.activityRef = new WeakReference<>(activity);
            this.launchTarget = launchTarget;
            this.showResizeDialog = showResizeDialog;
            this.resizeVisible = resizeVisible;
            this.fromFacebook = fromFacebook;
        }

        @Override
        public void grant() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showGalleryNoAnim(launchTarget, showResizeDialog, resizeVisible, fromFacebook);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Asks for read and write again under code 6, the code whose case reads
            // pendingCropStorage.
            ActivityCompat.requestPermissions(activity, getReadWriteStorageAlt(), 6);
        }
    }

    /**
     * The API 29 and up path of requestSaveImage. Its task is stored in pendingSlimHair because
     * case 11 reads that slot, and the requestCode it carries is the camera result code, passed on
     * unchanged.
     */
    public static void requestEditorAccess(BaseNavActivity activity, int requestCode, Activity act) {
        String[] permissions = getReadStorageExtra();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startCaptureAlt(requestCode, act);
            return;
        }
        // Stored before the request so the slot is filled when the code 11 result arrives.
        pendingSlimHair = new PendingEditorRetry(activity, requestCode, act);
        ActivityCompat.requestPermissions(activity, permissions, 11);
    }

    /**
     * Retries startCaptureAlt. proceed() asks for the read-only set again with code 11.
     */
    public static final class PendingEditorRetry implements GrantableRequest {
        public final WeakReference<BaseNavActivity> activityRef;
        public final int requestCode;
        public final Activity act;

        public PendingEditorRetry(BaseNavActivity activity, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.act = act;
        }

        @Override
        public void grant() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Same call as the immediate path, so a granted request ends in captureImage with the
            // original requestCode.
            activity.startCaptureAlt(requestCode, act);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadStorageExtra(), 11);
        }
    }

    /**
     * The below-API 29 path of requestSaveImage: read and write must both be held, the task goes
     * to pendingSlim for case 10, and access leads to startCapture with the caller's requestCode.
     */
    public static void requestSlimAccess(BaseNavActivity activity, int requestCode, Activity act) {
        String[] permissions = getReadWriteStorageExtra();

        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startCapture(requestCode, act);
            return;
        }
        // A second call before the code 10 result replaces this task, so only the latest
        // requestCode is replayed.
        pendingSlim = new PendingSlimRetry(activity, requestCode, act);
        ActivityCompat.requestPermissions(activity, permissions, 10);

    }

    /**
     * Retries startCapture. proceed() re-requests code 10 with the read-write set.
     */
    public static final class PendingSlimRetry implements GrantableRequest {
        public final WeakReference<BaseNavActivity> activityRef;
        public final int requestCode;
        public final Activity act;

        public PendingSlimRetry(BaseNavActivity activity, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.act = act;
        }

        @Override
        public void grant() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.startCapture(requestCode, act);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseNavActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getReadWriteStorageExtra(), 10);
        }
    }
}
