/*
 * Shows one ad inside a card layout, either a house ad fetched from a remote link or whatever
 * AdManager2's reward chain supplies. The factory methods pack settings into arguments, onCreate
 * reads them back with defaults, and onCreateView inflates the layout, keeps its views in fields
 * and starts loading. Because loadAd and bindAd write to those view fields, they only work after
 * onCreateView. setCornerRadius and setImagePadding are read only in onCreateView, so they must be
 * called before the view is created. A house ad is bound by filling the card and wiring clicks to
 * the store page or the ad's link.
 */
package app.ads.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import remote.AdApi;
import promo.AdItem;
import promo.AdResponse;
import app.util.UiUtils;
import sweet.snap.art.filters.selfies.R;
import ads.AdManager2;

import java.util.ArrayList;

public class NativeAdFragment extends Fragment {
    /**
     * Set in onCreate from getActivity; used for the package name comparison and for the reward
     * chain.
     */
    public FragmentActivity activity;
    public AdLoadListener listener;
    public int layoutId;
    public int backgroundColor;
    public String adsLink;
    /**
     * Radius in dp, applied only when greater than zero.
     */
    public int cornerRadius = 0;
    /**
     * Doubled before being passed to the image-height helper in onCreateView.
     */
    public int imagePadding;
    public int nativeLayout;
    public boolean showAction;
    public FrameLayout bannerContainer;
    public View adContainer;
    public CardView cardView;
    public UnifiedNativeAdView unifiedAdView;
    public MediaView adMediaView;
    public ImageView coverImage;
    /**
     * When true at view creation, the house-ad path runs instead of the AdManager2 chain; set by
     * markDataLoaded.
     */
    public boolean dataLoaded = false;
    /**
     * With two or more fetched items, forces the second one, overriding the self-promotion check.
     */
    public boolean preferSecondAd;
    public boolean showMyAd = true;
    public com.facebook.ads.MediaView facebookMediaView;
    public static final int DEFAULT_VALUE;

    /**
     * The keys here must match those read in onCreate; "layoutBg" carries the card color, where 0
     * means keep the layout's own.
     */
    public static Bundle createArguments(int layoutId, String adsLink, int bgColor, int nativeLayout, boolean showAction, boolean showMyAd2) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        bundle.putInt("layoutBg", bgColor);
        bundle.putString("adsLink", adsLink);
        bundle.putInt("nativeLayout", nativeLayout);
        bundle.putBoolean("showAction", showAction);
        bundle.putBoolean("showMyAd", showMyAd2);
        return bundle;
    }

    public static void openMarket(NativeAdFragment nativeAdFragment, String str) {
        String stringBuilder = "market://details?id=" + str;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder));
        try {
            nativeAdFragment.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            nativeAdFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }

    /**
     * Always enables showMyAd.
     */
    public static NativeAdFragment newInstance(int layoutId, String adLink, int bgColor, int nativeLayout, boolean showAction) {
        NativeAdFragment nativeAdFragment = new NativeAdFragment();
        nativeAdFragment.setArguments(createArguments(layoutId, adLink, bgColor, nativeLayout, showAction, true));
        return nativeAdFragment;
    }

    /**
     * Passes 0 as the color, so onCreateView leaves the card background as inflated.
     */
    public static NativeAdFragment newInstanceDefaultBg(int layoutId, String adLink, int nativeLayout, boolean showAction) {
        NativeAdFragment nativeAdFragment = new NativeAdFragment();
        nativeAdFragment.setArguments(createArguments(layoutId, adLink, 0, nativeLayout, showAction, true));
        return nativeAdFragment;
    }

    public void loadAd() {
        String adLink = this.adsLink;
        // A missing or empty link hides the container (8 is View.GONE) and no request is made.
        if (adLink == null || UiUtils.isStringEmpty(adLink)) {
            this.adContainer.setVisibility(8);
        } else {
            AdApi.fetchAds(new Callback<AdResponse>() {
                @Override
                public void onResponse(Call<AdResponse> apiCall, Response<AdResponse> apiResponse) {
                    // Retrofit gives a null body for unsuccessful responses; then nothing is bound
                    // and the container keeps its current visibility.
                    AdResponse adResponse = apiResponse.body();
                    if (adResponse != null) {
                        ArrayList<AdItem> data = adResponse.getItems();
                        if (data == null) {
                            return;
                        }
                        String packageName = NativeAdFragment.this.activity.getPackageName();
                        int i;
                        // Selection example: with items [A, B], preferSecondAd binds B; otherwise
                        // if A's package equals this app's, ignoring case, B is bound, else A. An
                        // empty list binds nothing.
                        if (data.size() == 1) {
                            NativeAdFragment.this.bindAd(data.get(0));
                        } else if (data.size() >= 2) {
                            if (NativeAdFragment.this.preferSecondAd) {
                                NativeAdFragment.this.bindAd(data.get(1));
                                return;
                            } else if (packageName.equalsIgnoreCase(data.get(0).getPackageName())) {
                                // skip the ad that promotes this app itself
                                i = 1;
                            } else {
                                i = 0;
                            }
                            NativeAdFragment.this.bindAd(data.get(i));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdResponse> apiCall, Throwable th) {
                    // A network failure hides the whole ad container.
                    NativeAdFragment.this.adContainer.setVisibility(8);
                }
            }, this.adsLink);
        }
    }

    public void setCornerRadius(int i) {
        this.cornerRadius = i;
    }

    public void setImagePadding(int i) {
        this.imagePadding = i;
    }

    public void setPreferSecondAd(boolean z) {
        this.preferSecondAd = z;
    }

    /**
     * Replaces any platform ad display with the house ad: the banner and both media views are
     * hidden, the cover image and sponsor label shown, and the advertiser row hidden. Picasso
     * loads the icon and cover asynchronously. Only the ads label and call-to-action button are
     * null-checked, so layouts without them still bind; the other views must exist in the card.
     */
    public void bindAd(final AdItem ad) {
        this.bannerContainer.setVisibility(8);
        this.adContainer.setVisibility(0);
        this.facebookMediaView.setVisibility(8);
        ImageView adAppIcon = (ImageView) this.cardView.findViewById(R.id.ad_app_icon);
        TextView adHeadline = (TextView) this.cardView.findViewById(R.id.ad_headline);
        TextView adBody = (TextView) this.cardView.findViewById(R.id.ad_body);
        this.adMediaView.setVisibility(8);
        TextView adSponsor = (TextView) this.cardView.findViewById(R.id.ad_sponsor);
        LinearLayout advertiserView = (LinearLayout) this.cardView.findViewById(R.id.advertiserView);
        Button callToAction = (Button) this.cardView.findViewById(R.id.ad_call_to_action);
        View rltAdsLabel = this.cardView.findViewById(R.id.rlt_ads_label);
        if (rltAdsLabel != null) {
            rltAdsLabel.setVisibility(View.VISIBLE);
        }
        Picasso.get().load(ad.getIconUrl()).into(adAppIcon);
        Picasso.get().load(ad.getImageUrl()).into(this.coverImage);
        adHeadline.setText(ad.getTitle());
        adBody.setText(ad.getDescription());
        this.coverImage.setVisibility(View.VISIBLE);
        adSponsor.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.GONE);
        // The card and the button route clicks the same way, so tapping anywhere on the card acts
        // like the button.
        this.cardView.setOnClickListener(new CardClickListener(ad));

        if (callToAction != null) {
            String buttonText = ad.getButtonText();
            callToAction.setText(buttonText);
            callToAction.setOnClickListener(new CallToActionClickListener(ad));
        }
    }

    public void markDataLoaded() {
        this.dataLoaded = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        if (getArguments() != null) {
            // -1 marks an absent layout id and falls back to the default home layout.
            this.layoutId = getArguments().getInt("layoutId", -1);
            if (this.layoutId == -1) {
                this.layoutId = R.layout.ads_home_fragment;
            }
            this.backgroundColor = getArguments().getInt("layoutBg", 0);
            this.adsLink = getArguments().getString("adsLink");
            this.nativeLayout = getArguments().getInt("nativeLayout", R.layout.layout_native_home);
            this.showAction = getArguments().getBoolean("showAction", false);
            this.showMyAd = getArguments().getBoolean("showMyAd", true);
        } else {
            this.layoutId = R.layout.ads_home_fragment;
            this.nativeLayout = R.layout.layout_native_home;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(this.layoutId, container, false);
        this.adContainer = inflate.findViewById(R.id.fmlNativeAds);
        this.bannerContainer = (FrameLayout) inflate.findViewById(R.id.bannerAds);
        this.cardView = (CardView) inflate.findViewById(R.id.rootView);
        this.unifiedAdView = (UnifiedNativeAdView) inflate.findViewById(R.id.tnaRoot);
        this.adMediaView = (MediaView) inflate.findViewById(R.id.ad_media);
        this.coverImage = (ImageView) inflate.findViewById(R.id.imvCover);
        this.facebookMediaView = (com.facebook.ads.MediaView) inflate.findViewById(R.id.native_ad_media);
        // 0 doubles as "unset", so the card keeps the color from its layout.
        if (this.backgroundColor != 0) {
            this.cardView.setCardBackgroundColor(this.backgroundColor);
        }
        if (this.cornerRadius > 0) {
            // The radius is stored in dp and converted to pixels for the card.
            this.cardView.setRadius(UiUtils.dpToPx(this.cornerRadius, inflate.getContext()));
        }
        if (this.dataLoaded) {
            loadAd();
        } else {
            AdManager2.loadRewardChain(this.activity, this.nativeLayout, this.showAction, new AdChainCallback(this));
        }
        // Example: an imagePadding of 8 passes 16 to the height helper.
        View rlt_ads_image = inflate.findViewById(R.id.rlt_ads_image);
        if (rlt_ads_image != null) {
            UiUtils.setViewHeightByAspectRatio(this.activity, rlt_ads_image, this.imagePadding * 2);
        }
        return inflate;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Without a package name the ad's link is opened with a VIEW intent; otherwise the store page
     * for that package opens via openMarket.
     */
    class CardClickListener implements View.OnClickListener {
        final AdItem ad;

        CardClickListener(AdItem adItem) {
            this.ad = adItem;
        }

        @Override
        public void onClick(View view) {
            if (this.ad.getPackageName() == null || this.ad.getPackageName().isEmpty()) {
                NativeAdFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.ad.getLink())));
            } else {
                NativeAdFragment.openMarket(NativeAdFragment.this, this.ad.getPackageName());
            }
        }
    }

    /**
     * Routes button taps exactly as the card click listener does.
     */
    class CallToActionClickListener implements View.OnClickListener {
        final AdItem ad;

        CallToActionClickListener(AdItem adItem) {
            this.ad = adItem;
        }

        @Override
        public void onClick(View v) {
            if (this.ad.getPackageName() == null || this.ad.getPackageName().isEmpty()) {
                NativeAdFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.ad.getLink())));
            } else {
                NativeAdFragment.openMarket(NativeAdFragment.this, this.ad.getPackageName());
            }
        }
    }

    /**
     * Callback pair for reporting whether an ad loaded, held in the public listener field.
     */
    public interface AdLoadListener {
        void onFailed();

        void onSuccess();
    }
}
