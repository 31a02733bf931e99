/*
 * Drives a RecyclerView sticker-shop grid that mixes material cards with ad rows (item types 4 and
 * 32) and a null entry that renders as a loading row. `allItems` is the master list, and
 * `insertAds` adds ads into it under a lock. `visibleItems` is the page actually shown. It is
 * rebuilt by the paging helpers (`fillVisibleItems`, `fillVisibleFromTagResults`), by the tag
 * filter (`filterByTags`) and by the text filter (`getFilter`), and `insertAdItems` puts ads back
 * at their master indexes. After each rebuild, `copyWithoutAds` refreshes `adFreeItems`, which
 * click listeners receive together with an ad-adjusted position. `canLoadMore` and `visibleCount`
 * drive paging: `showLoadingItem` appends the loading row and blocks further loads for one second,
 * and `setVisibleCount` re-pages the list.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.sticker.fragment.StickerShopFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.AppConfig;
import app.ui.DialogDefaults;

import app.collage2.AppUtils;

import app.ads.NativeAdBinder;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.AdsStickerItem;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.widgets.text.TextViewProxima;
import sweet.snap.art.widgets.text.TextViewProximaRegular;

/**
 * Maps view types 0 to 3 to four holder classes. Every mutator (`insertAds`, `refreshList`,
 * `filterByTags`, `resetList`, the filter results) ends with `notifyDataSetChanged`, so any list
 * change outside these paths needs its own notify.
 */
public class StickerShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements Filterable {

    /**
     * `visibleItems` with ad entries removed, so indexes match materials only. It is handed to the
     * item-click listener whenever the visible page contains ads.
     */
    private List<StickerGridItem> adFreeItems;
    /**
     * Master list of every item, ads included once `insertAds` runs. Its own monitor guards ad
     * insertion against the background filter copy.
     */
    private List<StickerGridItem> allItems;

    /**
     * Paging gate read by callers through `canLoadMore()`. It is cleared when a page already holds
     * every available item, during a text filter, and for one second after `showLoadingItem`.
     */
    private boolean canLoadMore = true;
    /**
     * Static, so the static holder constructors can size cards. It is written by each adapter
     * construction, and holders created before any adapter exists would read 0.
     */
    private static int itemImageHeight;
    private int contentWidth;
    private int strokeWidth,cornerRadius;
    private Activity activity;
    /**
     * ARGB string for cards whose item has no background color. `#5E` is the alpha byte over
     * black.
     */
    private String defaultCardColor = "#5E000000";
    private ArrayList<String> selectedTags;
    private int spanCount;
    /**
     * Initial page size, also restored by `filterByTags` and `resetList`.
     */
    private final int defaultPageSize = DialogDefaults.getMaxValue();
    /**
     * Number of entries the current page takes from `allItems` or `tagFilteredItems`. Bound rows
     * at positions below it drop a null loading entry.
     */
    private int visibleCount = defaultPageSize;
    /**
     * Index at which the last loading row was inserted.
     */
    private int loadingPosition = defaultPageSize;

    /**
     * Non-ad items from `allItems` whose tag equals a selected tag. While it is non-empty,
     * `insertAds` leaves `visibleItems` alone.
     */
    private List<StickerGridItem> tagFilteredItems;
    /**
     * The list the RecyclerView renders: materials, ads and possibly one null loading entry.
     */
    private List<StickerGridItem> visibleItems;

    public int getDefaultPageSize() {
        return defaultPageSize;
    }

    /**
     * Tag-count ceiling for tag-based paging. At `Integer.MAX_VALUE`, any non-empty selection
     * qualifies.
     */
    private int tagLimit = Integer.MAX_VALUE;
    /**
     * Set by `filterByTags` and by the text filter, and cleared nowhere here. Once true,
     * `insertAds` only updates `allItems`.
     */
    private boolean filtering;

    private ListStateListener listStateListener;

    private  ItemClickListener itemClickListener;
    private  ViewClickListener viewClickListener;




    /**
     * All three click sources funnel into `dispatchItemClick` with the position captured at bind
     * time. The clicked view is unused.
     */
    private void onItemCardClick(StickerGridItem item,int position,View view){
        dispatchItemClick(item,position);
    }

    private void onItemImageClick(StickerGridItem item,int position,View view){
        dispatchItemClick(item,position);
    }

    private void onItemActionClick(StickerGridItem item,int position,View view){
        dispatchItemClick(item,position);
    }

    /**
     * Converts a grid position into a position within the list handed to the listener, so the
     * listener can index that list directly.
     */
    private void dispatchItemClick(StickerGridItem item,int position){
        if(itemClickListener != null) {
            // With ads on screen, the ad-free list is shorter. The position is therefore reduced
            // by the number of ad slots `computeSpanOffset` counts before it.
            if(containsAd()){
               int offset = computeSpanOffset(position);
                itemClickListener.onItemClick(item, adFreeItems, position - offset);
            }else {
                // Without ads, positions already match, and a copy of `visibleItems` is passed so
                // the listener cannot change the adapter's list.
                List<StickerGridItem> filterItems = new ArrayList<>(visibleItems);
                itemClickListener.onItemClick(item, filterItems, position);
            }
        }
    }

    /**
     * Scans the visible page for any type 4 or type 32 entry. Null loading entries are skipped,
     * and an empty page returns false.
     */
    private boolean containsAd() {
        for(int i=0;i<visibleItems.size();i++){
            StickerGridItem item = visibleItems.get(i);
            if(item != null){
               if(item.getType() == 4 ||
                       item.getType() == 32){
                   return true;
                }
            }
        }
        return false;
    }

    public interface ItemClickListener{
        void onItemClick(StickerGridItem item, List<StickerGridItem> filteredItems, int position);
    }

    /**
     * Polled before requesting another page. A false value means the page is complete, a text
     * filter is active, or a load started less than a second ago.
     */
    public boolean canLoadMore(){
        return canLoadMore;
    }

    /**
     * Builds the first page from `items` at the default page size. The list `filteredItems` seeds
     * `adFreeItems` directly. The progress bar, layout manager and scroll view are not kept.
     */
    public StickerShopAdapter(ProgressBar progressBar, LinearLayoutManager linearLayoutManager,
                              NestedScrollView nestedScrollView, Activity activity,
                              List<StickerGridItem> filteredItems, List<StickerGridItem> items,
                              Context context,ItemClickListener itemClickListener)
    {

        // A private copy, so later ad insertions do not touch the caller's list.
        this.allItems = new ArrayList<>(items);
        this.visibleItems = new ArrayList<>();

        // `visibleItems` must exist before this call, because `fillVisibleItems` appends to it
        // when `allItems` has at least a page of entries.
        fillVisibleItems();

        this.adFreeItems = new ArrayList<>();
        adFreeItems.addAll(filteredItems);

        tagFilteredItems = new ArrayList<>();

        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.selectedTags = new ArrayList<>();
        // Screen width minus a dimension margin gives the card width.
        this.contentWidth = context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.dimen_5x);
        // A 16:9 image height. For example, a content width of 1040 px gives 1040 × 9 / 16 = 585
        // px.
        this.itemImageHeight = (int) (contentWidth * 9.0F / 16.0F);

        this.strokeWidth = (int) AppUtils.dpToPx(2.0F,activity) ;
        this.cornerRadius = (int)AppUtils.dpToPx(20.0F,activity);
    }

    /**
     * Exposes the shared card image height computed by the last constructed adapter.
     */
    public static int getItemImageHeight() {
        return itemImageHeight;
    }

    /**
     * Holds the material card views. The icon and header views are looked up but kept only as
     * locals.
     */
    public static class MaterialViewHolder extends RecyclerView.ViewHolder {

        private TextViewProxima titleText;
        private TextViewProximaRegular subtitleText;
        private RoundedImageView imageView;
        private TextView typeText;
        private CardView cardRoot;
        private LinearLayout freeContainer;
        protected TextViewProxima tagText;
        protected TextViewProxima dividerText;


        MaterialViewHolder(View itemView) {
            super(itemView);
             titleText = itemView.findViewById(R.id.txt_shop_title);
             subtitleText = itemView.findViewById(R.id.txt_shop_sub_title);
             imageView = itemView.findViewById(R.id.imv_shop_image);
             cardRoot = itemView.findViewById(R.id.backgroundTransparent);
            ImageView iconView = itemView.findViewById(R.id.imgIconShop);
            typeText =  itemView.findViewById(R.id.txtTypeShop);
            RelativeLayout headerItemSticker =   itemView.findViewById(R.id.header_item_sticker);
            freeContainer = itemView.findViewById(R.id.ll_shop_free);
            tagText = itemView.findViewById(R.id.tvTagMaterial);
            dividerText = itemView.findViewById(R.id.tv_divider);
            // The image and its card both take the shared 16:9 height, so every material card has
            // the same height regardless of its bitmap.
            imageView.getLayoutParams().height = itemImageHeight;
            cardRoot.getLayoutParams().height = itemImageHeight;

        }
    }

    /**
     * Row shown for a null entry, with a progress bar that `onBindViewHolder` sets to
     * indeterminate.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Row for type 4 ads. One layout holds a banner container, a native ad view and a media view,
     * and binding toggles which of them is visible.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bannerContainer;
        public FrameLayout nativeAdContainer;
        public UnifiedNativeAdView unifiedAdView;
        protected TextViewProxima tagText;
        public com.facebook.ads.MediaView mediaView;
        public CardView cardRoot;

        public AdViewHolder(View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.backgroundTransparent);
            cardRoot.getLayoutParams().height = itemImageHeight;
            bannerContainer = itemView.findViewById(R.id.bannerAds);
            nativeAdContainer = itemView.findViewById(R.id.fmlNativeAds);
            unifiedAdView = itemView.findViewById(R.id.tnaRoot);
            tagText = itemView.findViewById(R.id.tvTagMaterial);
            mediaView = itemView.findViewById(R.id.native_ad_media);
        }
    }


    /**
     * Row for type 32 in-house ads. Binding only shows `myAdsContainer` and hands it to the
     * view-click listener.
     */
    public static class MyAdsViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bannerContainer;
        public UnifiedNativeAdView unifiedAdView;
        protected TextViewProxima tagText;
        public CardView cardRoot;
        public RelativeLayout myAdsContainer;

        public MyAdsViewHolder(View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.backgroundTransparent);
            cardRoot.getLayoutParams().height = itemImageHeight;
            bannerContainer = itemView.findViewById(R.id.bannerAds);
            unifiedAdView = itemView.findViewById(R.id.tnaRoot);
            myAdsContainer = itemView.findViewById(R.id.llMyAds);
            tagText = itemView.findViewById(R.id.tvTagMaterial);
        }
    }


    /**
     * Runs on the main looper one second after `showLoadingItem`, reopening paging.
     */
    private void allowLoadMore(){
        canLoadMore =true;
    }

    /**
     * Text search over `allItems`, combined with any selected tags. `performFiltering` runs on the
     * Filter's worker thread, and `publishResults` runs on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Paging stays off while a non-empty query is shown. Only the empty-query branch
                // turns it back on.
                canLoadMore = false;
                filtering = true;
                // A copy taken under insertAds' lock, as ads may be inserted meanwhile.
                List<StickerGridItem> allItems;
                // Locks the same monitor `insertAds` uses, so the copy never sees a half-finished
                // insertion.
                synchronized (StickerShopAdapter.this.allItems) {
                    allItems = new ArrayList<>(StickerShopAdapter.this.allItems);
                }
                String charString = charSequence.toString();
                List<StickerGridItem> filteredList = new ArrayList<>();
                // An empty query means "no text filter". With tags selected, it keeps non-ad items
                // whose tag equals a selected tag; otherwise it returns everything, ads included.
                if (charString.isEmpty()) {
                    if(selectedTags.size() != 0) {
                        for (int i = 0; i < allItems.size(); i++) {
                            StickerGridItem item = allItems.get(i);
                            if (item.getType() == 4 ||
                                    item.getType() == 32) {
                                continue;
                            }
                            if(!TextUtils.isEmpty(item.getTag())){
                                for (String tag : selectedTags) {
                                    if (item.getTag().equalsIgnoreCase(tag)) {
                                        filteredList.add(item);
                                    }
                                }
                            }
                        }
                    }else {
                        // Unfiltered case: the full copy, ads included, so `publishResults` sees
                        // the same size as `allItems` and skips re-inserting ads.
                        filteredList = new ArrayList<>(allItems);
                    }
                    canLoadMore = true;
                } else {
                    // Non-empty query: skips null entries, ads, and items without a primary tag.
                    // Matching is a case-insensitive substring test.
                    for (StickerGridItem item : allItems) {
                        if (item == null || item.getType() == 4
                                || item.getType() == 32 ||
                                TextUtils.isEmpty(item.getTag()))
                            continue;

                        boolean canAddToFilter = false;
                        // Items without a tag list match on title only. For example, the query
                        // "cat" matches the title "Cute Cats".
                        if(item.getTags() == null || item.getTags().size() == 0){
                            if(item.getTitle().toLowerCase().contains(charString.toLowerCase())){
                                if(selectedTags.size() != 0) {
                                    for (String tag : selectedTags) {
                                       if( item.getTag().equalsIgnoreCase(tag)){
                                           canAddToFilter =true;
                                           break;
                                       }
                                    }
                                }else {
                                    canAddToFilter =true;
                                }
                            }
                        }else {
                            // With a tag list, either the title or any tag may contain the query.
                            // When tags are selected, the item's primary tag must also equal one
                            // of them.
                            List<String> itemTags = item.getTags();
                            for (int i=0;i<itemTags.size();i++) {
                                String tag =itemTags.get(i);
                                if (item.getTitle().toLowerCase().contains(charString.toLowerCase())
                                        || tag.toLowerCase().contains(charString.toLowerCase())) {

                                    if(selectedTags.size() != 0) {
                                        for (String selectedTag : selectedTags) {
                                            if( item.getTag().equalsIgnoreCase(selectedTag)){
                                                canAddToFilter =true;
                                                break;
                                            }
                                        }
                                    }else {
                                        canAddToFilter =true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (canAddToFilter) {
                            filteredList.add(item);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            // Swaps in the result, pages tag-only results, re-inserts ads when the list differs
            // from the master, then refreshes `adFreeItems`, the view and the empty-state
            // listener.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                visibleItems = (ArrayList<StickerGridItem>) filterResults.values;

                // Empty query with tags: keeps the result as `tagFilteredItems` and cuts it to the
                // current page size, replacing `visibleItems` again.
                if(TextUtils.isEmpty(charSequence) && selectedTags.size() != 0
                && selectedTags.size() < tagLimit){
                    tagFilteredItems = (ArrayList<StickerGridItem>) filterResults.values;
                   fillVisibleFromTagResults();
                }

                if(visibleItems == null){
                    visibleItems = new ArrayList<>();
                }
                // A full unfiltered result already equals `allItems` in size and holds the ads.
                // Any other size gets ads placed by master index.
                if(visibleItems.size() != allItems.size()){
                    insertAdItems();
                }

                // `adFreeItems` keeps its previous contents when the new list is empty.
                copyWithoutAds(visibleItems);
                notifyDataSetChanged();
                notifyEmptyStateListener();
            }
        };
    }

    /**
     * Reports whether `visibleItems` is empty. Nothing is called without a listener or when the
     * list is null. A lone loading entry counts as not empty.
     */
    private void notifyEmptyStateListener(){
        if(listStateListener != null){
            if(visibleItems != null){
                if(visibleItems.isEmpty()){
                    listStateListener.onListEmpty();
                }else {
                    listStateListener.onListNotEmpty();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if(visibleItems == null){
            return 0;
        }
        return visibleItems.size();
    }

    /**
     * A null entry marks the loading row. Type 4 maps to 2 and type 32 to 3, and each of these
     * values selects a layout in `onCreateViewHolder`.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: loading row, 2: ad item (type 4), 3: in-house ad item (type 32), 0: material
        if (visibleItems.get(position) == null) {
            return 1;
        }
        switch (visibleItems.get(position).getType()) {
            case 4:
                return 2;
            case 32:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Dispatches on the holder class, and each class expects its own entry kind. An `AdViewHolder`
     * position must hold an `AdsStickerItem`, and a `LoadingViewHolder` position holds null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final StickerGridItem item = visibleItems.get(position);
        if (holder instanceof MaterialViewHolder) {

            MaterialViewHolder holderMaterial = (MaterialViewHolder) holder;
            holderMaterial.titleText.setText(item.getTitle());
            holderMaterial.dividerText.setText(item.getTitle());
            // Line count is only known after layout, so the check is posted. When the title wraps
            // to two lines or more, the divider shows just the first word, e.g. "Cute Cats"
            // becomes "Cute".
            holderMaterial.titleText.post(new Runnable() {
                @Override
                public void run() {
                    int lines = holderMaterial.titleText.getLineCount();
                    if(lines > 1) {
                        String[] themeNameArray = item.getTitle().split(" ");
                        holderMaterial.dividerText.setText(themeNameArray[0]);
                    }
                }
            });
            // Capitalizes the first letter, e.g. "sticker" becomes "#Sticker". `substring(0, 1)`
            // needs a non-empty tag.
            String tag =
                    item.getTag().substring(0, 1).toUpperCase() + item.getTag().substring(1);
            holderMaterial.tagText.setText("#" + tag);
            // Four known tags pick `AppConfig.tagColors` entries 0 to 3. Any other tag keeps
            // whatever background the recycled view already had.
            if (item.getTag().equalsIgnoreCase("Sticker")) {
                applyRoundedBackground(holderMaterial.tagText,
                        AppConfig.tagColors[0], AppConfig.tagColors[0]);

            } else if (item.getTag().equalsIgnoreCase("Background")) {

                applyRoundedBackground(holderMaterial.tagText,
                        AppConfig.tagColors[1], AppConfig.tagColors[1]);
            } else if (item.getTag().equalsIgnoreCase("Frame")) {

                applyRoundedBackground(holderMaterial.tagText,
                        AppConfig.tagColors[2], AppConfig.tagColors[2]);
            } else if (item.getTag().equalsIgnoreCase("Filter")) {

                applyRoundedBackground(holderMaterial.tagText,
                        AppConfig.tagColors[3], AppConfig.tagColors[3]);
            }

            // Selects the image source by item type. Type 1 is a URL, 0 a resource id, 2 a local
            // file (falling back to the URL when the file is gone), and 3 an app asset path.
            RequestCreator creator = null;
            if(item.getType() == 1){
                creator = Picasso.get().load(item.getUrl());

            }else if(item.getType() == 0){
                creator = Picasso.get().load(item.resourceId);


            }else if(item.getType() == 2){
                File file = new File(item.getFilePath());
                if(file.exists()) {
                    creator = Picasso.get().load(Uri.fromFile(file));

                }else {
                    creator = Picasso.get().load(item.getUrl());

                }
            }else if(item.getType() == 3){
                creator = Picasso.get().load("file:///android_asset/"+item.getAssetPath());
            }
            // The same color resource is used while loading and on failure, so a broken image
            // looks like an unloaded one.
            creator.placeholder(R.color.background_cover_default)
            .error(R.color.background_cover_default);

            creator.into(holderMaterial.imageView);


            // The listeners capture the bind-time position, which goes through
            // `dispatchItemClick`'s ad-offset correction.
            holderMaterial.cardRoot.setOnClickListener((v)->onItemCardClick(item,position,v));
            holderMaterial.imageView.setOnClickListener((v)->onItemImageClick(item,position,v));

            String cardColor =item.getBackgroundColor();
            if(TextUtils.isEmpty(cardColor)){
                cardColor = defaultCardColor;
            }
            // `Color.parseColor` throws on malformed strings, and the catch falls back to a darker
            // translucent black.
            try {
                holderMaterial.cardRoot.setCardBackgroundColor(Color.parseColor(cardColor));
            }catch (Exception exp){
                holderMaterial.cardRoot.setCardBackgroundColor(Color.parseColor("#88000000"));
            }

            holderMaterial.freeContainer.setOnClickListener((v)->onItemActionClick(item,position,v));
            // Only type 1 items show "Premium" or "Free". Every other type reads "Use".
            if (holderMaterial.typeText != null) {
               if(item.getType() == 1) {
                    if (item.isPremium()) {
                        holderMaterial.typeText.setText("Premium");
                    } else {
                        holderMaterial.typeText.setText("Free");
                    }
                }else {
                   holderMaterial.typeText.setText("Use");
                }
            }
            if (holderMaterial.subtitleText != null) {
                int count = item.getCount();
                String countText;
                // Pluralizes by appending "s". For example, count 3 with tag "Sticker" gives "3
                // Stickers", while 1 or 0 give "1 Sticker" and "0 Sticker".
                if (count > 1) {
                    countText = String.format("%d %ss", item.getCount(), item.getTag());
                } else {
                    countText = String.format("%d %s", item.getCount(), item.getTag());
                }
                holderMaterial.subtitleText.setText(countText);
            }
        }
        if (holder instanceof AdViewHolder) {

            AdViewHolder extraHolder = (AdViewHolder) holder;

            AdsStickerItem myItem = (AdsStickerItem) visibleItems.get(position);
            Object ad = myItem.getData();

            if (ad != null) {
                // A banner is a single View that can move between recycled rows. It is detached
                // from any previous parent first, because Android rejects adding a view that
                // already has a parent.
                if (ad instanceof AdView) {
                    AdView banner = (AdView) ad;
                    if (banner.getParent() != null) {
                        ((ViewGroup) banner.getParent()).removeView(banner);
                    }
                    extraHolder.bannerContainer.addView(banner);

                    // A fresh request is issued on every bind of the banner.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    banner.loadAd(adRequest);
                    extraHolder.bannerContainer.setVisibility(View.VISIBLE);
                    extraHolder.nativeAdContainer.setVisibility(View.GONE);
                    extraHolder.mediaView.setVisibility(View.GONE);
                    extraHolder.tagText.setVisibility(View.VISIBLE);

                } else if (ad instanceof UnifiedNativeAd) {
                    extraHolder.bannerContainer.setVisibility(View.GONE);
                    extraHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    extraHolder.mediaView.setVisibility(View.GONE);
                    extraHolder.tagText.setVisibility(View.VISIBLE);

                    // An AdMob native ad fills the layout's native view. The Facebook media view
                    // stays hidden.
                    bindUnifiedAd((UnifiedNativeAd) ad, extraHolder.unifiedAdView);
                    applyRoundedBackground(extraHolder.tagText,
                            AppConfig.adTagColors[0],
                            AppConfig.adTagColors[0]);

                }else if(ad instanceof NativeAd){
                    NativeAd fad = (NativeAd) ad;
                    extraHolder.bannerContainer.setVisibility(View.GONE);
                    extraHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    extraHolder.mediaView.setVisibility(View.VISIBLE);
                    extraHolder.tagText.setVisibility(View.VISIBLE);
                    // Audience Network ads hide the AdMob background card and draw through
                    // `NativeAdBinder` at the shared image height.
                    extraHolder.unifiedAdView.findViewById(R.id.backgroundTransparent).setVisibility(View.GONE);

                    NativeAdBinder.registerNativeAd(activity, fad, extraHolder.unifiedAdView, null,
                            extraHolder.mediaView, this.itemImageHeight,true);

                    applyRoundedBackground(extraHolder.tagText,
                            AppConfig.adTagColors[0],
                            AppConfig.adTagColors[0]);

                }
            }


        }

        if (holder instanceof MyAdsViewHolder) {

            MyAdsViewHolder extraHolder = (MyAdsViewHolder) holder;

            extraHolder.myAdsContainer.setVisibility(View.VISIBLE);

            // The listener receives the container on every bind, not on a click, and can attach
            // its own handling there.
            dispatchViewClick(extraHolder.myAdsContainer);
            applyRoundedBackground(extraHolder.tagText,
                    AppConfig.adTagColors[0],
                    AppConfig.adTagColors[0]);

        }

        if (holder instanceof LoadingViewHolder) {

            LoadingViewHolder loadingVH = (LoadingViewHolder) holder;
            loadingVH.progressBar.setIndeterminate(true);
            // Positions inside the current page drop their null entry from the list during the
            // bind itself. No removal notification is sent here.
            if(position < visibleCount) {
                visibleItems.remove(position);
            }
        }

    }

    /**
     * Forwards a view to the optional view-click listener. Nothing happens when none is set.
     */
    private void dispatchViewClick(View view){
        if(viewClickListener != null){
            viewClickListener.onViewClick(view);
        }
    }

    /**
     * Wires an AdMob native ad into the card layout. The asset views are registered and filled
     * first, and `setNativeAd` comes last so the SDK sees the finished view.
     */
    private void bindUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.findViewById(R.id.backgroundTransparent).setVisibility(View.VISIBLE);
        VideoController vc = nativeAd.getVideoController();
        // The video end callback only defers to the default implementation.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // The SDK populates this media view with either an image child or a video child, and the
        // hierarchy listener below reacts to which one arrives.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Show still images in the rounded image view and videos in the media view
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // A still image is copied into the rounded image view at 16:9 height and the media
                // view is hidden, so images get rounded corners like material cards.
                RoundedImageView imageView = (RoundedImageView) adView.findViewById(R.id.imv_shop_image);
                CardView background = (CardView) adView.findViewById(R.id.backgroundTransparent);
                if (child instanceof ImageView) {
                    ImageView myNewChild = (ImageView) child;
                    Drawable mainImage = myNewChild.getDrawable();
                    imageView.setImageDrawable(mainImage);
                    imageView.getLayoutParams().height = itemImageHeight;
                    background.getLayoutParams().height = itemImageHeight;
                    imageView.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.GONE);
                    imageView.requestLayout();
                } else {
                    // Any non-ImageView child is treated as video: the media view is shown at card
                    // height and the rounded image view is hidden.
                    mediaView.getLayoutParams().height = itemImageHeight;
                    mediaView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The whole ad view is the call-to-action, so a tap anywhere on the card counts as an ad
        // click.
        adView.setCallToActionView(adView);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headlineTextView = (TextView) adView.getHeadlineView();
        headlineTextView.setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad lacks them, so recycled rows do not show a
        // previous ad's rating or advertiser.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);
    }


    /**
     * Reverses `getItemViewType`. Unknown types fall through to the material layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View itemLoading = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(itemLoading);
            case 2:
                View adsBanners = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_shop, parent, false);
                return new AdViewHolder(adsBanners);
            case 3:
                View myAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ads_shop, parent, false);
                return new MyAdsViewHolder(myAds);
            default:
                View itemMaterial = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_shop, parent, false);
                return new MaterialViewHolder(itemMaterial);
        }
    }

    /**
     * Re-inserts ads into the visible list at the indexes they hold in `allItems`. For example,
     * with `allItems` = [m, m, ad, m] and `visibleItems` = [a, b, c], index 2 yields [a, b, ad,
     * c].
     */
    private void insertAdItems() {
        if(visibleItems == null){
            return;
        }
        if(allItems == null){
            return;
        }
        // The bound is re-read each pass, so the list grows as ads go in and later indexes are
        // checked against the enlarged list. The check uses the item type in `allItems`, not in
        // `visibleItems`.
        for (int i = 0; i < visibleItems.size(); i++) {
            StickerGridItem item = allItems.get(i);
            if (item.getType() == 4 ||
                    item.getType() == 32) {
                visibleItems.add(i, item);
            }
        }
    }

    /**
     * Rebuilds `adFreeItems` from the given list minus type 4 and type 32 entries. Null loading
     * entries are kept. An empty or null input leaves the old list in place.
     */
    private void copyWithoutAds( List<StickerGridItem> filterItems) {
        if (filterItems != null && filterItems.size() > 0) {
            adFreeItems = new ArrayList<>();
            adFreeItems.addAll(filterItems);

            Iterator<StickerGridItem> iter = adFreeItems.iterator();
            while (iter.hasNext()) {
                StickerGridItem menuItem = iter.next();
                if (menuItem != null && (menuItem.getType() == 4
                        || menuItem.getType() == 32)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Adds ads into the master list at the paired indexes. The two lists are matched by position,
     * and `adsIndexes` needs at least as many entries as `adsStickerItems`.
     */
    public void insertAds(List<AdsStickerItem> adsStickerItems, ArrayList<Integer> adsIndexes) {
            synchronized (allItems) {
            for (int i = 0; i < adsStickerItems.size(); i++) {
                // Indexes apply in order, so each refers to the list after the earlier insertions.
                allItems.add(adsIndexes.get(i), adsStickerItems.get(i));
                // Only an unfiltered page mirrors the insertion. Filtered pages pick ads up later
                // through `insertAdItems`.
                if (tagFilteredItems.size() == 0 && !filtering) {
                    visibleItems.add(adsIndexes.get(i), adsStickerItems.get(i));
                }
            }
        }
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the page for the current `visibleCount`. It uses tag results plus ads when tags are
     * selected, and otherwise appends from `allItems` through `fillVisibleItems`.
     */
    public void refreshList() {
        if (selectedTags.size() != 0 && (selectedTags.size() < tagLimit)) {
            fillVisibleFromTagResults();
            insertAdItems();
        } else {
            fillVisibleItems();
        }
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
    }

    /**
     * Clears the visible list before refreshing, so `fillVisibleItems` builds the new page from
     * scratch instead of appending to the old one.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        visibleItems =new ArrayList<>();
        refreshList();

    }


    /**
     * Applies a tag selection from the first page. Null is treated as no tags. Items are taken
     * from `allItems` in master order, with ads excluded and re-inserted afterwards.
     */
    public void filterByTags(ArrayList<String> selectedTags) {
        if(visibleItems == null){
            return;
        }
        if(allItems == null){
            return;
        }
        // Paging restarts at the default size, because the old `visibleCount` applied to a
        // different list.
        visibleCount = defaultPageSize;
        canLoadMore = true;
        tagFilteredItems = new ArrayList<>();

        filtering = true;
        this.selectedTags = selectedTags;
        if (selectedTags == null) {
            this.selectedTags = new ArrayList<>();
        }

        //get items which belongs to selected tags
        for (StickerGridItem item : allItems) {
            if (item != null && (item.getType() != 4 && item.getType() != 32)
                    && !TextUtils.isEmpty(item.getTag())
            ) {
                for (String tag : this.selectedTags) {
                    if (item.getTag().equalsIgnoreCase(tag)) {
                        tagFilteredItems.add(item);
                    }
                }
            }
        }

        // With no tags selected, `tagFilteredItems` stays empty, so the page becomes empty, or all
        // of that empty list when `visibleCount` exceeds zero.
        fillVisibleFromTagResults();

        insertAdItems();
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
        notifyEmptyStateListener();
    }

    public void setListStateListener(ListStateListener listStateListener){
        this.listStateListener = listStateListener;
    }

    /**
     * Returns to the unfiltered first page: tags cleared, default page size, items taken straight
     * from `allItems` including any ads already inserted there.
     */
    public void resetList() {
        if(visibleItems == null){
            return;
        }
        if(allItems == null){
            return;
        }
        selectedTags = new ArrayList<>();
        visibleCount = defaultPageSize;
        canLoadMore = true;
        visibleItems = new ArrayList<>();
        fillVisibleItems();
        copyWithoutAds(visibleItems);
        // A static flag on the fragment tells it the next load is a first load.
        StickerShopFragment.firstLoad = true;
        notifyDataSetChanged();
        notifyEmptyStateListener();
    }

    /**
     * Appends a null entry that renders as a loading row. Paging is blocked immediately and
     * reopened by a main-looper callback one second later.
     */
    public void showLoadingItem() {
        canLoadMore = false;
        new Handler(Looper.getMainLooper()).postDelayed(()->allowLoadMore(),1000);
        loadingPosition = visibleItems.size();
        visibleItems.add(null);
        notifyItemInserted(loadingPosition);

    }


    /**
     * Pages the master list. When `visibleCount` exceeds the size, everything is shown and paging
     * stops. Otherwise the first `visibleCount` items are appended to the current list without
     * clearing it.
     */
    private void fillVisibleItems(){
        // For example, `visibleCount` 20 with 15 items copies all 15 and disables loading. With 50
        // items, entries 0 to 19 are appended. Exactly 20 items take the append branch.
        if (visibleCount > allItems.size()) {
            canLoadMore =false;
            visibleItems = new ArrayList<>(allItems);
        } else {
            for (int i =0; i< visibleCount; i++) {
                visibleItems.add(allItems.get(i));
            }
        }
    }


    /**
     * Pages the tag results. When `visibleCount` exceeds their count, all are shown and paging
     * stops. Otherwise the first `visibleCount` results are re-checked against `selectedTags`.
     */
    private void fillVisibleFromTagResults(){
        if (visibleCount > tagFilteredItems.size()) {
            canLoadMore =false;
            visibleItems = new ArrayList<>(tagFilteredItems);
        } else {
            visibleItems = new ArrayList<>();
            //get items which belongs to selected tags
            for (int i =0; i< visibleCount; i++) {
                StickerGridItem item = tagFilteredItems.get(i);
                if (item != null && (item.getType() != 4 && item.getType() != 32)
                        && !TextUtils.isEmpty(item.getTag())
                ) {
                    // Each selected tag equal to the item's tag adds it once more, so duplicate
                    // selections repeat an item.
                    for (String tag : selectedTags) {
                        if (item.getTag().equalsIgnoreCase(tag)) {
                            visibleItems.add(item);
                        }
                    }
                }
            }
        }
    }


    /**
     * Receives the empty and non-empty outcomes from `notifyEmptyStateListener` after filtering or
     * a reset.
     */
    public interface ListStateListener{
        void onListNotEmpty();
        void onListEmpty();
    }


    /**
     * Current page size, which `setVisibleCount` changes and the resets restore to the default.
     */
    public int getVisibleCount(){

        return visibleCount;
    }

    /**
     * Callback that `onBindViewHolder` calls with the in-house ad container on every bind of that
     * row.
     */
    public interface ViewClickListener{
        void onViewClick(View view);
    }

    public void setViewClickListener(ViewClickListener listener){
        this.viewClickListener = listener;
    }

    /**
     * Grid column count, used as the cap on ad slots counted by `computeSpanOffset`.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }


    /**
     * Counts ad slots before a position, for the click-position correction. It returns 0 while
     * `spanCount` is unset or non-positive.
     */
    private int computeSpanOffset(int position){
        if(spanCount <= 0){
            return 0;
        }
        int adsCount = 0;
        // Slots start at `DialogDefaults.getMinValue()` and repeat every `getDefaultValue()`
        // positions. Each slot index below `position` adds one.
        for(int i=DialogDefaults.getMinValue();i<position;i+= DialogDefaults.getDefaultValue()){
            adsCount++;
            // The count stops at `spanCount`, so it never exceeds the column count.
            if(adsCount >= spanCount){
                break;
            }
        }
        return adsCount;
    }


    /**
     * Gives a view a rounded, stroked background. It uses `cornerRadius` (20dp) and `strokeWidth`
     * (2dp) computed in the constructor.
     */
    public void applyRoundedBackground(View view, int backgroundColor, int borderColor) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values, an x and y radius for each of the four corners, all equal, so every corner
        // is rounded the same.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(strokeWidth, borderColor);
        // `setBackground` exists only from API 16, so older devices use `setBackgroundDrawable`.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(gradientDrawable);
        } else {
            view.setBackground(gradientDrawable);

        }
    }

}
