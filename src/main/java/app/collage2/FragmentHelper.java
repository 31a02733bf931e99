package app.collage2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.blur.BlurEraserFragment;
import app.blur.MotionFragment;
import app.sticker.fragment.MaterialDownloadedFragment;
import app.sticker.fragment.PreviewThumbnailFragment;
import app.sticker.fragment.StickerShopFragment;
import gallery.GalleryFragment;

/**
 * Adds the overlay fragments of the home screens and finds them again by tag.
 */
public class FragmentHelper {

    public static final String GALLERY_TAG = "GalleryFragment";
    /** MaterialDownloadedFragment looks the shop up under this tag itself. */
    public static final String SHOP_TAG = "ShopFragmentTag";
    public static final String MATERIAL_DOWNLOADED_TAG = "MaterialDownloadedFragment";
    public static final String PREVIEW_THUMBNAIL_TAG = "PreviewThumbnailFragment";
    /** Tags the frame editor adds these two under. */
    public static final String MOTION_TAG = "motion_fragment";
    public static final String BLUR_TAG = "blur_fragment";

    /**
     * Returns the gallery picker in containerId, adding it when there is none. The transaction
     * runs at once, so the callers can configure the fragment's views right after. With show, a
     * gallery that is already there is shown again.
     */
    public static GalleryFragment showGalleryFragment(FragmentActivity activity, int containerId, boolean show) {
        FragmentManager manager = activity.getSupportFragmentManager();
        GalleryFragment fragment = findGalleryFragment(activity);
        if (fragment == null) {
            fragment = new GalleryFragment();
            manager.beginTransaction().add(containerId, fragment, GALLERY_TAG).commitNowAllowingStateLoss();
        } else if (show) {
            manager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public static GalleryFragment findGalleryFragment(FragmentActivity activity) {
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GALLERY_TAG);
    }

    /** The sticker shop with all categories. */
    public static void showShopFragment(FragmentActivity activity, int containerId, StickerShopFragment.BackListener backListener) {
        showShopFragmentForType(activity, containerId, backListener, 0);
    }

    /**
     * Adds the sticker shop to containerId, opened on the category of type (0 all, 2311
     * stickers, 2312 frames, 2313 backgrounds); backListener runs when its back button is pressed.
     */
    public static void showShopFragmentForType(FragmentActivity activity, int containerId,
                                               StickerShopFragment.BackListener backListener, int type) {
        StickerShopFragment fragment = new StickerShopFragment();
        fragment.setCategory(type);
        fragment.setBackListener(backListener);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, SHOP_TAG).commitAllowingStateLoss();
    }

    public static StickerShopFragment findShopFragment(FragmentActivity activity) {
        return (StickerShopFragment) activity.getSupportFragmentManager().findFragmentByTag(SHOP_TAG);
    }

    public static MaterialDownloadedFragment findMaterialDownloadedFragment(FragmentActivity activity) {
        return (MaterialDownloadedFragment) activity.getSupportFragmentManager().findFragmentByTag(MATERIAL_DOWNLOADED_TAG);
    }

    public static PreviewThumbnailFragment findPreviewThumbnailFragment(FragmentActivity activity) {
        return (PreviewThumbnailFragment) activity.getSupportFragmentManager().findFragmentByTag(PREVIEW_THUMBNAIL_TAG);
    }

    public static MotionFragment findMotionFragment(FragmentActivity activity) {
        return (MotionFragment) activity.getSupportFragmentManager().findFragmentByTag(MOTION_TAG);
    }

    public static BlurEraserFragment findBlurFragment(FragmentActivity activity) {
        return (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag(BLUR_TAG);
    }
}
