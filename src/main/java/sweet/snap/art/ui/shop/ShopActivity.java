/*
 * Hosts the sticker shop fragment and reports back to the caller which sticker was chosen and
 * whether a download finished. A sticker click records its id and type, then
 * removeFragmentAndFinish removes the fragment, sets the result and closes. A back press reaches
 * the same result step only when the fragment lets it leave.
 */
package sweet.snap.art.ui.shop;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.fragment.StickerShopFragment;

import app.ui.ActivityHelper;

import app.collage2.CacheScanner;

import app.collage2.FragmentHelper;

import app.ui.widget.StickerGridItemListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class ShopActivity extends AppCompatActivity implements StickerGridItemListener {

    public String stickerId;
    public int requestCode;
    public String stickerType = "";
    public boolean downloadCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ActivityHelper.setup(this);
        // The request extra selects which shop fragment is shown and defaults to 0; the intent
        // must carry an extras bundle.
        requestCode = getIntent().getExtras().getInt("request", 0);
        FragmentHelper.showShopFragmentForType(this, R.id.fml_shop_fragment_container, this::removeFragmentAndFinish, requestCode);
    }

    public final void removeFragmentAndFinish() {
        StickerShopFragment shopFragment = FragmentHelper.findShopFragment(this);
        if (shopFragment != null)
            getSupportFragmentManager().beginTransaction().remove(shopFragment).commitAllowingStateLoss();

        setShopResult();
        finish();
    }

    public final void setShopResult() {
        // A result is set only when a download completed or a non-empty sticker id was picked.
        // Otherwise the caller gets the default cancelled result with no extras.
        if (downloadCompleted || (stickerId != null && !stickerId.equals(""))) {
            CacheScanner.listCacheFiles();
            setResult(RESULT_OK, new Intent()
                    .putExtra("is_use_sticker", stickerId)
                    .putExtra("is_download_completed", downloadCompleted)
                    .putExtra("is_type", stickerType));
        }
    }

    @Override
    public void onStickerClick(StickerGridItem stickerGridItem, int position) {
        // Records the choice before removeFragmentAndFinish so that setShopResult sees a non-empty
        // id and returns it.
        stickerId = stickerGridItem.getStickerId();
        stickerType = stickerGridItem.getStickerType();

        removeFragmentAndFinish();
    }

    @Override
    public void onBackPressed() {
        StickerShopFragment shopFragment = FragmentHelper.findShopFragment(this);
        // Leaves only when there is no fragment, it is not visible, or the fragment's
        // onBackPressed returns true. Otherwise the press stops here.
        if (shopFragment == null || !shopFragment.isVisible() || shopFragment.onBackPressed()) {
            setShopResult();
            super.onBackPressed();
        }
    }
}
