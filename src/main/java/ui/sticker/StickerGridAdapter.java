/*
 * RecyclerView adapter for sticker grids and shop lists. It loads each item's image with Picasso
 * from a URL, a downloaded file, an asset, a resource or a local path, chosen by the item's type.
 * It keeps two lists: filteredItems, the full set given to the constructor or setItems, and items,
 * the rows shown, which the name filter replaces. Rows bind only the views their layout contains,
 * since the holder looks each one up and missing ones are null. Click, bind and selection
 * callbacks are optional listeners set by callers, and the selected row is tracked by position and
 * redrawn through setSelectedPosition.
 */
package ui.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerViewHolder> implements Filterable {


    /**
     * The rows currently shown, used by getItem and getItemCount; the filter replaces this list.
     */
    public List<StickerGridItem> items;
    /**
     * The full list the filter searches; it is set together with items in the constructor and in
     * setItems.
     */
    public List<StickerGridItem> filteredItems;
    public Context context;
    /**
     * The layout inflated for every row, so which optional views exist depends on it.
     */
    public int layoutResId;
    /**
     * Position of the selected row; -1 means none.
     */
    public int selectedPosition = -1;
    public OnStickerItemClickListener clickListener;
    public boolean fadeIn = true;
    /**
     * Takes precedence over fadeIn in onBindViewHolder, where it resizes images instead of fitting
     * them.
     */
    public boolean crossFade;
    /**
     * Applied when holders are created; values of 0 or less keep the layout's size, so set this
     * before the first holders exist.
     */
    public float itemWidth;
    public float itemHeight;
    public boolean showBackground = true;
    /**
     * When set, images are rounded with cornerRadius, which the constructor reads from
     * radius_item_main_list.
     */
    public boolean roundedCorners;
    public int cornerRadius;
    public OnStickerItemBoundListener bindListener;
    public boolean showFooter = false;
    public StickerActionListener actionListener;
    public OnStickerItemSelectedListener itemActionListener;
    public OnStickerButtonClickListener buttonListener;
    /**
     * A color value: the item's own color, else placeholder_bg.
     */
    public int placeholderColor;
    /**
     * Off, no row shows the selected icon, whatever the selected position.
     */
    public boolean selectionEnabled = true;


    public StickerGridItem getItem(int position) {
        return items.get(position);
    }

    public StickerGridAdapter(List<StickerGridItem> items, Context context , int layoutResId) {
        this.items = items;
        this.filteredItems =  items;
        this.context = context;
        this.layoutResId = layoutResId;
        cornerRadius = (int) context.getResources().getDimension(R.dimen.radius_item_main_list);
        placeholderColor = context.getResources().getColor(R.color.placeholder_bg);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Matching always runs over filteredItems, so every query
        // starts from the full list, and an empty query returns that full list.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<StickerGridItem> result;
                if (charString.isEmpty()) {
                    result = filteredItems;
                } else {
                    ArrayList<StickerGridItem> filteredList = new ArrayList<>();
                    for (StickerGridItem row : filteredItems) {

                        // case-insensitive match on the item name
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list and redraws every row. filteredItems is left unchanged,
                // so clearing the query restores all rows.
                items = (ArrayList<StickerGridItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so while a filter is active this is the number of matches.
        return items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    /**
     * Binds in a fixed order: image, bind callback, click listeners, selection icon, texts, then
     * the free button. The final position captured by the listeners is the bind-time position,
     * which later clicks report.
     */
    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {

        final StickerGridItem item = items.get(position);
        // Type 4 rows clear the recycled image and click listeners, then return before any other
        // binding, so no text is set for them.
        if( item.getType() == 4){
            // Cancels any pending Picasso load into the recycled thumbnail first, so an older
            // request cannot fill this row later.
            Picasso.get().cancelRequest(StickerViewHolder.getThumbnail(holder));
            StickerViewHolder.getThumbnail(holder).setImageDrawable(null);
            StickerViewHolder.getThumbnail(holder).setOnClickListener(null);
            if(StickerViewHolder.getFreeContainer(holder) != null){
                StickerViewHolder.getFreeContainer(holder).setOnClickListener(null);
            }
            return;
        }
        RequestCreator requestCreator = null;

        // The source depends on the type. Type 1 is a URL. Type 2 prefers the downloaded file and
        // falls back to the URL. Type 3 is an asset path. Type 0 is a resource id unless it is -1,
        // and otherwise a non-empty file path. Any other type, or type 0 with neither, loads
        // nothing and leaves the thumbnail as it was.
        if (item.getType() == 1) {
            requestCreator =  Picasso.get().load(item.getUrl());
        } else if(item.getType() == 2){

            File downloadedPath = new File(item.getDownloadPath());
            if (downloadedPath.exists()) {
                requestCreator =  Picasso.get().load(Uri.fromFile(downloadedPath));
            } else {
                requestCreator =  Picasso.get().load(item.getUrl());
            }

        } else if (item.getType() == 3) {
            requestCreator =  Picasso.get().load("file:///android_asset/" + item.getPath());
        }else if (item.getType() == 0) {
             if(item.resourceId != -1){
                 requestCreator =  Picasso.get().load(item.resourceId);
             }
             else if(!item.getPath().isEmpty()){
                 requestCreator =  Picasso.get().load(new File(item.getPath()));
             }
        }

        if (requestCreator != null  ) {
            // placeholder
            try {
                // placeholderColor is a field, so a row with an empty color keeps the value left
                // by the previous bind. A color that fails to parse resets it to placeholder_bg.
                if (!TextUtils.isEmpty(item.getColor())) {
                    placeholderColor = Color.parseColor(item.getColor());
                }
            } catch (Exception e) {
                placeholderColor = context.getResources().getColor(R.color.placeholder_bg);
            }
            // The same color fills the view while loading and on error. Tagging with context
            // groups this request with the others from the same context.
            requestCreator.placeholder(new ColorDrawable(placeholderColor)).tag(context).error(new ColorDrawable(placeholderColor));
            // background
            if(showBackground){
                StickerViewHolder.getThumbnail(holder).setBackgroundColor(placeholderColor);
            }

            if(roundedCorners){
                // The second argument, a margin of 0, keeps the rounding at the image edge.
                requestCreator.transform(new RoundedCornersTransformation(cornerRadius , 0));
            }

            if(crossFade){
                // A width of 300 with height 0 keeps the aspect ratio, and onlyScaleDown leaves
                // smaller images as they are. With both flags off, no sizing is applied.
                requestCreator.resize(300 , 0).onlyScaleDown();
            }else if (fadeIn) {
                requestCreator.fit().centerCrop();
            }
            requestCreator.into(StickerViewHolder.getThumbnail(holder));
        }
        // The bind callback runs only for layouts that have a status icon view.
        if(StickerViewHolder.getStatusIcon(holder) != null){
            if(bindListener != null){
                bindListener.onItemBound(item , holder);
            }
        }
        // When both listeners are set, itemActionListener's handler replaces this one, because a
        // view holds a single click listener.
        if(clickListener != null){
            StickerViewHolder.getThumbnail(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(item , position);
                }
            });
        }

        if(itemActionListener != null){
            StickerViewHolder.getThumbnail(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the shown list, which is the filtered subset while a filter is
                    // active, together with the bind-time position.
                    itemActionListener.onItemSelected(item ,items, position);
                }
            });
        }
        // check banner view
        if(StickerViewHolder.getBannerContainer(holder) != null ){
            if(showFooter ){
                if(position == getItemCount() -1){
                    StickerViewHolder.getBannerContainer(holder).setVisibility(View.VISIBLE);
                }else{
                    StickerViewHolder.getBannerContainer(holder).setVisibility(View.GONE);
                }
                StickerViewHolder.getBannerContainer(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(buttonListener != null){
                            buttonListener.onButtonClick(item);
                        }
                    }
                });
            }
        }
        if(StickerViewHolder.getSelectedIcon(holder) != null){
            // Checked on every bind, so a recycled row that showed the icon hides it again unless
            // its position still matches.
            if(selectionEnabled && position == selectedPosition){
                StickerViewHolder.getSelectedIcon(holder).setVisibility(View.VISIBLE);
            }else{
                StickerViewHolder.getSelectedIcon(holder).setVisibility(View.GONE);
            }
        }
        if(StickerViewHolder.getSubtitleView(holder) != null){
            // For example, a count of 12 shows "12 Sticker".
            StickerViewHolder.getSubtitleView(holder).setText(item.getStickerCount() +" Sticker");
        }
        if(StickerViewHolder.getTitleView(holder) != null){
            StickerViewHolder.getTitleView(holder).setText(item.getName());
        }
        if(StickerViewHolder.getTypeView(holder) != null){
             // Only type 1 items show Premium or Free; every other type shows Use.
             if(item.getType() ==1){
                 if(item.isPremium()){
                     StickerViewHolder.getTypeView(holder).setText("Premium");
                 }else{
                     StickerViewHolder.getTypeView(holder).setText("Free");
                 }
             }else {
                 StickerViewHolder.getTypeView(holder).setText("Use");
             }
        }
        // The free/use button, in the layouts that have one, reports to itemActionListener too.
        if(this.itemActionListener != null && StickerViewHolder.getFreeContainer(holder) != null){
             StickerViewHolder.getFreeContainer(holder).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemActionListener.onItemSelected(item ,items, position);
                 }
             });
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params apply, but without attaching, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        StickerViewHolder holder = new StickerViewHolder(view);
        // The float sizes are truncated, so 120.7 becomes 120. Later changes to itemWidth or
        // itemHeight reach only holders created afterwards.
        holder.setThumbnailSize((int)itemWidth , (int)itemHeight);
        return holder;
    }


    // click listener
    public interface OnStickerItemClickListener {
        void onItemClick(StickerGridItem item, int position);
    }

    public void setClickListener(OnStickerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** BrushFragment's name for setClickListener. */
    public void setOnItemClickListener(OnStickerItemClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /** BrushFragment's name for setSelectionEnabled. */
    public void setCheckable(boolean checkable) {
        setSelectionEnabled(checkable);
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * Resets both lists, which drops any active filter. It does not notify, so the caller must
     * refresh the view.
     */
    public void setItems(List<StickerGridItem> items) {
        this.items = items;
        this.filteredItems = items;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setEmptyFlag(boolean setEmptyFlag) {
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    /**
     * Rebinds both the new and the previous row so the old row hides its selected icon; negative
     * positions are not notified. For example, moving from 2 to 5 refreshes rows 5 and 2, while
     * passing -1 only refreshes row 2.
     */
    public void setSelectedPosition(int selectedPosition) {
        int previous = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // update in list
        if(selectedPosition >= 0){
            notifyItemChanged(selectedPosition);
        }
        if(previous >= 0){
            notifyItemChanged(previous);
        }
    }

    public interface OnStickerItemBoundListener {
        void onItemBound(StickerGridItem item, StickerViewHolder holder);
    }
    /**
     * Receives the item, the currently shown list and the bind-time position.
     */
    public interface OnStickerItemSelectedListener{
        void onItemSelected(StickerGridItem item  , List<StickerGridItem> listShop ,int position );
    }
    public interface OnStickerButtonClickListener{
        void onButtonClick(StickerGridItem item);
    }

    public interface StickerActionListener{

    }

    /**
     * Looks up the row's views by id. Views absent from the row layout stay null, which
     * onBindViewHolder checks before using them. thumbnail is used without a null check by
     * setThumbnailSize and the image load, so every row layout needs it.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout adsContainer;
        public RelativeLayout bannerContainer;
        public ImageView thumbnail;
        public ImageView statusIcon;
        public TextView titleView;
        public TextView subtitleView;
        public TextView typeView;
        public LinearLayout freeContainer;
        public ImageView selectedIcon;


        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imv_item_sticker_frame);
            statusIcon = (ImageView) itemView.findViewById(R.id.imv_item_sticker_status);
            selectedIcon = (ImageView) itemView.findViewById(R.id.imv_item_selected);
            titleView = (TextView) itemView.findViewById(R.id.txt_shop_title);
            typeView = (TextView) itemView.findViewById(R.id.txtType);
            subtitleView = (TextView) itemView.findViewById(R.id.txt_shop_sub);
            freeContainer  = (LinearLayout) itemView.findViewById(R.id.ll_shop_free);
            adsContainer = (FrameLayout) itemView.findViewById(R.id.rlt_item_sticker_banner_ads);
        }


        public static ImageView getThumbnail(StickerViewHolder holder) {
            return holder.thumbnail;
        }

        public static ImageView getStatusIcon(StickerViewHolder holder) {
            return holder.statusIcon;
        }

        public static TextView getTypeView(StickerViewHolder holder) {
            return holder.typeView;
        }

        public static LinearLayout getFreeContainer(StickerViewHolder holder) {
            return holder.freeContainer;
        }

        public static RelativeLayout getBannerContainer(StickerViewHolder holder) {
            return holder.bannerContainer;
        }

        public static ImageView getSelectedIcon(StickerViewHolder holder) {
            return holder.selectedIcon;
        }

        public static TextView getSubtitleView(StickerViewHolder holder) {
            return holder.subtitleView;
        }

        public static TextView getTitleView(StickerViewHolder holder) {
            return holder.titleView;
        }

        public void setThumbnailSize(int width, int height) {

            if(width >0){
                thumbnail.getLayoutParams().width =(int) width;
            }
            if(height > 0){
                thumbnail.getLayoutParams().height = (int) height;
            }
        }
    }
}
