/*
 * Pages through sticker packs in a ViewPager, with arrow buttons that hide at either end. Tapping
 * a page's action runs one of three paths: it hands the item to the host, asks for premium, or
 * downloads the pack through FileDownloader, sometimes only after an ad. setStickers must be
 * called before the view is created, because onCreateView builds the adapter from that list.
 * currentSticker and currentPosition carry the item from onRewardReady to onRewardResult, and
 * adShownCount counts finished ads across taps.
 */
package app.sticker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.premium.PremiumDialogFragment;

import app.editor.adapter.StickerPreviewAdapter;

import java.util.List;

import app.ui.AppConfig;
import app.ui.AppSettings;
import app.ui.PrefsUtils;
import app.ui.FileDownloader;

import app.ui.widget.StickerGridItemListener;

import ads.AdManager2;
import ads.RewardedAdCallback;

import app.collage2.FragmentHelper;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.shop.ShopActivity;
import sweet.snap.art.ui.shop.fragment.PreviewViewPager;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class PreviewThumbnailFragment extends Fragment {

    /**
     * The FileDownloader that performs pack downloads in showRewardAd.
     */
    public FileDownloader rewardAdLoader;
    public PreviewViewPager viewPager;
    public StickerPreviewAdapter previewAdapter;
    public List<StickerGridItem> stickers;
    public FragmentActivity activity;
    /**
     * currentPosition and currentSticker are set when a splash ad reports ready and read when the
     * interstitial result arrives.
     */
    public int currentPosition;
    public StickerGridItem currentSticker;
    /**
     * Bound to the main looper so the delayed label reset runs on the UI thread.
     */
    public Handler handler;
    /**
     * The host activity when it implements StickerGridItemListener, otherwise null, in which case
     * taps on items that are not type 1 are ignored.
     */
    public StickerGridItemListener selectListener;
    /**
     * Grows each time an ad closes after being shown; once it passes five, the next finished ad
     * starts the download directly.
     */
    public int adShownCount = 0;

    /**
     * Packs the start page and flags into arguments so they survive fragment re-creation.
     */
    public static PreviewThumbnailFragment newInstance(int position, boolean isFrame, boolean showVideo) {
        PreviewThumbnailFragment fragment = new PreviewThumbnailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("is_frame", isFrame);
        args.putBoolean("showVideo", showVideo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the caller's list itself rather than a copy; changes to it show up after the adapter
     * is notified.
     */
    public void setStickers(List<StickerGridItem> list) {
        stickers = list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails and selectListener
            // stays null.
            selectListener = (StickerGridItemListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_thumbnail, container, false);
        activity = getActivity();
        Bundle args = getArguments();
        // Missing arguments fall back to the first page.
        int position = 0;
        boolean shouldShowVideo = false;
        if (args != null) {
            position = args.getInt("position");
            shouldShowVideo = args.getBoolean("showVideo");
        }
        handler = new Handler(Looper.getMainLooper());
        rewardAdLoader = new FileDownloader(getActivity());
        getArguments().getBoolean("is_frame", false);
        boolean isRobotium = PrefsUtils.isDeviceAllowed(activity);
        previewAdapter = new StickerPreviewAdapter(getActivity(), stickers, getString(R.string.upgrade_premium), isRobotium);
        previewAdapter.setListener(new PreviewClickHandler());

        // The interstitial is requested as soon as the view is built, and its outcome goes to
        // onRewardResult.
        AdManager2.showInterstitialAuto(getActivity(), this::onRewardResult);
        View imvLeft = view.findViewById(R.id.imv_preview_arrow_left);
        imvLeft.setOnClickListener(this::onPreviousClicked);
        View imvRight = view.findViewById(R.id.imv_preview_arrow_right);
        imvRight.setOnClickListener(this::onNextClicked);
        viewPager = view.findViewById(R.id.vpg_preview_img);
        // Keeps up to three pages on each side of the current one alive, so their views stay
        // attached while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(previewAdapter);
        // The page listener is added only afterwards, so the arrows for the start page are set by
        // the direct call below.
        viewPager.setCurrentItem(position);
        updateArrows(position, imvLeft, imvRight);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                updateArrows(position, imvLeft, imvRight);
            }
        });

        return view;
    }

    /**
     * A rewarded result downloads the last item whose ad became ready, if any. An unrewarded
     * result only shows a toast asking to watch the whole video.
     */
    private void onRewardResult(boolean rewarded) {
        if (rewarded) {
            if (currentSticker != null) {
                showRewardAd(currentSticker, currentPosition, false);
            }
        } else {
            Toast.makeText(activity, getString(R.string.watch_entire_video), Toast.LENGTH_SHORT).show();
        }
    }

    private void onPreviousClicked(View v) {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private void onNextClicked(View v) {
        // Stops at the last page; with an empty adapter getCount() − 1 is −1, so the button does
        // nothing.
        if (viewPager.getCurrentItem() < previewAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Lets the adapter offer downloads and redraw its pages, once the premium dialog closes with
     * the device now allowed.
     */
    public final void refreshPreviewAdapter() {
        if (previewAdapter != null) {
            previewAdapter.setAllowDownload(true);
            previewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses INVISIBLE so the arrows keep their space. With 5 pages, page 0 hides the left arrow and
     * page 4 hides the right; with a single page both are hidden.
     */
    public final void updateArrows(int position, View viewLeft, View viewRight) {
        if (position == 0) {
            viewLeft.setVisibility(View.INVISIBLE);
        } else {
            viewLeft.setVisibility(View.VISIBLE);
        }
        if (position == previewAdapter.getCount() - 1) {
            viewRight.setVisibility(View.INVISIBLE);
        } else {
            viewRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the premium dialog is showing, a close press dismisses only the dialog; otherwise this
     * fragment is removed.
     */
    public void dismissPreview() {
        PremiumDialogFragment buyPremiumDialogFragment = FragmentHelper.findBuyPremiumDialog(getActivity());
        if (buyPremiumDialogFragment == null || !buyPremiumDialogFragment.isVisible()) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            buyPremiumDialogFragment.dismiss();
        }
    }

    /**
     * Starts the pack download; the start and failure callbacks are empty, so a failed download
     * leaves the page as it was.
     */
    public final void showRewardAd(StickerGridItem sticker, int position, boolean needDownload) {
        FileDownloader.DownloadCallback callback = new FileDownloader.DownloadCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCompleted(List<String> bundleZip) {
                AppSettings settings = AppConfig.settings;
                // The pack is on the device now: its page offers "use", its shop card too, and
                // the shop's host reports the download when it closes.
                settings.update(activity, sticker);
                sticker.setLoading(false);
                previewAdapter.notifyDataSetChanged();
                StickerShopFragment shopFragment = FragmentHelper.findShopFragment(activity);
                if (shopFragment != null && shopFragment.stickerAdapter != null) {
                    shopFragment.stickerAdapter.notifyDataSetChanged();
                }
                if (activity instanceof ShopActivity) {
                    ((ShopActivity) activity).downloadCompleted = true;
                }
            }
        };

        rewardAdLoader.download(activity, sticker.getTopicId(), sticker.getBundleItems(), sticker.getDownloadUrl(), sticker.getDownloadUrl(), callback, sticker.getFolderName());
    }

    /**
     * Routes page taps. Items of type 1 go through premium, unlocked or ad-gated download; any
     * other type goes to the host listener.
     */
    public class PreviewClickHandler implements StickerPreviewAdapter.PreviewActionListener {
        @Override
        public void onItemClick(View view, StickerGridItem sticker, int position) {
            if (sticker.getType() == 1) {
                if (sticker.isPremium()) {
                    // An allowed device downloads premium packs directly; otherwise the premium
                    // dialog opens, and its close refreshes the pages if the device has become
                    // allowed.
                    if (PrefsUtils.isDeviceAllowed(activity)) {
                        showRewardAd(sticker, position, false);
                    } else {
                        FragmentHelper.showBuyPremiumDialog(activity, R.id.fml_preview_buy_premium_dialog, false, new PremiumDialogFragment.PremiumDialogCallback() {
                            @Override
                            public void onClosed() {
                                if (PrefsUtils.isDeviceAllowed(activity))
                                    refreshPreviewAdapter();
                            }
                        });
                    }
                } else {
                    // A pack already loading ignores further taps, which also blocks repeat taps
                    // during the two-second wait shown below.
                    if (!sticker.isLoading()) {
                        if (sticker.isUnlocked()) {
                            showRewardAd(sticker, position, true);
                            return;
                        }
                        AdManager2.showSplashAd(activity, new RewardedAdCallback() {
                            @Override
                            public void onRewardReady() {
                                currentSticker = sticker;
                                currentPosition = position;
                            }

                            // Restores the download label unless the page already shows "use",
                            // then clears the loading flag so the next tap is accepted again.
                            private void resetPreviewText(int position, StickerGridItem sticker) {
                                if (viewPager != null && activity != null) {
                                    View view = viewPager.findViewWithTag("preview" + position);
                                    if (view != null) {
                                        TextView textView = view.findViewById(R.id.txt_preview_download);
                                        if (textView != null && !textView.getText().equals(activity.getString(R.string.use))) {
                                            textView.setText(activity.getString(R.string.download_watch_video));
                                        }
                                    }
                                }
                                if (sticker != null) {
                                    sticker.setLoading(false);
                                }
                            }

                            @Override
                            public void onRewardClosed(boolean isShowFinish) {
                                // An ad that was not shown downloads at once. A shown ad with
                                // adShownCount at 0 to 5 shows a wait label, marks the pack
                                // loading and resets both after 2 s. Since the count grows after
                                // the check, the seventh finished ad triggers the download.
                                if (isShowFinish) {
                                    // After more than five tries, download without waiting for an ad
                                    if (adShownCount > 5) {
                                        showRewardAd(sticker, position, true);
                                    } else {
                                        handler.postDelayed(() -> resetPreviewText(position, sticker), 2000);
                                        View view = viewPager.findViewWithTag("preview" + position);
                                        if (view != null) {
                                            TextView textView = view.findViewById(R.id.txt_preview_download);
                                            if (textView != null) {
                                                textView.setText("PLEASE WAIT FOR LOADING ADS");
                                            }
                                        }
                                        if (null != sticker) {
                                            sticker.setLoading(true);
                                        }
                                    }
                                    adShownCount++;
                                } else {
                                    showRewardAd(sticker, position, true);
                                }
                            }
                        });
                    }
                }
            } else if (selectListener != null) {
                selectListener.onStickerClick(sticker, position);
            }
        }

        @Override
        public void onCloseClick(View view) {
            dismissPreview();
        }
    }
}
