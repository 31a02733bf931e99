/*
 * Shows glitch effect entries whose count, names, preview bitmaps and click handling all come from
 * a GlitchDataSource. Binding asks the source for a name, loads the bitmap by that name, and
 * colors the text red_main at selectedPosition and white elsewhere. A click only forwards its
 * position to dataSource.onItemClick. The highlight moves only when setSelected is called, which
 * refreshes both the new and the previous row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import compat.ColorResources;
import sweet.snap.art.filters.selfies.R;

public class GlitchAdapter extends RecyclerView.Adapter<GlitchAdapter.GlitchViewHolder> {

    public GlitchDataSource dataSource;
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;

    public GlitchAdapter(GlitchDataSource source) {
        this.dataSource = source;
    }

    @Override
    public GlitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is captured here for inflation and for the color lookup in onBindViewHolder.
        // RecyclerView creates a holder before binding it, so context is set by the time binding
        // uses it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_glitch, parent, false);
        return new GlitchViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GlitchViewHolder holder, int position) {
        String itemName = this.dataSource.getItemName(position);
        // The bitmap is requested from the source on every bind, within the bind call.
        Bitmap itemImage = this.dataSource.loadBitmap(itemName);

        holder.textView.setText(itemName);

        final int selectedTextColor = ColorResources.getColor(context, R.color.red_main);
        final int defTextColor = Color.WHITE;
        holder.textView.setTextColor(position == selectedPosition ? selectedTextColor : defTextColor);
        holder.imageView.setImageBitmap(itemImage);
    }

    @Override
    public int getItemCount() {
        return this.dataSource.getCount();
    }

    /**
     * Moving from 2 to 5 sets previousPosition to 2 and selectedPosition to 5, then rebinds rows 5
     * and 2. Passing -1 clears the highlight and refreshes only the previous row.
     */
    public void setSelected(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;

        if (selectedPosition >= 0) {
            this.notifyItemChanged(selectedPosition);
        }
        if (previousPosition >= 0) {
            this.notifyItemChanged(previousPosition);
        }

    }


    public class GlitchViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;

        public GlitchViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.previewGlitch);
            this.textView = itemView.findViewById(R.id.typeName);
            itemView.setOnClickListener(view -> onItemClicked(view));

        }

        private void onItemClicked(View view) {
            // The layout position is the position as currently displayed, which the data source
            // receives as is.
            int pos = getLayoutPosition();
            dataSource.onItemClick(pos);
        }
    }

    public interface GlitchDataSource {
        int getCount();

        String getItemName(int position);

        Bitmap loadBitmap(String itemName);

        void onItemClick(int position);
    }
}
