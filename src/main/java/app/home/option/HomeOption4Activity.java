/*
 * Builds a home screen with six square action buttons, a bottom native ad and an image slider.
 * restorePresenterState sets the layout, computes buttonSize from the screen width, applies it to
 * each button, wires their clicks and places the ad fragment. showHomeScreen fills the pager with
 * an optional ad page plus three image slides and links the dot indicator. Every lookup and action
 * goes through the activity field rather than this, so that field must be set before either screen
 * method runs.
 */
package app.home.option;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import app.ads.ui.NativeAdFragment;
import app.ui.NetworkUtils;

import slider.SlideFragment;
import slider.SliderPagerAdapter;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.activity.StartHomeActivity;

public class HomeOption4Activity
        extends StartHomeActivity implements SlideFragment.OnSlideClickListener {

    /**
     * Host activity used for view lookups, resources and every inherited action helper; the
     * no-argument constructor leaves it null.
     */
    public StartHomeActivity activity;
    public ViewPager viewPager;
    public WormDotsIndicator dotsIndicator;
    /**
     * Button side in pixels, kept as a float until setButtonSquare truncates it; it stays 0 until
     * restorePresenterState computes it.
     */
    public float buttonSize;

    public HomeOption4Activity() {
    }

    public HomeOption4Activity(StartHomeActivity activity) {
        this.activity = activity;
    }

    private void openFeature(View v) {
        startCamera(activity);
    }

    private void openCamera(View v) {
        runWithStoragePermission(activity);
    }

    private void openCollage(View v) {
        runWithCropPermission(activity);
    }

    private void openGallery(View v) {
        openGalleryWithPermission(activity);
    }

    private void openRate(View v) {
        rateApp(activity);
    }

    private void openPolicy(View v) {
        PrivacyPolicy.showPrivacyPolicy(activity);
    }

    /**
     * Overwrites both dimensions of the view's existing layout params, so the view must already
     * have params, as views inflated from a layout do.
     */
    public final void setButtonSquare(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) buttonSize;
        params.height = (int) buttonSize;
        view.setLayoutParams(params);
    }

    @Override
    public void onSlideClick() {
        // The ad page, when added, sits at index 0, so slide b1 is position 1 with a network and
        // position 0 without one.
        launchPicker(activity, viewPager.getCurrentItem());
    }

    @Override
    public void showHomeScreen() {
        viewPager = activity.findViewById(R.id.vpg_slider);
        dotsIndicator = activity.findViewById(R.id.wdi_slider);

        List<Fragment> fragments = new ArrayList<>();

        // The ad page goes first and only when a network is available, so the pager holds 4 pages
        // online and 3 offline.
        if (NetworkUtils.isNetworkAvailable()) {
            NativeAdFragment adFragment = NativeAdFragment.newInstance(R.layout.ads_home_matchparent_fragment,
                    "ads.json",
                    -1,
                    R.layout.layout_admob_home_matchparent,
                    false);
            adFragment.setPreferSecondAd(true);
            fragments.add(adFragment);
        }
        SlideFragment slide1 = new SlideFragment();
        slide1.setOnSlideClickListener(this);
        slide1.setImageResource(R.drawable.b1);
        fragments.add(slide1);

        SlideFragment slide2 = new SlideFragment();
        slide2.setOnSlideClickListener(this);
        slide2.setImageResource(R.drawable.b2);
        fragments.add(slide2);

        SlideFragment slide3 = new SlideFragment();
        slide3.setOnSlideClickListener(this);
        slide3.setImageResource(R.drawable.b3);
        fragments.add(slide3);

        // The adapter gets the finished list before the indicator is attached, so the dots match
        // the 3 or 4 pages.
        SliderPagerAdapter adapter = new SliderPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        dotsIndicator.setViewPager(viewPager);

    }

    @Override
    public void restorePresenterState(Bundle savedInstanceState) {
        // The content view must be set first, because every findViewById below searches it.
        activity.setContentView(R.layout.home_option4_activity);

        // Example: a 1080 px wide screen with margin_home4 = 30 px and home4_btn_margin = 15 px
        // gives (1080 - 60 - 30) / 3 = 330 px per button side.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // three square buttons per row, minus the outer margins and the button margins
        buttonSize = (displayMetrics.widthPixels
                - activity.getResources().getDimension(R.dimen.margin_home4) * 2
                - activity.getResources().getDimension(R.dimen.home4_btn_margin) * 2) / 3;

        View featureBtn = activity.findViewById(R.id.home_feature_btn);
        View cameraBtn = activity.findViewById(R.id.home_camera_btn);
        View collageBtn = activity.findViewById(R.id.home_collage_btn);
        View galleryBtn = activity.findViewById(R.id.home_gallery_btn);
        View rateBtn = activity.findViewById(R.id.home_rate_btn);
        View policyBtn = activity.findViewById(R.id.home_policy_btn);

        // All six buttons get the same side length, so they stay square and equal whatever the
        // screen width.
        setButtonSquare(featureBtn);
        setButtonSquare(cameraBtn);
        setButtonSquare(collageBtn);
        setButtonSquare(galleryBtn);
        setButtonSquare(rateBtn);
        setButtonSquare(policyBtn);

        // Each handler ignores the clicked view and hands the host activity to an inherited
        // helper.
        featureBtn.setOnClickListener(v -> openFeature(v));
        cameraBtn.setOnClickListener(v -> openCamera(v));
        collageBtn.setOnClickListener(v -> openCollage(v));
        galleryBtn.setOnClickListener(v -> openGallery(v));
        rateBtn.setOnClickListener(v -> openRate(v));
        policyBtn.setOnClickListener(v -> openPolicy(v));

        // A second native ad, built with the default-background variant, is placed in the
        // ads_home_fragment container.
        NativeAdFragment fragment = NativeAdFragment.newInstanceDefaultBg(
                R.layout.ads_home3_fragment,
                "ads.json",
                R.layout.layout_admob_hom3,
                false);
        toggleFragmentVisibility(fragment, true, 0, 0,
                R.id.ads_home_fragment, -1, activity, false);
    }
}
