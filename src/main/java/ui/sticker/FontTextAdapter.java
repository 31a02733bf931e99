/*
 * List adapter with one row per font, each loaded through TypefaceCache from the given name
 * prefixed with font_text/. Each row's item_text view is drawn in that row's typeface.
 */
package ui.sticker;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.fonts.TypefaceCache;

import java.util.ArrayList;

import sweet.snap.art.filters.selfies.R;

public class FontTextAdapter extends ArrayAdapter<ClipData.Item> {
    public ArrayList<Typeface> typefaces = new ArrayList<>();

    /**
     * Names whose typeface comes back null are skipped, so a row position indexes typefaces, not
     * fontNames.
     */
    public FontTextAdapter(Context context, int resource, String[] fontNames) {
        super(context, resource);
        for (String name : fontNames) {
            Typeface typeface =
                    TypefaceCache.loadTypeface(context, "font_text/" + name);
            if (typeface != null) {
                typefaces.add(typeface);
            }
        }
    }

    /**
     * Counts from typefaces, because the ArrayAdapter's own item list is not filled here.
     */
    @Override
    public int getCount() {
        return typefaces.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_row_text_sticker, parent, false);
        }

        // No text is set here; each row keeps whatever item_text already holds and only its
        // typeface changes.
        TextView txtFont = (TextView) convertView.findViewById(R.id.item_text);
        txtFont.setTypeface(typefaces.get(position));
        return convertView;
    }
}
