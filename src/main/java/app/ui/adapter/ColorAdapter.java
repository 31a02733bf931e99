/*
 * Shows a horizontal row of color swatches. Item 0 is a button that opens a color-picker dialog,
 * and every later item is a fill color from the colors array. Tapping a swatch moves the selection
 * stroke directly on the holders currently on screen, reports the tapped and previous positions to
 * the listener, and then stores the tapped position in selectedIndex. Confirming a custom color
 * sends that color to the listener and resets the index to 0. Rebinding draws the stroke only at
 * selectedIndex, so rows scrolled back into view take their stroke from that field.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.flask.colorpicker.ColorPickerView;
import com.makeramen.roundedimageview.RoundedImageView;

import sweet.snap.art.filters.selfies.R;
import adapter.ItemAdapter;

public class ColorAdapter extends ItemAdapter<ColorAdapter.ColorViewHolder> {

    public Context context;
    public OnColorSelectedListener listener;
    /**
     * Used to look up on-screen holders by adapter position, so a click can toggle strokes without
     * rebinding the list.
     */
    public RecyclerView recyclerView;
    public int[] colors;
    /**
     * Starts at 1, the first real swatch, because position 0 is the picker button. It holds the
     * adapter position whose stroke is shown.
     */
    public int selectedIndex = 1;


    public ColorAdapter(Context context, RecyclerView recyclerView, int[] colors) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_color_horizontal, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {

        holder.colorView.setBackgroundColor(this.colors[position]);
        // INVISIBLE keeps the stroke's layout space, so a selected and an unselected swatch take
        // the same size.
        holder.strokeView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // the first item is the custom color picker button
        holder.pickerButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The swatch container is hidden at position 0, so that row shows only the picker button
        // even though colors[0] still sets a background.
        holder.container.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    public void setListener(OnColorSelectedListener selectedListener) {
        this.listener = selectedListener;
    }

    /**
     * Index 0 is the picker row, whose container is GONE, so after a custom color no visible
     * swatch shows the stroke.
     */
    public void resetSelection() {
        this.selectedIndex = 0;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;
        public ImageButton pickerButton;
        public RoundedImageView colorView, strokeView;

        @SuppressLint("CutPasteId")
        public ColorViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.containerColor);
            pickerButton = itemView.findViewById(R.id.btnPickerColor);
            colorView = itemView.findViewById(R.id.colorPlace);
            strokeView = itemView.findViewById(R.id.selectedColorStroke);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // findViewHolderForAdapterPosition returns null for an item that is not laid
                    // out. Such a row picks up the right stroke when it binds, because
                    // onBindViewHolder reads selectedIndex.
                    ColorViewHolder previous = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                    if (previous != null) {
                        previous.strokeView.setVisibility(View.GONE);
                    }

                    ColorViewHolder current = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(getAdapterPosition());
                    if (current != null) {
                        current.strokeView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        // The listener is called before setSelectedIndex, so the second argument
                        // is still the old index. For example, tapping position 4 while 2 was
                        // selected reports (4, 2).
                        listener.onCustomColorPicked(getAdapterPosition(), selectedIndex);
                    }
                    // Only the index changes here and nothing is notified, because the strokes
                    // were already toggled above.
                    setSelectedIndex(ColorViewHolder.this.getAdapterPosition());
                }
            });

            pickerButton.setOnClickListener(v -> {
                openColorPicker(v);
            });
        }

        private void openColorPicker(View view) {
            // The dialog opens at white on a flower wheel with density 12. In the positive
            // callback, i is the chosen color.
            ColorPickerDialogBuilder.with(context).setTitle("Color Picker").initialColor(Color.WHITE).wheelType(
                    ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                    .setPositiveButton("OK", (dialogInterface, i, integers) -> {
                        // The listener gets the picked ARGB int, and the colors array itself is
                        // left unchanged.
                        if (listener != null) listener.onColorSelected(i);
                        ColorViewHolder previous = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                        if (previous != null) {
                            previous.strokeView.setVisibility(View.GONE);
                        }
                        resetSelection();
                    })
                    .setNegativeButton("Cancel", (dialogInterface, i) -> {
                    })
                    .build()
                    .show();
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);

        /**
         * itemPos is the tapped adapter position and oldIndex the selectedIndex held before the
         * tap.
         */
        void onCustomColorPicked(int itemPos, int oldIndex);
    }


}
