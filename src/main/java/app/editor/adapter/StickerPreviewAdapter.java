/*
 * Pages through sticker packs in a ViewPager; each page shows the pack title, an action label and
 * a three-column grid of preview thumbnails. Grid entries are built off the main thread by
 * ThumbLoadTask, which turns the pack's count, file prefix and extension into numbered items and
 * hands them to that page's grid adapter. Thumbnail width comes from AppConfig.screenWidth when
 * known; while it is still 0, the first laid-out grid records its width there so later adapters
 * use it. Close and page taps go to the PreviewActionListener given to setListener, read at click
 * time.
 */
package app.editor.adapter;

import ads.AdSettings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.collage2.AppUtils;
import app.ui.AppConfig;
import app.ui.DialogDefaults;
import app.ui.widget.GridSpacingItemDecoration;

import ui.sticker.StickerGridAdapter;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerPreviewAdapter extends PagerAdapter {
    public final Context context;
    /**
     * Read once at construction; decides whether a free locked pack offers the watch-video
     * download label.
     */
    public final boolean rewardedAvailable;
    public List<StickerGridItem> stickers;
    public PreviewActionListener listener;
    /**
     * Square thumbnail edge in pixels for non-frame packs; thumbHeight always equals it.
     */
    public float thumbWidth;
    public float thumbHeight;
    public boolean allowDownload;
    /**
     * Label shown instead of Download on pro packs while downloads are not allowed; set from the
     * constructor's price argument.
     */
    public String sessionId;

    public StickerPreviewAdapter(Context context, List<StickerGridItem> stickers, String purchaseGooglePlayPrice, boolean allowDownload) {
        this.context = context;
        this.stickers = stickers;
        this.sessionId = purchaseGooglePlayPrice;
        this.allowDownload = allowDownload;
        // Without a measured width: width = min(display width − 4 paddings,
        // preview_thumbnail_width − 2 paddings) − 4 dividers, divided over 3 columns.
        if (AppConfig.screenWidth == 0) {
            Resources resources = context.getResources();
            this.thumbWidth = (float) resources.getDisplayMetrics().widthPixels;
            this.thumbWidth -= (4.0f * context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view));
            float min = Math.min(this.thumbWidth, context.getResources().getDimension(R.dimen.preview_thumbnail_width) - (context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2.0f));
            this.thumbWidth = min - (context.getResources().getDimension(R.dimen.preview_thumbnail_divider_item) * 4.0f);
            this.thumbWidth /= 3.0f;
        } else {
            // With a measured width of 1080 px, padding 16 and divider 4: 1080 − 32 = 1048, minus
            // 16 = 1032, divided by 3 gives 344 px.
            this.thumbWidth = AppConfig.screenWidth - (context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2.0f);
            this.thumbWidth -= context.getResources().getDimension(R.dimen.preview_thumbnail_divider_item) * 4.0f;
            this.thumbWidth /= 3.0f;
        }
        this.thumbHeight = this.thumbWidth;
        this.rewardedAvailable = AdSettings.getInstance().isNetworkEnabled(context);
    }

    @Override
    public int getCount() {
        if (this.stickers == null) {
            return 0;
        }
        return stickers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated root views compared by identity; the casts require the root of
        // layout_thumb_preview to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        boolean isFrameMaterial = false;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_thumb_preview, container, false);
        view.setTag("preview" + position);
        // With no list or an out-of-range position, the bare inflated page is returned with no
        // content or listeners.
        if (stickers == null || position >= stickers.size()) {
            return view;
        }
        StickerGridItem stickerItem = stickers.get(position);
        List<StickerGridItem> stickerList = new ArrayList<>();
        // Material type 2 picks the frame item layout and leaves the grid adapter's item size at
        // its default.
        if (stickerItem.getMaterialType() == 2) {
            isFrameMaterial = true;
        }
        int itemLayout;
        if (isFrameMaterial) {
            itemLayout = R.layout.item_thumb_frame_preview;
        } else {
            itemLayout = R.layout.item_thumb_preview;
        }
        // The grid starts on an empty list that ThumbLoadTask fills once its items are built.
        StickerGridAdapter previewAdapter = new StickerThumbAdapter(stickerList, context, itemLayout);
        previewAdapter.setRoundedCorners(false);
        previewAdapter.setFadeIn(false);
        previewAdapter.setCrossFade(true);
        DialogDefaults dialogDefaults = AppConfig.dialogDefaults;
        previewAdapter.setShowBackground(true);
        if (!isFrameMaterial) {
            previewAdapter.setItemWidth(thumbWidth);
            previewAdapter.setItemHeight(thumbHeight);
        }
        // THREAD_POOL_EXECUTOR lets the tasks of several pages run in parallel instead of one
        // after another on the serial executor.
        new ThumbLoadTask(stickerItem, isFrameMaterial, context, previewAdapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_preview_sticker_thumb);
        recyclerView.setHasFixedSize(true);
        // Three columns with 10 dp spacing; the spacing's span count has to match the
        // GridLayoutManager's 3.
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        AppUtils.dpToPx(context, 10), true));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(previewAdapter);
        // Only a non-empty value other than "0" that starts with # is parsed, e.g. "#FF8800";
        // anything else keeps the layout's background.
        if (!(stickerItem.getBackgroundColor() == null || stickerItem.getBackgroundColor().equals("")
                || stickerItem.getBackgroundColor().equals("0") || !stickerItem.getBackgroundColor().startsWith("#"))) {
            recyclerView.setBackgroundColor(Color.parseColor(stickerItem.getBackgroundColor()));
        }
        // Measures the grid's real width once and stores it globally so later adapters take the
        // screenWidth branch; the listener removes itself on the first layout pass.
        if (AppConfig.screenWidth == 0) {
            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    AppConfig.screenWidth = recyclerView.getWidth();
                }
            });
        }
        ((TextView) view.findViewById(R.id.txt_preview_sticker_title)).setText(stickerItem.getName());
        TextView downloadView = (TextView) view.findViewById(R.id.txt_preview_download);
        String downloadText;
        // Source type 1 packs still need downloading: pro packs show sessionId unless
        // allowDownload, unlocked packs or a device with no rewarded network show Download, and
        // the rest show the watch-video label. Any other source type shows Use.
        if (stickerItem.getSourceType() == 1) {
            if (stickerItem.isPro()) {
                if (!allowDownload) {
                    downloadText = this.sessionId;
                } else {
                    downloadText = context.getString(R.string.download);
                }
            } else if (stickerItem.isUnlocked() || !this.rewardedAvailable) {
                downloadText = context.getString(R.string.download);
            } else {
                downloadText = context.getString(R.string.download_watch_video);
            }
        } else {
            downloadText = context.getString(R.string.use);
        }
        downloadView.setText(downloadText);
        view.findViewById(R.id.rtl_preview_sticker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when clicked, so a listener set after the page was
                // built still receives the tap.
                if (getListener(StickerPreviewAdapter.this) != null) {
                    getListener(StickerPreviewAdapter.this).onCloseClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_full_screen_navigation_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(StickerPreviewAdapter.this) != null) {
                    getListener(StickerPreviewAdapter.this).onItemClick(v, stickerItem, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    private PreviewActionListener getListener(StickerPreviewAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE (-2) makes the ViewPager rebuild every page on
        // notifyDataSetChanged, so changes such as setAllowDownload reach pages already shown.
        return -2;
    }

    // Builds one preview item per numbered file: prefix + index + "." + extension
    public final List<StickerGridItem> createStickers(int count, String name, String filePrefix, String extension, int materialType, List<String> tags) {
        List<StickerGridItem> items = new ArrayList<>();
        int index = 0;
        // Indices run 1 to count: prefix "st_", count 3 and extension "png" give st_1.png,
        // st_2.png, st_3.png; a count of 0 or less gives an empty list.
        while (index < count) {
            index++;
            String fileName = filePrefix + index + "." + extension;
            StickerGridItem item = new StickerGridItem(fileName, "", name, "", 0);
            item.setMaterialType(materialType);
            item.setTags(tags);
            items.add(item);
        }
        return items;
    }

    public void setListener(PreviewActionListener listener) {
        this.listener = listener;
    }

    /**
     * Labels are chosen in instantiateItem, so this takes effect once pages are rebuilt through
     * notifyDataSetChanged.
     */
    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public interface PreviewActionListener {
        void onCloseClick(View view);

        void onItemClick(View view, StickerGridItem stickerGridItem, int position);
    }

    /**
     * Builds one pack's preview items on a pool thread and, back on the main thread, hands them to
     * that page's grid adapter and refreshes it.
     */
    public class ThumbLoadTask extends AsyncTask<String, Void, List<StickerGridItem>> {
        public StickerGridItem sticker;
        public StickerGridAdapter adapter;

        public ThumbLoadTask(StickerGridItem sticker, boolean frameMaterial, Context context, StickerGridAdapter previewAdapter) {
            this.sticker = sticker;
            this.adapter = previewAdapter;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public List<StickerGridItem> doInBackground(String... user) {
            return createStickers(sticker.getCount(), sticker.getName(), sticker.getFilePrefix(), sticker.getExtension(), sticker.getMaterialType(), sticker.getTags());
        }

        @Override
        public void onPostExecute(List<StickerGridItem> items) {
            // setItems alone does not redraw; the notify call is what shows the new thumbnails.
            this.adapter.setItems(items);
            this.adapter.notifyDataSetChanged();
        }
    }
}
