/*
 * Shows a searchable list of sticker packs in a RecyclerView, mixed with ad rows and loading
 * placeholders. A null entry becomes a progress row, type 4 entries carry a banner or native ad,
 * type 32 entries show a house-ad layout, and every other type is a sticker card whose image
 * Picasso loads from a resource, file, URL or asset. The Filter swaps filteredItems between the
 * full source list and a name-matched subset and sets isFiltering. Taps on a card go through
 * dispatchItemClick, which hands the listener either baseItems with a shifted index or the
 * filtered list with the raw index.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.ads.NativeAdBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.AdsStickerItem;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    // Height of the 16:9 image block, shared with the view holders
    public static int imageHeight;

    /**
     * Passed to NativeAdBinder when binding com.facebook.ads native ads.
     */
    public Activity activity;

    // List items currently displayed in the grid (may be a filtered subset)
    public List<StickerGridItem> filteredItems;

    // Full unfiltered list that searches run against
    public List<StickerGridItem> sourceItems;

    /**
     * True only after a non-empty query has been published; it picks which list and index
     * dispatchItemClick reports.
     */
    public boolean isFiltering;

    // Copy of the list handed to the click listener while not filtering
    public List<StickerGridItem> baseItems;

    // Screen metrics — used to size the shop image block
    public int imageWidth;


    /**
     * Optional; when null, notifyViewClick does nothing.
     */
    public ViewClickListener viewClickListener;


    /**
     * Stays zero until setSpanCount is called, and computeColumn returns 0 while it is zero or
     * negative.
     */
    public int spanCount;

    /**
     * Called for every sticker-card tap without a null check, so it must be non-null.
     */
    public StickerClickListener stickerClickListener;

    public StickerGridAdapter(LinearLayoutManager llm, Activity activity,
            List<StickerGridItem> baseItems, List<StickerGridItem> sourceItems,
            Context context,
            StickerClickListener stickerClickListener) {
        // Starts as the same list object as sourceItems, so an unfiltered adapter shows the source
        // list directly.
        this.filteredItems = sourceItems;
        this.sourceItems = sourceItems;
        // baseItems is copied, so later changes to the caller's list do not reach the click
        // listener.
        this.baseItems = new ArrayList<>();
        this.baseItems.addAll(baseItems);
        this.stickerClickListener = stickerClickListener;
        this.activity = activity;

        // Calculate displayed width that the image block will occupy
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // getDimension returns a float in pixels; the cast truncates it.
        int padding = (int) context.getResources().getDimension(R.dimen.dimen_5x);
        imageWidth = screenWidth - padding;
        // Keeps a 16:9 block: for example, if width minus padding is 1600 px, the height is 1600 *
        // 9 / 16 = 900 px.
        imageHeight = (int) ((float) imageWidth * 9 / 16f);
    }

    /**
     * Image taps and "free" button taps go through the same dispatch; the view argument is unused
     * by both.
     */
    private void onImageClicked(StickerGridItem item, int i, View v) {
        dispatchItemClick(item, i);
    }

    private void onActionClicked(StickerGridItem item, int i, View v) {
        dispatchItemClick(item, i);
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the fields the RecyclerView reads.
     */
    @Override
    public Filter getFilter() {
        // performFiltering only builds the result list; publishResults assigns filteredItems and
        // isFiltering on the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<StickerGridItem> resultList;
                // An empty query returns the source list object itself rather than a copy, which
                // restores the unfiltered view.
                if (charString.isEmpty()) {
                    resultList = getSourceItems(StickerGridAdapter.this);
                } else {
                    List<StickerGridItem> filteredList = new ArrayList<>();
                    for (StickerGridItem row : (List<StickerGridItem>) getSourceItems(StickerGridAdapter.this)) {
                        // Null placeholders and ad rows (types 4 and 32) are left out of search
                        // results; other rows match on a case-insensitive substring, e.g. "cat"
                        // matches "Cute Cats".
                        if (row != null && row.getType() != 4 &&
                            row.getType() != 32
                            && row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This stores the list performFiltering built, then redraws the whole
                // grid.
                filteredItems = (List<StickerGridItem>) filterResults.values;
                // The flag comes from the query text, not from the result size, so a query with no
                // matches still counts as filtering.
                isFiltering = !charSequence.toString().isEmpty();
                // A full refresh is used because the new list can differ in size and order from
                // the old one.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, such as after publishing a null result.
        if (filteredItems == null)
            return 0;

        return filteredItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders (type 1); everything else, including ads, uses the
        // shop card layout (type 0).
        if (filteredItems.get(position) == null)
            return 1;

        return 0;
    }

    /**
     * Counts how many odd values of i lie in 1 to position-1, which is position/2 rounded down,
     * capped at spanCount.
     */
    public final int computeColumn(int position) {
        if (spanCount <= 0)
            return 0;

        int range = position;
        int fullColumn = 0;
        // For example, with spanCount 3, position 5 visits i = 1 and 3 and gives 2, while position
        // 9 stops at 3 when the cap is reached.
        for (int i = 1; i < range; i = i + 2) {
            fullColumn++;
            if (fullColumn >= spanCount) {
                break;
            }
        }

        return fullColumn;
    }

    public final void dispatchItemClick(StickerGridItem item, int position) {
        if (!isFiltering) {
            // Outside a search the index is shifted down by computeColumn, e.g. position 5 with
            // spanCount 3 becomes 5 - 2 = 3 in baseItems.
            stickerClickListener.onStickerClick(item, baseItems, position - computeColumn(position));
        } else {
            // While filtering, the position already matches filteredItems and is passed unchanged.
            stickerClickListener.onStickerClick(item, filteredItems, position);
        }
    }

    public final void bindUnifiedAd(UnifiedNativeAd item, UnifiedNativeAdView adView1) {
        // The video callback only calls the superclass, so no extra action happens when a video
        // ends.
        VideoController vc = item.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView1.findViewById(R.id.ad_media);
        // The media view must be registered before setNativeAd so the SDK can place its content
        // there.
        adView1.setMediaView(mediaView);

        // Show image ads in the rounded image view, other media in the media view
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View variationSetId, View variationId) {
                RoundedImageView imageView = adView1.findViewById(R.id.imv_shop_image);

                // When the SDK inserts a plain image, the drawable is copied into the rounded shop
                // image and the media view is hidden, so static ads look like sticker cards.
                if (variationId instanceof ImageView) {
                    imageView.setImageDrawable(((ImageView) variationId).getDrawable());
                    imageView.getLayoutParams().height = getImageHeight();
                    imageView.setVisibility(View.VISIBLE);

                    mediaView.setVisibility(View.GONE);
                    imageView.requestLayout();
                } else {
                    // Any other child, such as a video, stays in the media view at the shared 16:9
                    // height, and the rounded image is hidden.
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.getLayoutParams().height = getImageHeight();
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChildViewRemoved(View variationSetId, View variationId) {
            }
        });

        // Assigning the asset views tells the SDK which views hold which part of the ad; headline
        // and call to action are then filled below.
        adView1.setHeadlineView(adView1.findViewById(R.id.ad_headline));
        adView1.setBodyView(adView1.findViewById(R.id.ad_body));
        // The whole rootAds container is the click target, not only the call-to-action button.
        adView1.setCallToActionView(adView1.findViewById(R.id.rootAds));
        adView1.setIconView(adView1.findViewById(R.id.ad_app_icon));
        adView1.setPriceView(adView1.findViewById(R.id.ad_price));
        adView1.setStarRatingView(adView1.findViewById(R.id.ad_stars));
        adView1.setStoreView(adView1.findViewById(R.id.ad_store));
        adView1.setAdvertiserView(adView1.findViewById(R.id.ad_advertiser));

        ((TextView) adView1.getHeadlineView()).setText(item.getHeadline());

        // Populate the call to action button

        Button adv = adView1.findViewById(R.id.ad_call_to_action);
        // The button found by ID is only filled with text here; it is not registered as the
        // call-to-action view.
        adv.setText(item.getCallToAction());


        // Populate the ratings and advertiser views if the ad contains ratings
        // or an advertiser string, respectively.
        if (item.getStarRating() == null) {
            // Views are hidden or shown again on each bind because holders are recycled between
            // ads.
            adView1.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView1.getStarRatingView()).setRating(item.getStarRating().floatValue());
            adView1.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser line is shown only when the ad supplies an advertiser string.
        if (item.getAdvertiser() == null) {
            adView1.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView1.getAdvertiserView()).setText(item.getAdvertiser());
            adView1.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view
        adView1.setNativeAd(item);
    }

    // Nested ViewHolder classes
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The bar is made indeterminate each time the row is bound.
         */
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * One layout serves sticker cards and all ad kinds; onBindViewHolder decides which parts are
     * visible.
     */
    public static class ShopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subtitleText;

        public UnifiedNativeAdView unifiedAdView;
        public FrameLayout nativeAdContainer;
        public com.facebook.ads.MediaView fbMediaView;

        public FrameLayout bannerAdContainer;

        public RelativeLayout myAdsLayout;

        public RoundedImageView shopImage;
        public LinearLayout headerLayout;
        public LinearLayout freeLayout;
        public ImageView iconImage;
        public TextView typeText;

        public ShopItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_shop_title);
            subtitleText = itemView.findViewById(R.id.txt_shop_sub_title);
            shopImage = itemView.findViewById(R.id.imv_shop_image);
            iconImage = itemView.findViewById(R.id.imgIconShop);
            typeText = itemView.findViewById(R.id.txtTypeShop);
            bannerAdContainer = itemView.findViewById(R.id.bannerAds);
            nativeAdContainer = itemView.findViewById(R.id.fmlNativeAds);
            unifiedAdView = itemView.findViewById(R.id.tnaRoot);
            myAdsLayout = itemView.findViewById(R.id.llMyAds);
            headerLayout = itemView.findViewById(R.id.header_item_sticker);
            freeLayout = itemView.findViewById(R.id.ll_shop_free);
            // Each findViewById may return null if the layout lacks that ID; bind checks only
            // typeText and subtitleText.
            fbMediaView = itemView.findViewById(R.id.native_ad_media);

            // All shop images share the same height
            shopImage.getLayoutParams().height = getImageHeight();
        }
    }

    public void setViewClickListener(
            ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Used by bind to pass the house-ad layout to the owner instead of handling its click here.
     */
    public final void notifyViewClick(View v) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // For loading rows this is null, and only the LoadingViewHolder branch at the end runs.
        final StickerGridItem item = filteredItems.get(i);
        if (holder instanceof ShopItemViewHolder) {
            final ShopItemViewHolder shopItemHolder = (ShopItemViewHolder) holder;
            if (item.getType() == 4) {
                // Type 4 rows are taken to be AdsStickerItem instances; the cast fails for any
                // other class.
                final AdsStickerItem adItem = (AdsStickerItem) filteredItems.get(i);

                shopItemHolder.headerLayout.setVisibility(View.GONE);

                Object adObject = adItem.getData();
                // With no ad object the row keeps whatever visibility it had from a previous bind.
                if (adObject == null)
                    return;


                if (adObject instanceof AdView) {
                    AdView adView = (AdView) adObject;
                    // A View can have only one parent, so a banner still attached to a recycled
                    // holder is detached before being added here.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    shopItemHolder.bannerAdContainer.addView(adView);
                    // A new ad request is issued every time this row is bound.
                    adView.loadAd(new AdRequest.Builder().build());

                    shopItemHolder.bannerAdContainer.setVisibility(View.VISIBLE);
                    shopItemHolder.nativeAdContainer.setVisibility(View.GONE);
                    shopItemHolder.fbMediaView.setVisibility(View.GONE);
                } else if (adObject instanceof UnifiedNativeAd) {
                    shopItemHolder.bannerAdContainer.setVisibility(View.GONE);
                    shopItemHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    shopItemHolder.fbMediaView.setVisibility(View.GONE);

                    UnifiedNativeAd unifiedAd = (UnifiedNativeAd) adObject;
                    bindUnifiedAd(unifiedAd, shopItemHolder.unifiedAdView);
                } else if (adObject instanceof NativeAd) {
                    shopItemHolder.bannerAdContainer.setVisibility(View.GONE);
                    shopItemHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    shopItemHolder.fbMediaView.setVisibility(View.VISIBLE);

                    // Ad-network objects are told apart by their runtime class; a com.facebook.ads
                    // NativeAd is bound through NativeAdBinder at the shared image height.
                    NativeAdBinder.registerNativeAd(activity,
                            (NativeAd) adObject,
                            shopItemHolder.unifiedAdView,
                            null,
                            shopItemHolder.fbMediaView,
                            imageHeight,
                            true);
                }
            } else if (item.getType() == 32) {
                shopItemHolder.headerLayout.setVisibility(View.GONE);
                shopItemHolder.myAdsLayout.setVisibility(View.VISIBLE);
                // Runs on every bind of this row, so the listener receives the layout each time
                // the row scrolls into view.
                notifyViewClick(shopItemHolder.myAdsLayout);
            } else {
                shopItemHolder.headerLayout.setVisibility(View.VISIBLE);
                shopItemHolder.myAdsLayout.setVisibility(View.GONE);
                shopItemHolder.bannerAdContainer.setVisibility(View.GONE);
                shopItemHolder.nativeAdContainer.setVisibility(View.GONE);
                shopItemHolder.titleText.setText(item.getName());
                RequestCreator creator = null;
                // Picasso's source depends on the type: 0 is a drawable resource, 2 is a local
                // file with the image URL as fallback, 1 is a URL, and 3 is an app asset.
                if (item.getType() == 0) {
                    creator = Picasso.get()
                            .load(item.resourceId);
                } else if (item.getType() == 2) {
                    File f = new File(item.getFilePath());
                    if (f.exists()) {
                        creator = Picasso.get()
                                .load(Uri.fromFile(f));
                    } else {
                        creator = Picasso.get()
                                .load(item.getImageUrl());
                    }
                } else if (item.getType() == 1) {
                    // Load image from URL
                    creator = Picasso.get()
                            .load(item.getImageUrl());
                } else if (item.getType() == 3) {
                    creator = Picasso.get()
                            .load("file:///android_asset/" + item.getAssetPath());
                }

                // noFade draws the image without Picasso's fade-in animation.
                creator.noFade();
                creator.into(shopItemHolder.shopImage);

                // The listener captures the position at bind time rather than reading the holder's
                // current position on click.
                shopItemHolder.shopImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClicked(item, i, v);
                    }
                });

                shopItemHolder.freeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onActionClicked(item, i, v);
                    }
                });

                // Set icon based on item type
                if (item.getType() == 1) {
                    if (item.isPremium()) {
                        shopItemHolder.iconImage.setImageResource(R.drawable.ic_sticker_premium);
                    } else {
                        shopItemHolder.iconImage.setImageResource(R.drawable.ic_sticker_video);
                    }
                } else {
                    shopItemHolder.iconImage.setImageResource(R.drawable.ic_sticker_downloaded);
                }

                if (shopItemHolder.typeText != null) {
                    // Label for the shop type text
                    if (item.getType() == 1) {
                        shopItemHolder.typeText.setText(item.isPremium() ? "Premium" : "Free");
                    } else {
                        shopItemHolder.typeText.setText("Use");
                    }
                }

                if (shopItemHolder.subtitleText != null) {
                    // Count label, pluralised when there is more than one
                    String type = "";
                    // Adds an "s" only for counts above one, e.g. 3 and "sticker" give "3
                    // stickers", while 1 or 0 give "1 sticker" or "0 sticker".
                    if (item.getCount() > 1) {
                        type = "s";
                    }
                    shopItemHolder.subtitleText
                            .setText(item.getCount() + " " + item.getUnit() + type);
                }
            }
        }

        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // View types 0 and 1 match getItemViewType; any other type leaves holder null.
        if (type == 0) {
            View vItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shop_home, parent, false);
            holder = new ShopItemViewHolder(vItem);
        } else if (type == 1) {
            View vLoading = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(vLoading);
        }
        return holder;
    }

    /**
     * Sets state 1 on the first non-ad item whose name matches, ignoring case, then refreshes only
     * that row.
     */
    public void markDownloaded(String name) {
        if (TextUtils.isEmpty(name))
            return;

        // Only the displayed list is scanned, so during a search an item outside the results is
        // not updated.
        for (int i = 0; i < filteredItems.size(); i++) {
            StickerGridItem item = filteredItems.get(i);
            if (item != null && item.getType() != 4 &&
                item.getType() != 32) {
                if (!TextUtils.isEmpty(item.getName())
                    && item.getName().equalsIgnoreCase(name)) {
                    item.setState(1);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public interface ViewClickListener {

        void onViewClick(View v);
    }

    public static int getImageHeight() {
        return imageHeight;
    }

    /**
     * Returns the value it stored, as do the other static accessors below; getSourceItems is what
     * the filter reads.
     */
    public static boolean setFiltering(StickerGridAdapter c1, boolean z1) {
        c1.isFiltering = z1;
        return z1;
    }

    public static List setFilteredItems(StickerGridAdapter c1, List list) {
        c1.filteredItems = list;
        return list;
    }

    public static List getSourceItems(StickerGridAdapter c1) {
        return c1.sourceItems;
    }

    public static List getFilteredItems(StickerGridAdapter c1) {
        return c1.filteredItems;
    }

    public interface StickerClickListener {

        /**
         * The position is an index into the list passed alongside it, as computed in
         * dispatchItemClick.
         */
        void onStickerClick(StickerGridItem stickerGridItem, List<StickerGridItem> listItems,
                int position);
    }
}
