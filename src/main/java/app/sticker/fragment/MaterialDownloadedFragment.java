/*
 * Shows the sticker packs already on the device in a vertical list, with a text search and a row
 * of topic tags that both narrow the list through the adapter's filter. It also shows an
 * empty-state view and a promo card fetched from a remote ad list. onCreateView wires everything
 * in one pass: topic tags, search box, sticker list, thumbnail sizes, then the ad request. The tag
 * and search listeners read stickerAdapter only when they fire, so initStickerList must have run
 * before any tag or text event arrives. The ad path is asynchronous: loadAds picks nativeAd,
 * bindNativeAd fills the card, and 100 ms later the empty view is shrunk to leave room for it.
 */
package app.sticker.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.editor.adapter.DownloadedStickerAdapter;
import app.editor.adapter.TopicTagAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.LoadingDialog;

import app.collage2.FragmentHelper;
import app.collage2.AppUtils;

import promo.AdItem;
import promo.AdResponse;

import remote.AdApi;

import app.ui.AppConfig;
import app.ui.AppSettings;
import app.ui.Navigator;
import app.ui.widget.LinearSpacingItemDecoration;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class MaterialDownloadedFragment extends Fragment {

    /**
     * The promo chosen by loadAds; it stays null until a usable response arrives and is then read
     * by bindNativeAd and the three ad click handlers.
     */
    public AdItem nativeAd;
    public RecyclerView topicRecycler;
    public RecyclerView materialRecycler;
    public LoadingDialog stickerLoader;
    /**
     * Captured in onCreate so the views, dialogs and fragment transactions below share one host
     * reference.
     */
    public FragmentActivity activity;
    public DownloadedStickerAdapter stickerAdapter;
    public RelativeLayout adContainer;
    /**
     * Pixel width of one of three thumbnails in a row, derived from thumbnailWidth by
     * calculateThumbnailSize.
     */
    public float thumbnailItemWidth;
    public float thumbnailWidth;
    public LinearLayout noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_downloaded, container, false);
        stickerLoader = new LoadingDialog(activity);
        noDataView = (LinearLayout) view.findViewById(R.id.viewNoneData);
        // The empty view spans the screen width and the screen height minus 230 dp; e.g. a 2000 px
        // screen at density 3 gives 2000 − 690 = 1310 px. adjustPreviewHeight later replaces this
        // once the ad's height is known.
        noDataView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        noDataView.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics()));
        noDataView.requestLayout();
        AppUtils.hideKeyboard(activity);
        adContainer = (RelativeLayout) view.findViewById(R.id.llMyAds);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            onBackClicked(v);
        });
        initTopicList(view);
        initSearch(view);
        initStickerList(view);
        calculateThumbnailSize();
        loadAds();
        return view;
    }

    private void onBackClicked(View v) {
        // The fragment to remove is looked up through FragmentHelper rather than taken as this; if
        // the lookup finds none, the back press does nothing.
        MaterialDownloadedFragment materialDownloadedFragment = FragmentHelper.findMaterialDownloadedFragment(activity);
        if (materialDownloadedFragment != null) {
            AppUtils.hideKeyboard(activity);
            // Allowing state loss lets the removal commit even after the activity has saved its
            // state, at the cost that the removal may not survive a state restore.
            activity.getSupportFragmentManager().beginTransaction().remove(materialDownloadedFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Every text change passes the whole current text to the adapter's filter, so the list follows
     * each keystroke. The keyboard's search key only hides the keyboard and consumes the event;
     * other actions return false and get the default handling.
     */
    public final void initSearch(View inflate) {
        EditText findViewById = (EditText) inflate.findViewById(R.id.edt_sticker_shop_search);
        // Clearing focus keeps the search box from grabbing focus and the keyboard when the screen
        // opens.
        findViewById.clearFocus();
        findViewById.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                stickerAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        findViewById.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is the search action of the keyboard
                if (i != 3) {
                    return false;
                }
                AppUtils.hideKeyboard(activity);
                return true;
            }
        });
    }

    /**
     * Builds the downloaded-pack list and its adapter. The adapter receives the loading dialog and
     * reports back both empty-state changes and item picks.
     */
    public final void initStickerList(View view) {
        materialRecycler = view.findViewById(R.id.rcvMaterialDownloaded);
        List<StickerGridItem> loadStickers = loadStickers();
        // This sets only the starting state; later changes reach the empty view through
        // onEmptyStateChanged.
        if (loadStickers.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        stickerAdapter = new DownloadedStickerAdapter(activity, loadStickers, stickerLoader, new DownloadedStickerAdapter.OnStickerActionListener() {
            @Override
            public void onEmptyStateChanged(boolean z) {
                noDataView.setVisibility(z ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStickerSelected(StickerGridItem stickerGridItem, String str, int i2) {
                // A pick is forwarded to the shop fragment's click listener with position -1 in
                // place of the adapter's position i2. The string argument is not used.
                StickerShopFragment stickerShopFragment = (StickerShopFragment) activity.getSupportFragmentManager().findFragmentByTag("ShopFragmentTag");
                // If no fragment is attached under "ShopFragmentTag", or its host takes no picks,
                // the click is ignored.
                if (stickerShopFragment != null && stickerShopFragment.itemClickListener != null) {
                    stickerShopFragment.itemClickListener.onStickerClick(stickerGridItem, -1);
                }
            }
        });

        materialRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        materialRecycler.addItemDecoration(new LinearSpacingItemDecoration(Navigator.dpToPx(activity, 12.0F), 2));
        materialRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Copies the saved downloaded list into a new ArrayList, so the adapter works on its own list
     * object while the items themselves are shared.
     */
    public final List<StickerGridItem> loadStickers() {
        List<StickerGridItem> arrayList = new ArrayList<>();
        AppSettings settings = AppConfig.settings;
        arrayList.addAll(settings.getDownloaded(activity));
        return arrayList;
    }

    /**
     * Builds the horizontal topic-tag row. Both tag callbacks replace the adapter's selectedTags
     * and re-run its filter with an empty query, so the adapter recomputes the visible packs from
     * the tags.
     */
    public final void initTopicList(View view) {
        topicRecycler = view.findViewById(R.id.rcvTopicMaterial);
        AppSettings settings = AppConfig.settings;
        // The kinds of pack on the device; choosing some narrows the list to them, choosing all
        // or none shows every pack. One kind or none leaves nothing to choose.
        List<String> topics = settings.getTopics(settings.getDownloaded(activity));
        TopicTagAdapter topicAdapter = new TopicTagAdapter(activity, topics, new TopicTagAdapter.TagSelectionListener() {
            @Override
            public void onAllTagsSelected() {
                stickerAdapter.selectedTags = new ArrayList<>();
                stickerAdapter.getFilter().filter("");
            }

            @Override
            public void onSelectionChanged(ArrayList<String> tags, int trackedPosition) {
                // Copying the tags keeps later changes to the tag adapter's list from altering the
                // adapter's selection.
                stickerAdapter.selectedTags = new ArrayList<>(tags);
                stickerAdapter.getFilter().filter("");
            }
        });
        // With zero or one topic the row is hidden, but it still gets its layout manager and
        // adapter below.
        if (topics.size() <= 1) {
            topicRecycler.setVisibility(View.GONE);
        }
        topicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.addItemDecoration(new LinearSpacingItemDecoration(Navigator.dpToPx(activity, 8), 1));
        topicRecycler.setAdapter(topicAdapter);
    }

    /**
     * Removes a fragment and reports which one. If no visible downloaded-materials fragment is
     * found, this instance is removed and true is returned. Otherwise the found one is removed and
     * false is returned.
     */
    public boolean closeShop() {
        AppUtils.hideKeyboard(activity);
        Fragment findMaterialDownloadedFragment = FragmentHelper.findMaterialDownloadedFragment(activity);
        if (findMaterialDownloadedFragment == null || !findMaterialDownloadedFragment.isVisible()) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return true;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(findMaterialDownloadedFragment).commitAllowingStateLoss();
        return false;
    }

    /**
     * Needs a context, so it runs from onCreateView. Example with no preview width, a 1080 px
     * screen, 10 px padding and a 600 px thumbnail dimension: min(1080 − 40, 600 − 20) = 580. With
     * a 5 px divider, each item is (580 − 20) / 3 ≈ 186.7 px.
     */
    public final void calculateThumbnailSize() {

        if (AppConfig.previewWidth == 0) {
            thumbnailWidth = Math.min(getContext().getResources().getDisplayMetrics().widthPixels - (getContext().getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 4), getContext().getResources().getDimension(R.dimen.preview_thumbnail_width) - (2 * getContext().getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view)));
        } else {
            // A known preview width wins; e.g. 900 px minus two 10 px paddings gives 880.
            thumbnailWidth = AppConfig.previewWidth - (2 * getContext().getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view));
        }
        thumbnailItemWidth = (thumbnailWidth - (4 * getContext().getResources().getDimension(R.dimen.preview_thumbnail_divider_item))) / 3;
    }

    /**
     * Requests the ad list asynchronously. A null body, a null list or a detached fragment leaves
     * the card untouched, and a network failure is ignored.
     */
    public void loadAds() {
        AdApi.fetch(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> retrofitCall, Response<AdResponse> retrofitResponse) {
                AdResponse app_ads = retrofitResponse.body();
                if (app_ads != null) {
                    ArrayList<AdItem> arrayList = app_ads.getAds();
                    if (arrayList != null && getActivity() != null) {
                        String packageName = getActivity().getApplicationContext().getPackageName();
                        // With two ads, skip the one that promotes this app itself
                        if (arrayList.size() != 1) {
                            // Lists of zero or more than two ads are dropped, so nativeAd stays as
                            // it was and no card is bound.
                            if (arrayList.size() != 2) {
                                return;
                            }
                            if (packageName.equalsIgnoreCase(arrayList.get(0).getPackageName())) {
                                nativeAd = arrayList.get(1);
                            } else {
                                nativeAd = arrayList.get(0);
                            }
                        } else {
                            nativeAd = arrayList.get(0);
                        }
                        // Binding happens only on the paths that set nativeAd, so bindNativeAd
                        // never sees a null ad here.
                        bindNativeAd(adContainer);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdResponse> retrofitCall, Throwable th) {
            }
        }, "ads.json");
    }

    /**
     * Makes the ad container visible and fills the headline, body, action text and cover image
     * from nativeAd. Each of the three click targets opens the advertised package when one is
     * given.
     */
    public final void bindNativeAd(View adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        UnifiedNativeAdView unifiedNativeAdView = adContainer.findViewById(R.id.tnaRoot);
        TextView headLineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        ImageView coverView = unifiedNativeAdView.findViewById(R.id.imvCover);
        TextView titleView = unifiedNativeAdView.findViewById(R.id.titleAction);
        // Width 0 with height 200 keeps the image's aspect ratio at 200 px tall, and onlyScaleDown
        // leaves smaller images at their own size.
        Picasso.get()
                .load(this.nativeAd.getImageUrl())
                .resize(0, 200)
                .onlyScaleDown()
                .into(coverView);
        headLineView.setText(this.nativeAd.getTitle());
        bodyView.setText(this.nativeAd.getDescription());
        titleView.setText(this.nativeAd.getActionText());
        coverView.setOnClickListener(v -> onAdHeadlineClicked(v));
        titleView.setOnClickListener(v -> onAdTitleClicked(v));
        unifiedNativeAdView.setOnClickListener(v -> onAdRootClicked(v));
        // Waiting 100 ms gives the container a layout pass, so getHeight in adjustPreviewHeight
        // reports its measured height instead of 0.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            adjustPreviewHeight(adContainer);
        }, 100);
    }

    private void onAdHeadlineClicked(View v) {
        // An empty package name makes the click do nothing.
        if (!AppUtils.isEmpty(nativeAd.getPackageName())) {
            AppUtils.openPackage(nativeAd.getPackageName(), activity);
        }
    }

    private void onAdTitleClicked(View v) {
        if (!AppUtils.isEmpty(nativeAd.getPackageName())) {
            AppUtils.openPackage(nativeAd.getPackageName(), activity);
        }
    }

    private void onAdRootClicked(View v) {
        if (!AppUtils.isEmpty(nativeAd.getPackageName())) {
            AppUtils.openPackage(nativeAd.getPackageName(), activity);
        }
    }

    // Shrinks the empty view so that the ad below it stays visible
    private void adjustPreviewHeight(View adContainer) {
        // Example: a 2000 px screen at density 3 loses 930 px for the 310 dp, and a 300 px ad
        // leaves 770 px for the empty view.
        noDataView.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics()) - adContainer.getHeight());
        noDataView.requestLayout();
    }
}
