/*
 * Opens the app's overlay screens by adding a fragment to a container id the caller gives, under a
 * fixed tag, and finds it again by that tag through the activity's support FragmentManager. Only
 * the gallery is committed at once and reused when already present. The others are scheduled with
 * commitAllowingStateLoss and always added anew, so calling one twice stacks two fragments under
 * one tag. A gallery selection turns media ids into file paths, starts the collage editor and then
 * removes the gallery.
 */
package app.collage2;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import gallery.GalleryFragment;
import sweet.snap.art.ui.collage.CollageArtActivity;

import java.util.List;

import app.blur.BlurEraserFragment;
import app.blur.MotionFragment;
import app.premium.PremiumDialogFragment;
import app.sticker.fragment.MaterialDownloadedFragment;
import app.sticker.fragment.PreviewThumbnailFragment;
import app.sticker.fragment.StickerShopFragment;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * Adds the overlay fragments of the home screens and finds them again by tag.
 */
public class FragmentHelper {

    /**
     * showGalleryFragment's reuse check depends on findGalleryFragment looking up this same tag.
     */
    public static final String GALLERY_TAG = "GalleryFragment";
    /** MaterialDownloadedFragment looks the shop up under this tag itself. */
    public static final String SHOP_TAG = "ShopFragmentTag";
    public static final String MATERIAL_DOWNLOADED_TAG = "MaterialDownloadedFragment";
    public static final String PREVIEW_THUMBNAIL_TAG = "PreviewThumbnailFragment";
    public static final String PREMIUM_TAG = "PremiumDialogFragment";
    /** Tags the frame editor adds these two under. */
    public static final String MOTION_TAG = "motion_fragment";
    public static final String BLUR_TAG = "blur_fragment";

    /** The sticker shop with all categories. */
    /**
     * Returns the gallery picker in containerId, adding it when there is none. The transaction
     * runs at once, so the callers can configure the fragment's views right after. With show, a
     * gallery that is already there is shown again. The picked photos open the collage editor; back
     * closes the picker.
     */
    public static GalleryFragment showGalleryFragment(FragmentActivity activity, int containerId, boolean show) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // This lookup decides between creating and reusing. The listener is set only on a new
        // fragment, so a reused one keeps the listener it was given.
        GalleryFragment fragment = findGalleryFragment(activity);
        if (fragment == null) {
            fragment = new GalleryFragment();
            fragment.setListener(collageListener(activity, fragment));
            // Allowing state loss lets the add go through even after the activity has saved its
            // state, but then the add is not in that saved state.
            manager.beginTransaction().add(containerId, fragment, GALLERY_TAG).commitNowAllowingStateLoss();
        } else if (show) {
            manager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public static GalleryFragment findGalleryFragment(FragmentActivity activity) {
        // findFragmentByTag gives null when nothing is under the tag, and the cast passes null
        // through. A fragment of another class under this tag would throw ClassCastException; the
        // same holds for every find method below.
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GALLERY_TAG);
    }

    private static GalleryFragment.GalleryListener collageListener(FragmentActivity activity, GalleryFragment fragment) {
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onGalleryBack() {
                // This commit is scheduled, not run, so until it executes the fragment can still
                // be found under GALLERY_TAG.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            @Override
            public void onImagesSelected(long[] ids, int[] orientations, boolean returnRaw, boolean returnWithFilter) {
                // Each id is a MediaStore image row: id 42 becomes the external images content URI
                // with 42 appended, and UriUtils.getPath resolves that URI. paths keeps the order
                // of ids, and orientations is passed on unchanged, so the two arrays stay matched
                // by index.
                String[] paths = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    paths[i] = UriUtils.getPath(activity,
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]));
                }
                Intent intent = new Intent(activity, CollageArtActivity.class);
                intent.putExtra("selected_image_path", paths);
                intent.putExtra("photo_orientation_list", orientations);
                intent.putExtra("is_scrap_book", false);
                intent.putExtra("is_shape", false);
                intent.putExtra("wherefrom", CollageArtActivity.WHEREFROM_HIDE_CODE);
                // Request code 404 is what this activity's onActivityResult will see.
                // onGalleryBack runs right after the editor starts, not after a result comes back.
                activity.startActivityForResult(intent, 404);
                onGalleryBack();
            }
        };
    }

    public static void showShopFragment(FragmentActivity activity, int containerId, StickerShopFragment.BackListener backListener) {
        // Type 0 opens the shop on all categories.
        showShopFragmentForType(activity, containerId, backListener, 0);
    }

    /**
     * Adds the sticker shop to containerId, opened on the category of type (0 all, 2311
     * stickers, 2312 frames, 2313 backgrounds); backListener runs when its back button is pressed.
     */
    public static void showShopFragmentForType(FragmentActivity activity, int containerId,
                                               StickerShopFragment.BackListener backListener, int type) {
        // No lookup under SHOP_TAG comes first, so a second call leaves two shops in the
        // container.
        StickerShopFragment fragment = new StickerShopFragment();
        fragment.setCategory(type);
        fragment.setBackListener(backListener);
        // The commit is only scheduled, so findShopFragment called in the same main-thread pass
        // still returns null.
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, SHOP_TAG).commitAllowingStateLoss();
    }

    public static StickerShopFragment findShopFragment(FragmentActivity activity) {
        return (StickerShopFragment) activity.getSupportFragmentManager().findFragmentByTag(SHOP_TAG);
    }

    /**
     * Adds My materials over the shop in containerId. The fragment closes itself with its back
     * button; closeListener is the shop's way to remove it and is not called here.
     */
    public static void showMaterialDownloadedFragment(FragmentActivity activity, int containerId,
                                                      StickerShopFragment.BackListener closeListener) {
        // The fragment gets no arguments or listener here; closeListener is not read.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, new MaterialDownloadedFragment(), MATERIAL_DOWNLOADED_TAG).commitAllowingStateLoss();
    }

    public static MaterialDownloadedFragment findMaterialDownloadedFragment(FragmentActivity activity) {
        return (MaterialDownloadedFragment) activity.getSupportFragmentManager().findFragmentByTag(MATERIAL_DOWNLOADED_TAG);
    }

    /**
     * Opens the pack preview pager on stickers at position; isFrame goes into the fragment's
     * "is_frame" argument.
     */
    public static void showPreviewThumbnailFragment(FragmentActivity activity, int containerId, List<StickerGridItem> stickers,
                                                    int position, boolean isFrame, boolean showVideo) {
        // position, isFrame and showVideo go in through newInstance; the sticker list is handed
        // over separately by setStickers, before the add is scheduled.
        PreviewThumbnailFragment fragment = PreviewThumbnailFragment.newInstance(position, isFrame, showVideo);
        fragment.setStickers(stickers);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, PREVIEW_THUMBNAIL_TAG).commitAllowingStateLoss();
    }

    public static PreviewThumbnailFragment findPreviewThumbnailFragment(FragmentActivity activity) {
        return (PreviewThumbnailFragment) activity.getSupportFragmentManager().findFragmentByTag(PREVIEW_THUMBNAIL_TAG);
    }

    /**
     * Shows the premium offer in containerId; callback runs when it is closed. The flag (false at
     * every caller) is not read by the offer.
     */
    public static void showBuyPremiumDialog(FragmentActivity activity, int containerId, boolean flag,
                                            PremiumDialogFragment.PremiumDialogCallback callback) {
        PremiumDialogFragment fragment = new PremiumDialogFragment();
        // The callback is set before the add, so it is in place before the fragment can be closed.
        fragment.setCallback(callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, PREMIUM_TAG).commitAllowingStateLoss();
    }

    public static PremiumDialogFragment findBuyPremiumDialog(FragmentActivity activity) {
        return (PremiumDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PREMIUM_TAG);
    }

    public static MotionFragment findMotionFragment(FragmentActivity activity) {
        // Only a finder: it returns null unless the frame editor has added its fragment under
        // MOTION_TAG to this activity's manager.
        return (MotionFragment) activity.getSupportFragmentManager().findFragmentByTag(MOTION_TAG);
    }

    public static BlurEraserFragment findBlurFragment(FragmentActivity activity) {
        // The same holds for BLUR_TAG; nothing in this class adds either fragment.
        return (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag(BLUR_TAG);
    }
}
