/*
 * Lists color swatches with a color-picker button in the first slot and marks the last tapped
 * swatch with a check view. A tap on a row reports its adapter position to the
 * OnColorClickListener, stores it as selectedIndex and rebinds the whole list. A tap on the picker
 * button instead calls the PickerListener given through setCallback, which must be set before that
 * tap.
 */
package collage.filters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sweet.snap.art.filters.selfies.R;

import model.ColorItem;
import listener.OnColorClickListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    /**
     * Entry 0 fills the picker slot and its color code is never read, but it is still counted by
     * getItemCount.
     */
    public ArrayList<ColorItem> colors;
    public OnColorClickListener paletteHelper;
    public PickerListener callback;
    /**
     * -1 means no swatch is checked at the start.
     */
    public int selectedIndex = -1;

    public ColorAdapter(ArrayList<ColorItem> items, Context context, OnColorClickListener clickListener) {
        this.colors = items;
        paletteHelper = clickListener;
    }

    @Override
    public void onBindViewHolder(final ColorHolder holder, int position) {
        // The first item is the color picker button
        if (position == 0) {
            holder.pickerButton.setVisibility(View.VISIBLE);
            // A color value of 0 is fully transparent, so no swatch color shows behind the picker
            // button.
            holder.cardView.setCardBackgroundColor(0);
            // Position 0 never shows the check, even after the row itself is tapped and becomes
            // selectedIndex.
            holder.checkView.setVisibility(View.INVISIBLE);
        } else {
            holder.pickerButton.setVisibility(View.INVISIBLE);
            // parseColor accepts codes such as "#FF0000" and throws IllegalArgumentException for a
            // code it cannot parse.
            holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position).getColorCode()));
            View v = holder.checkView;
            if (selectedIndex == position) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        return new ColorHolder(view);
    }

    public void setCallback(PickerListener t) {
        callback = t;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface PickerListener {
        void onPickerOpened();
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public View checkView;
        public ImageButton pickerButton;

        public ColorHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.item_layout);
            checkView = itemView.findViewById(R.id.v_choose);
            pickerButton = (ImageButton) itemView.findViewById(R.id.btnPicker);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before selectedIndex changes, so it still sees the
                    // previous selection; notifyDataSetChanged then rebinds every row to move the
                    // check.
                    ColorAdapter.this.paletteHelper.onItemClick(ColorHolder.this.getAdapterPosition());
                    ColorAdapter.this.selectedIndex = ColorHolder.this.getAdapterPosition();
                    ColorAdapter.this.notifyDataSetChanged();
                }
            });

            pickerButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onPickerClicked(view);
                }
            });
        }

        private void onPickerClicked(View view) {
            ColorAdapter.this.callback.onPickerOpened();
        }
    }
}
