/*
 * Shows a shop of material packs taken from the catalogue in AppConfig.colorPalette, with a
 * horizontal topic bar, a search field, a paged vertical pack list and a promoted-app card.
 * onCreateView wires the views, and if the catalogue is not loaded yet it starts loading it;
 * rebuildView then detaches and reattaches the fragment so onCreateView runs again with the data.
 * createStickerAdapter builds the list adapter and requests reward ads at spaced positions,
 * inserting them once every request has answered. loadAds and the adapter's view click meet in
 * setNativeAd and bindAdView, where whichever arrives second fills the card and adBound keeps that
 * to once. The static firstLoad flag, set in onCreate and cleared by applyAdItemState, decides
 * whether ad results are still taken.
 */
package app.sticker.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import ads.AdManager2;
import ads.NativeAdCallback;

import app.collage2.AppUtils;
import app.collage2.FragmentHelper;

import app.editor.adapter.StickerShopAdapter;
import app.editor.adapter.TopicTagAdapter;

import app.ui.AppConfig;
import app.ui.ColorPalette;
import app.ui.DialogDefaults;
import app.ui.LoadingDialog;
import app.ui.Navigator;
import app.ui.NetworkUtils;
import app.ui.ScreenMetrics;

import app.ui.widget.LinearSpacingItemDecoration;
import app.ui.widget.StickerGridItemListener;


import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import promo.AdItem;
import promo.AdResponse;

import remote.AdApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.AdsStickerItem;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.widgets.NestedScrollViewClickFixed;
import sweet.snap.art.widgets.text.TextViewProximaRegular;

/**
 * Its fields are public and shared by the anonymous callbacks below, which read them long after
 * onCreateView has returned.
 */
public class StickerShopFragment extends Fragment {
    public RecyclerView topicRecycler;
    public RecyclerView shopRecycler, downloadedList;
    public StickerShopAdapter stickerAdapter;
    public FragmentActivity activity;
    public EditText searchEdit;
    public ProgressBar progressBar;
    public LinearLayout noDataView, noConnectionView;
    public TopicTagAdapter topicAdapter;
    public View downloadButton, adView;
    /**
     * Promoted app chosen by loadAds; it is null until the response arrives, and the card's click
     * handlers read its package name.
     */
    public AdItem nativeAd;


    public StickerGridItemListener itemClickListener;
    public NestedScrollViewClickFixed scrollView;
    /**
     * Set once the card has been filled; onAllTagsSelected clears it so a later bindAdView call
     * fills the card again.
     */
    public boolean adBound = false;
    /**
     * Static, so it is shared by every instance; onCreate sets it and applyAdItemState clears it
     * for a non-empty category, and ad callbacks drop their result while it is false.
     */
    public static boolean firstLoad = true;

    /**
     * Counts successfully loaded ads and is never reset in createStickerAdapter, so it keeps
     * growing across rebuilds; it is the value handed to setSpanCount.
     */
    public int adCount;

    public interface BackListener {
        void onBack();
    }

    /**
     * An empty category shows the download button and preselects no topic; any other value hides
     * the button and is toggled as a topic in applyAdItemState.
     */
    public String category = "";

    /**
     * Maps 0 to the empty string and 2311, 2312 and 2313 to their strings, e.g. setCategory(2312)
     * gives "frame" while setCategory(5) returns early and keeps the old value; it only affects
     * the view if called before onCreateView.
     */
    public void setCategory(int type) {
        String value;
        if (type == 0) {
            value = "";
        } else if (type == 2311) {
            value = "sticker";
        } else if (type == 2312) {
            value = "frame";
        } else {
            // unknown types leave the current category unchanged
            if (type != 2313) {
                return;
            }
            value = "background";
        }
        this.category = value;
    }

    public BackListener backListener;

    /**
     * Without a listener the back button in the layout does nothing, since its handler only acts
     * when one is set.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }


    public StickerShopFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and used by onCreateView and by every later callback;
        // onDownloadClicked is the only place that fetches it again when null.
        activity = getActivity();

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // hide soft keyboard
        // Reset for each new instance so the ad requests made by this view are accepted until a
        // category is applied.
        firstLoad = true;
        new LoadingDialog(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves itemClickListener null, so clicks on
        // packs that are not of item type 1 are then ignored.
        try {
            itemClickListener = (StickerGridItemListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        noConnectionView = view.findViewById(R.id.viewNoConnected);
        scrollView = view.findViewById(R.id.nestedScrollView);

        progressBar = view.findViewById(R.id.progressLoading);
        noDataView = view.findViewById(R.id.viewNoneData);
        // 56+50+50 = 156 dp is converted to pixels and subtracted from the screen height so both
        // placeholder views fill the rest; if 156 dp came to 468 px, a 1920 px tall screen would
        // give them 1452 px.
        int heightExtraDp = AppUtils.dpToPx(activity, 56+50+50);
        int heightExtraPx = ScreenMetrics.screenHeight - heightExtraDp;
        ViewGroup.LayoutParams layoutParams = noDataView.getLayoutParams();
        layoutParams.width = ScreenMetrics.screenWidth;
        layoutParams.height = heightExtraPx;
        noDataView.requestLayout();

        layoutParams = noConnectionView.getLayoutParams();
        layoutParams.width = ScreenMetrics.screenWidth;
        layoutParams.height = heightExtraPx;
        noConnectionView.requestLayout();
        searchEdit = view.findViewById(R.id.edt_sticker_shop_search);
        topicRecycler = view.findViewById(R.id.rcvTopicMaterial);
        downloadedList = view.findViewById(R.id.rcv_shop_downloaded_list);
        shopRecycler = view.findViewById(R.id.rcvShopMaterial);

        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("Materials Shop");

        // Nested scrolling is off for every inner list so the outer scroll view does all
        // scrolling; the shop list's layout manager also refuses vertical scrolling.
        ViewCompat.setNestedScrollingEnabled(view.findViewById(R.id.rcvTopicMaterial), false);
        ViewCompat.setNestedScrollingEnabled(shopRecycler, false);
        ViewCompat.setNestedScrollingEnabled(view.findViewById(R.id.rcv_shop_premium_list), false);
        ViewCompat.setNestedScrollingEnabled(view.findViewById(R.id.rcv_shop_downloaded_list), false);
        downloadButton = view.findViewById(R.id.buttonDownload);
        // Hides the button early for a set category; the connected branch below sets the same
        // visibility again.
        if (!category.equals(""))
            downloadButton.setVisibility(View.INVISIBLE);
        downloadButton.setOnClickListener(this::onDownloadClicked);
        // A LinkedHashSet keeps the catalogue's tag order and drops duplicate tags before they
        // become the topic list.
        Set<String> tagSet = new LinkedHashSet<>();
        ColorPalette colorPalette = AppConfig.colorPalette;
        // The topics are the catalogue's kinds of pack. Until the catalogue is here the list is
        // empty and the topic bar hidden; once it arrives the view is built again with it.
        if (colorPalette != null) {
            tagSet.addAll(colorPalette.getTags());
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar stays visible until rebuildView replaces this view; if the
            // catalogue is still null then, this branch runs and loads it again.
            ColorPalette.load(activity, this::rebuildView);
        }
        topics = new ArrayList<>(tagSet);
        // Picking all topics clears adBound and resets the list, while any other selection only
        // filters the packs by the selected tags.
        topicAdapter = new TopicTagAdapter(activity, topics, new TopicTagAdapter.TagSelectionListener() {
            @Override
            public void onAllTagsSelected() {
                if (stickerAdapter != null) {
                    adBound = false;
                    stickerAdapter.resetList();
                }
            }

            @Override
            public void onSelectionChanged(ArrayList<String> selectedTags, int position) {
                if (stickerAdapter != null) {
                    stickerAdapter.filterByTags(selectedTags);
                }
            }
        });
        // With zero or one topic there is nothing to choose between, so the bar is hidden.
        if (topics.size() <= 1) {
            topicRecycler.setVisibility(View.GONE);
        }
        topicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.addItemDecoration(new LinearSpacingItemDecoration(Navigator.dpToPx(activity, 8), 1));
        // Offline, no adapter, search listener or ad request is set up, and only the no-connection
        // view is shown.
        if (NetworkUtils.isConnected()) {
            topicRecycler.setAdapter(topicAdapter);
            stickerAdapter = createStickerAdapter(shopRecycler, activity, buildEmptyStickerList());
            shopRecycler.setAdapter(stickerAdapter);
            // Typing in the search field filters the packs by title and tags, as My materials does.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // stickerAdapter is the adapter assigned in this branch just above, so it is
                    // set before any text can be typed.
                    stickerAdapter.getFilter().filter(charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // The ad requests in createStickerAdapter and loadAds start before applyAdItemState,
            // which clears firstLoad for a non-empty category.
            loadAds();

            applyAdItemState(this.category);
            DialogDefaults dialogDefaults = AppConfig.dialogDefaults;
            noConnectionView.setVisibility(View.GONE);
            downloadButton.setVisibility(category.equals("") ? View.VISIBLE : View.INVISIBLE);
            // An interstitial is requested every time the view is created while connected,
            // including after rebuildView.
            AdManager2.showInterstitialAuto(activity,null);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }

        // The activity is finished before onBack is called, and only when a back listener is
        // present.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backListener != null) {
                    Navigator.finishActivity(activity);
                    backListener.onBack();
                }

            }
        });
        // Without downloaded packs in the catalogue the downloaded row is hidden.
        if (buildEmptyList().size() <= 0) {
            downloadedList.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * With a captured activity the overlay opens; otherwise getActivity is tried again and only a
     * toast is shown, without opening the overlay.
     */
    private void onDownloadClicked(View v) {
        // If the activity is lost, the overlay is not opened; a toast is shown only if getActivity()
        // returns one again.
        if (activity != null) {
            showOverlayFragment();
        } else {
            activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, getString(R.string.cannot_open_my_materials), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showOverlayFragment() {
        // removeTopFragment is passed as the close callback, so the overlay can take itself off
        // through this fragment.
        FragmentHelper.showMaterialDownloadedFragment(activity, R.id.fml_main_sticker_shop_fragment, this::removeTopFragment);
    }

    private void removeTopFragment() {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state; if the overlay is not found nothing happens.
        MaterialDownloadedFragment downloadedFragment = FragmentHelper.findMaterialDownloadedFragment(activity);
        if (downloadedFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(downloadedFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Preselects the category's topic; an empty category returns before firstLoad is touched.
     * toggleTag returns the topic's position, and its view holders only exist after the next
     * layout, so the work waits for that layout pass and the listener removes itself to run once.
     */
    public final void applyAdItemState(String t) {
        if (TextUtils.isEmpty(t)) {
            return;
        }
        firstLoad = false;
        if (topicAdapter != null) {
            int position = topicAdapter.toggleTag(t);
            topicRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Older platform versions only have the deprecated removal method, so both are
                    // kept to stop the listener repeating on every layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        topicRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        topicRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    TopicTagAdapter.TopicViewHolder holder;

                    // the selected topic becomes unclickable, every other topic gets its mask shown
                    if (topics != null)
                        for (int i = 0; i < topics.size(); i++) {
                            if (i == position) {
                                // Holders for topics outside the visible range come back null and
                                // are skipped, so only laid-out topics get clickability or masks
                                // changed.
                                holder = (TopicTagAdapter.TopicViewHolder) topicRecycler.findViewHolderForAdapterPosition(i);
                                if (holder != null)
                                    holder.itemView.setClickable(false);
                            } else {
                                holder = (TopicTagAdapter.TopicViewHolder) topicRecycler.findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    holder.maskLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                }
            });
        }
    }


    /**
     * The preview overlay is added into its own container with the given list and starting index.
     */
    public final void showPreview(List<StickerGridItem> stickers, int initialPosition, boolean onlyDownloaded) {
        FragmentHelper.showPreviewThumbnailFragment(activity, R.id.fml_preview_thumb_fragment, stickers, initialPosition, onlyDownloaded, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Builds this fragment's view again, now with the catalogue, if it is still shown. */
    private void rebuildView() {
        // Only a fragment that is still added and has a view is rebuilt; detaching and attaching
        // with commitNow runs onDestroyView and onCreateView at once, so the catalogue is read
        // again.
        if (isAdded() && getView() != null) {
            FragmentManager manager = getParentFragmentManager();
            manager.beginTransaction().detach(this).commitNowAllowingStateLoss();
            manager.beginTransaction().attach(this).commitNowAllowingStateLoss();
        }
    }


    /**
     * Returns false when an open preview was dismissed and the fragment stays, or true after this
     * fragment has removed itself.
     */
    public boolean onBackPressed() {
        AppUtils.hideKeyboard(activity);
        PreviewThumbnailFragment previewFragment = FragmentHelper.findPreviewThumbnailFragment(getActivity());
        if (previewFragment != null && previewFragment.isVisible()) {
            previewFragment.dismissPreview();
            return false;
        } else {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return true;
        }
    }

    public ArrayList<String> topics;

    /**
     * Copies every catalogue pack in order into a new list, which stays empty while the catalogue
     * is not loaded.
     */
    public final List<StickerGridItem> buildEmptyStickerList() {
        List<StickerGridItem> list = new ArrayList<>();
        ColorPalette colorPalette = AppConfig.colorPalette;
        // Every pack of the catalogue, in its order.
        if (colorPalette != null) {
            list.addAll(colorPalette.items);
        }
        return list;
    }


    /**
     * Chooses the promoted app: a single item is taken as it is; with two items the second is
     * taken if the first has this app's package name, compared without case, otherwise the first.
     * Other counts, a null body and failures choose nothing, e.g. three items set no ad.
     */
    public void loadAds() {
        AdApi.fetchAds(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {

                AdResponse data = response.body();
                if (data != null) {
                    ArrayList<AdItem> adItem = data.getAds();

                    if (adItem == null) {
                        return;
                    }
                    // app id hiện tại
                    String yourPackageName = activity.getApplicationContext().getPackageName();
                    if (adItem.size() == 1) {
                        setNativeAd(adItem.get(0));
                    } else if (adItem.size() == 2) {

                        if (yourPackageName.equalsIgnoreCase(adItem.get(0).getPackageName())) {
                            setNativeAd(adItem.get(1));
                        } else {
                            setNativeAd(adItem.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdResponse> call, Throwable throwable) {
            }
        }, "ads.json");
    }

    /**
     * The ad is stored in every case; it is bound now only if a card view is already known and not
     * yet filled, otherwise bindAdView binds it when the view arrives.
     */
    public final void setNativeAd(AdItem ad) {
        nativeAd = ad;

        if (!adBound && adView != null) {
            bindAdView(adView);
        }
    }

    /**
     * The view is stored even when no ad is known yet, so setNativeAd can fill it later.
     */
    public final void bindAdView(View view) {
        adView = view;
        if (nativeAd != null && !adBound) {
            adBound = true;

            UnifiedNativeAdView adViewNative = view.findViewById(R.id.tnaRoot);
            RoundedImageView iconView = adViewNative.findViewById(R.id.ad_app_icon);
            CardView tv = adViewNative.findViewById(R.id.backgroundTransparent);
            TextView headlineView = adViewNative.findViewById(R.id.ad_headline);
            TextView advertiserView = adViewNative.findViewById(R.id.ad_body);
            ImageView coverView = adViewNative.findViewById(R.id.imvCover);
            Button btnCall = adViewNative.findViewById(R.id.ad_call_to_action);
            TextViewProximaRegular sponsored = adViewNative.findViewById(R.id.advertiserView);
            sponsored.setText(nativeAd.getBody());

            iconView.postInvalidate();

            Picasso.get().load(nativeAd.getIconUrl()).into(iconView);
            Picasso.get().load(nativeAd.getCoverUrl()).into(coverView);
            headlineView.setText(nativeAd.getHeadline());
            advertiserView.setText(nativeAd.getBody());
            btnCall.setText(nativeAd.getCallToAction());
            // The cover keeps a 16:9 ratio of the screen width minus dimen_5x; a 1080 px width
            // with 60 px for the dimension gives 1020 × 9 / 16 = 573.75, cast to 573.
            int heightImage = (int) ((getResources().getDisplayMetrics().widthPixels - (int) (getResources().getDimension(R.dimen.dimen_5x))) * 9f / 16f);
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            layoutParams.height = heightImage;
            coverView.requestLayout();
            // The cover, the background card and the button all open the store page only when the
            // promoted app is not installed; for an installed app a click does nothing.
            coverView.setOnClickListener(v -> {
                onAdImageClicked(v);
            });

            layoutParams = tv.getLayoutParams();
            layoutParams.height = heightImage;
            tv.requestLayout();
            tv.setOnClickListener(v -> {
                onAdBackgroundClicked(v);
            });
            btnCall.setOnClickListener(v -> {
                onAdButtonClicked(v);
            });
        }
    }

    private void onAdImageClicked(View view) {
        if (!AppUtils.isAppInstalled(nativeAd.getPackageName())) {
            AppUtils.openAppStore(nativeAd.getPackageName(), activity);
        }
    }

    private void onAdBackgroundClicked(View view) {
        if (!AppUtils.isAppInstalled(nativeAd.getPackageName())) {
            AppUtils.openAppStore(nativeAd.getPackageName(), activity);
        }
    }

    private void onAdButtonClicked(View view) {
        if (!AppUtils.isAppInstalled(nativeAd.getPackageName())) {
            AppUtils.openAppStore(nativeAd.getPackageName(), activity);
        }
    }


    /**
     * Keeps the catalogue's packs whose type is not 1, and returns an empty list when the
     * catalogue is not loaded.
     */
    public final List<StickerGridItem> buildEmptyList() {
        List<StickerGridItem> list = new ArrayList<>();
        ColorPalette colorPalette = AppConfig.colorPalette;
        // The catalogue's packs that are on the device.
        if (colorPalette != null) {
            for (StickerGridItem item : colorPalette.items) {
                if (item.getType() != 1) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public int adStyle;
    public List<Integer> adPositions;
    public int loadedCount = 0;
    public int expectedCount = 0;

    /**
     * Each call resets the ad counters and positions and starts adStyle at 1, so a rebuilt view
     * plans its ads afresh.
     */
    public final StickerShopAdapter createStickerAdapter(RecyclerView recycler, Context context, List<StickerGridItem> origin) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycler.setLayoutManager(layoutManager);
        List<StickerGridItem> originList = new ArrayList<>();
        originList.addAll(origin);
        loadedCount = 0;
        expectedCount = 0;
        adPositions = new ArrayList<>();
        adStyle = 1;

        ArrayList<Integer> randomPositions = new ArrayList<>();
        List<AdsStickerItem> adsItems = new ArrayList<>();
        // Ad slots start at getMinValue and step by getDefaultValue below the list size, which is
        // capped at three steps; with min 2, step 5 and 20 packs the cap is 15, giving slots 2, 7
        // and 12 and three requests.
        int size = origin.size();
        if (size > DialogDefaults.getDefaultValue() * 3) {
            size = DialogDefaults.getDefaultValue() * 3;
        }
        for (int i = DialogDefaults.getMinValue(); i < size; i += DialogDefaults.getDefaultValue()) {
            adPositions.add(i);
            expectedCount++;
            // Each answered request raises loadedCount, and a loaded ad takes the slot at index
            // loadedCount − 1, so slots go by order of arrival rather than by request.
            AdManager2.loadReward(activity, new NativeAdCallback() {
                @Override
                public void onNativeAdLoaded(Object ad) {
                    // A result arriving while firstLoad is false is dropped without being counted
                    // toward loadedCount.
                    if (!firstLoad) {
                        return;
                    }

                    loadedCount++;
                    if (ad != null) {
                        AdsStickerItem adItem = new AdsStickerItem(ad);
                        // The second ad loaded gets span size 32 and every other ad 4.
                        adItem.setSpanSize(adStyle == 2 ? 32 : 4);
                        adsItems.add(adItem);
                        int currentPosition = adPositions.get(loadedCount - 1);
                        randomPositions.add(currentPosition);
                        adStyle++;
                        adCount++;
                    }

                    // Check đủ số lượng quảng cáo dự kiến
                    if (loadedCount >= expectedCount && stickerAdapter != null) {
                        stickerAdapter.setSpanCount(adCount);
                        stickerAdapter.insertAds(adsItems, randomPositions);
                    }
                }

                @Override
                public void onAdFailed() {
                    // A failure counts as answered, so once the last request answers the loaded
                    // ads are inserted, or the list is only refreshed when none loaded.
                    loadedCount++;
                    if (loadedCount >= expectedCount && stickerAdapter != null) {
                        if (!adsItems.isEmpty()) {
                            stickerAdapter.setSpanCount(adCount);
                            stickerAdapter.insertAds(adsItems, randomPositions);
                        } else {
                            stickerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // Packs of item type 1 open the preview at their index in the clicked list; any other pack
        // goes to the host listener.
        StickerShopAdapter.ItemClickListener listener = new StickerShopAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StickerGridItem item, List<StickerGridItem> list, int index) {
                if (activity != null) {
                    AppUtils.hideKeyboard(activity);
                }
                StickerGridItem data = item;
                if ((data).getItemType() == 1) {
                    showPreview(list, index, false);
                } else if (itemClickListener != null) {
                    itemClickListener.onStickerClick(data, index);
                }
            }
        };
        // The adapter gets the copied list and the list it was given, and drives the shared
        // progress bar and layout manager.
        stickerAdapter = new StickerShopAdapter(progressBar, layoutManager, null, getActivity(), originList, origin, getContext(), listener);
        // An empty list shows the no-data view and stops the outer scroll view scrolling, and a
        // non-empty one undoes both.
        stickerAdapter.setListStateListener(new StickerShopAdapter.ListStateListener() {
            @Override
            public void onListNotEmpty() {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
                if (scrollView != null) {
                    scrollView.setScrollingEnabled(true);
                }
            }

            @Override
            public void onListEmpty() {
                if (noDataView != null) {
                    noDataView.setVisibility(View.VISIBLE);
                }
                if (scrollView != null) {
                    scrollView.setScrollingEnabled(false);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollViewClickFixed.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollViewClickFixed v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Check if user has scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (stickerAdapter != null && stickerAdapter.canLoadMore()) { // this safe if adapter null
                        Log.d("jdoe", "onScrollChange: ");
                        // A loading row is shown first; after 1000 ms showMoreItems grows the
                        // visible count by one page, e.g. from 20 to 40 with a page size of 20.
                        stickerAdapter.showLoadingItem();

                        // show more items after a delay
                        new Handler(Looper.getMainLooper()).postDelayed(this::showMoreItems, 1000);
                    }
                }
            }

            private void showMoreItems() {
                int currentVisibleCount = stickerAdapter.getVisibleCount();
                stickerAdapter.setVisibleCount(currentVisibleCount + stickerAdapter.getDefaultPageSize());
            }
        });
        // The adapter hands the ad card view here, which is how bindAdView learns the view that
        // setNativeAd fills.
        stickerAdapter.setViewClickListener(new StickerShopAdapter.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                bindAdView(v);
            }
        });
        return stickerAdapter;
    }
}
