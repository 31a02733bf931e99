/*
 * Lists downloaded sticker packs in a RecyclerView; each row shows the pack name, the on-disk size
 * of its ".io" file, a thumbnail, a count and category subtitle, and a remove button. Two lists
 * are kept: stickers is what rows bind from and what each filter result replaces, while
 * filteredStickers starts as a copy of the full list and is what every filter pass scans. Removal
 * goes through a confirmation dialog to deleteSticker, which clears files, both lists and other
 * screens. After a filter publish or a deletion, updateEmptyState tells the listener whether any
 * row remains, and row taps go to the listener with item and position.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.AppConfig;
import app.ui.ColorPalette;
import app.ui.DialogUtils;
import app.ui.LoadingDialog;
import app.ui.Navigator;

import app.collage2.AppUtils;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class DownloadedStickerAdapter extends RecyclerView.Adapter<DownloadedStickerAdapter.DownloadedViewHolder> implements Filterable {

    public Context context;
    /**
     * Rows currently shown. Held as the constructor's list until the first filter publish replaces
     * it with that filter's result list.
     */
    public List<StickerGridItem> stickers;
    /**
     * Starts as a copy of the constructor's list and is the source each filter pass scans. Within
     * this class only deleteSticker removes from it, so narrowing the filter never loses items for
     * later passes.
     */
    public List<StickerGridItem> filteredStickers;
    /**
     * Thumbnail edge in pixels, from 100 dp; both image load paths resize to a square of this
     * size.
     */
    public int thumbSize;
    /**
     * Category tags that narrow filtering, compared ignoring case; an empty list means no category
     * restriction.
     */
    public ArrayList<String> selectedTags;
    public OnStickerActionListener listener;

    /**
     * onStickerSelected receives the item's name as its selectedImagePath argument;
     * onEmptyStateChanged receives true when no rows are shown.
     */
    public interface OnStickerActionListener {
        void onStickerSelected(StickerGridItem item, String selectedImagePath, int itemPosition);
        void onEmptyStateChanged(boolean isEmpty);
    }

    public DownloadedStickerAdapter(Context context, List<StickerGridItem> stickers, LoadingDialog loadingDialog, OnStickerActionListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.filteredStickers = new ArrayList<>();
        this.filteredStickers.addAll(this.stickers);
        this.thumbSize = Navigator.dpToPx(context, 100.0F);
        this.listener = listener;
        this.selectedTags = new ArrayList<>();
    }

    @NonNull
    @Override
    public DownloadedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_downloaded, viewGroup, false);
        return new DownloadedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedViewHolder viewHolder, int i) {
        // Binds from stickers, the shown list, not from the full copy in filteredStickers.
        final StickerGridItem item = stickers.get(i);
        viewHolder.titleView.setText(item.getName());
        viewHolder.sizeView.setText(getFileSizeText(item));

        RequestCreator requestCreator;
        // A locally saved thumbnail is preferred and center-cropped to the square; otherwise the
        // remote URL is loaded and resized without a crop.
        File localFile = new File(item.getThumbPath());
        if (localFile.exists()) {
            requestCreator = Picasso.get().load(Uri.fromFile(localFile)).resize(thumbSize, thumbSize).centerCrop();
        } else {
            requestCreator = Picasso.get().load(item.getThumbUrl()).resize(thumbSize, thumbSize);
        }
        requestCreator.into(viewHolder.imageView);
        // The plural only appends "s": count 3 with category "sticker" gives "3 stickers", count 1
        // gives "1 sticker", and a count of 0 also takes the singular branch, giving "0 sticker".
        if (item.getCount() > 1) {
            viewHolder.subtitleView.setText(String.format("%d %ss", item.getCount(), item.getCategory()));
        } else {
            viewHolder.subtitleView.setText(String.format("%d %s", item.getCount(), item.getCategory()));
        }
        viewHolder.itemView.setOnClickListener(view -> onItemClick(item, i, view));
        // Nothing is deleted here; deletion happens only through the confirmation callback handed
        // to the dialog.
        viewHolder.removeButton.setOnClickListener(view -> onRemoveClicked(item, view));
    }

    private void onRemoveClicked(final StickerGridItem item, View view) {
        DialogUtils.showDialog(context,
                null,
                context.getString(R.string.are_you_sure),
                context.getString(R.string.ok),
                true,
                true,
                (dialog, which) -> onRemoveConfirmed(item, dialog, which));
    }

    /**
     * The dialog and button arguments are not inspected, so any call of this callback deletes the
     * item.
     */
    private void onRemoveConfirmed(final StickerGridItem item, DialogInterface dialog, int which) {
        deleteSticker(item);
    }

    /**
     * Deletes the pack's folder and thumbnail, drops it from the list, gives its catalogue entry
     * back to the shop as not downloaded, and tells the home list ("remove-material-broadcastintent").
     */
    public final void deleteSticker(final StickerGridItem item) {
        item.getName();
        ColorPalette colorPalette = AppConfig.colorPalette;
        // The path is the files directory, folder and name joined with no separator added, so
        // getFolder must start and end with one: folder "/stickers/" and name "cats" give
        // ".../files/stickers/cats".
        AppUtils.deleteFolder(context.getFilesDir() + item.getFolder() + item.getName());
        new File(item.getThumbPath()).delete();
        // When AppConfig.colorPalette is null or has no entry for the name, only the local files
        // and lists are cleaned up.
        if (colorPalette != null && colorPalette.find(item.getName()) != null) {
            AppConfig.settings.update(context, colorPalette.find(item.getName()));
        }
        // Removed from both lists so the item disappears now and does not come back on the next
        // filter pass.
        stickers.remove(item);
        filteredStickers.remove(item);
        notifyDataSetChanged();
        // Reports emptiness after the row is gone, so deleting the last pack tells the listener
        // the list is empty.
        updateEmptyState();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("remove-material-broadcastintent").putExtra("packageNameSticker", item.getName()));
    }

    /**
     * Resolves name + ".io" through AppUtils.getFile under folder + name; File.length returns 0
     * for a missing file, so the row then shows a zero size rather than failing.
     */
    public final String getFileSizeText(StickerGridItem item) {
        String name = item.getName();
        String path = item.getFolder();
        File configFile = AppUtils.getFile(name + ".io", context,
                path + name, "");
        long size = configFile.length();
        return Formatter.formatShortFileSize(context, size);
    }

    /**
     * Taps are dropped when no listener is set.
     */
    private void onItemClick(StickerGridItem item, int itemPosition, View view) {
        if (listener != null) {
            listener.onStickerSelected(item, item.getName(), itemPosition);
        }
    }

    @Override
    public Filter getFilter() {
        // android.widget.Filter runs performFiltering on a worker thread and publishResults on the
        // main thread, so only publishResults touches the adapter's shown list.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // This local list shadows the field of the same name; the full copy is reached
                // through DownloadedStickerAdapter.this.
                List<StickerGridItem> filteredStickers = new ArrayList<>();
                // With an empty query and selected tags, items of the full copy are kept when their
                // category equals a tag, ignoring case.
                if (query.isEmpty()) {
                    if (selectedTags.size() != 0) {
                        for (int i = 0; i < DownloadedStickerAdapter.this.filteredStickers.size(); i++) {
                            StickerGridItem item = DownloadedStickerAdapter.this.filteredStickers.get(i);
                            // Source types 4 and 32 are never listed
                            if (item.getSourceType() == 4 || item.getSourceType() == 32) {
                                continue;
                            } else if (!TextUtils.isEmpty(item.getCategory())) {
                                for (String tag : selectedTags) {
                                    if (item.getCategory().equalsIgnoreCase(tag)) {
                                        filteredStickers.add(item);
                                    }
                                }
                            }
                        }
                    } else {
                        // No query and no tags keeps every item of the full copy, including source
                        // types 4 and 32, which the other branches skip.
                        filteredStickers.addAll(DownloadedStickerAdapter.this.filteredStickers);
                    }
                } else {
                    // With a query, an item matches when its name or any one of its tags contains
                    // the query, ignoring case; items without tags match on name only. Selected
                    // tags then also require the category to equal one of them. Example: query
                    // "cat" matches a pack named "Funny Cats".
                    for (StickerGridItem item : DownloadedStickerAdapter.this.filteredStickers) {
                        if (item != null) {
                            if (item.getSourceType() == 4 || item.getSourceType() == 32) {
                                continue;
                            }
                            if (item.getTags() != null && item.getTags().size() > 0) {
                                List<String> tagNameList = item.getTags();
                                for (int i = 0; i < tagNameList.size(); i++) {
                                    String tag = tagNameList.get(i);
                                    if (item.getName().toLowerCase().contains(query.toLowerCase()) || tag.toLowerCase().contains(query.toLowerCase())) {
                                        if (selectedTags.size() != 0) {
                                            for (String filterTag : selectedTags) {
                                                if (item.getCategory().equalsIgnoreCase(filterTag)) {
                                                    filteredStickers.add(item);
                                                    break;
                                                }
                                            }
                                        } else {
                                            filteredStickers.add(item);
                                        }
                                        // Stops at the first matching tag so an item is considered
                                        // at most once.
                                        break;
                                    }
                                }
                            } else {
                                if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                                    if (selectedTags.size() != 0) {
                                        for (String filterTag : selectedTags) {
                                            if (item.getCategory().equalsIgnoreCase(filterTag)) {
                                                filteredStickers.add(item);
                                                break;
                                            }
                                        }
                                    } else {
                                        filteredStickers.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredStickers;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with this pass's result; a null result becomes an empty
                // list so binding and counting always have a list.
                stickers = (ArrayList<StickerGridItem>) filterResults.values;
                if (stickers == null) {
                    stickers = new ArrayList<>();
                }
                notifyDataSetChanged();
                updateEmptyState();
            }
        };
    }

    /**
     * Sends nothing when no listener is set or the shown list is null.
     */
    public void updateEmptyState() {
        if (this.listener != null && this.stickers != null) {
            boolean stickersIsEmpty;
            if (this.stickers.size() > 0) {
                stickersIsEmpty = false;
            } else {
                stickersIsEmpty = true;
            }
            listener.onEmptyStateChanged(stickersIsEmpty);
        }
    }

    @Override
    public int getItemCount() {
        if (stickers == null) {
            return 0;
        }
        return stickers.size();
    }

    /**
     * Looks up the row's subviews once per inflated row so each bind reuses them.
     */
    public static class DownloadedViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout removeButton;
        public TextView subtitleView;
        public TextView titleView;
        public TextView sizeView;
        public RoundedImageView imageView;

        public DownloadedViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.tvMaterial);
            this.sizeView = (TextView) itemView.findViewById(R.id.tvSizeDownload);
            this.imageView = (RoundedImageView) itemView.findViewById(R.id.imageMaterial);
            this.removeButton = (RelativeLayout) itemView.findViewById(R.id.buttonRemove);
            this.subtitleView = (TextView) itemView.findViewById(R.id.txtMaterialDownloadedSubtitle);
        }
    }
}
