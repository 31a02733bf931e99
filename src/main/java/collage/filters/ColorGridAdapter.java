/*
 * Supplies the cells of a color grid: a caller-given default color followed by a generated
 * palette. Each color is drawn as an oval view whose square size comes from a dimension resource.
 * Cell 0 is a "no color" cell with its own drawable, and each cell's view id is set to its
 * position.
 */
package collage.filters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.filters.selfies.R;

import compat.ColorResources;

public class ColorGridAdapter extends BaseAdapter {

    public int columnWidth;
    public List<Integer> colors = new ArrayList<Integer>();
    public Context context;

    public ColorGridAdapter(Context context, int defaultColor) {
        this.context = context;
        // The default color sits at index 0, so palette colors start at index 1.
        colors.add(defaultColor);
        columnWidth = (int) context.getResources().getDimension(R.dimen.colorGridColumnWidth);
        // Hue ramp followed by a gray ramp
        for (int i = 0; i <= 255; i += 16) {
            // Each of the six ramps takes 16 steps of 16 on one channel, going from red to yellow,
            // green, cyan, blue, magenta and back toward red; this first one runs from
            // rgb(255,0,0) to rgb(255,240,0).
            colors.add(Color.rgb(255, i, 0));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(i, 255, 0));
        }
        for (int i = 0; i <= 255; i += 16) {
            colors.add(Color.rgb(0, 255, i));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(0, i, 255));
        }
        for (int i = 0; i <= 255; i += 16) {
            colors.add(Color.rgb(i, 0, 255));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(255, 0, i));
        }
        // Steps of 11 from 255 give 24 grays, ending at 2, so the list holds 1 + 96 + 24 = 121
        // colors.
        for (int i = 255; i >= 0; i -= 11) {
            colors.add(Color.rgb(i, i, i));
        }
    }

    @Override
    public Integer getItem(int i) {
        return colors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0; the view id set in getView carries the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        // Only new cells get their size, corner radius and oval shape; a recycled view is assumed
        // to be a RoundedImageView already set up.
        if (grid == null) {

            RoundedImageView iconView = new RoundedImageView(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(columnWidth,
                    columnWidth);
            iconView.setLayoutParams(layoutParams);
            iconView.setCornerRadius(60);
            iconView.mutateBackground(true);
            iconView.setOval(true);

            grid = iconView;
        }

        int color;

        // The first cell stands for "no color"
        if (position == 0) {
            ((RoundedImageView) grid).setImageResource(R.drawable.color_none);
            // getItem(0) still returns the default color, while the cell draws with the
            // transparent color resource.
            color = ColorResources.getColor(context, R.color.transparent);
        } else {
            ((RoundedImageView) grid).setImageResource(R.color.transparent);
            color = colors.get(position);
        }

        ((RoundedImageView) grid).setBackgroundColor(color);
        // Code that receives the cell view can read its position back from the view id.
        grid.setId(position);

        return grid;
    }

    @Override
    public int getCount() {
        return colors.size();
    }
}
