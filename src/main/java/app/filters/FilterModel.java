/*
 * Named, ordered list of BitmapFilter steps applied one after another to a bitmap.
 */
package app.filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterModel {
    public List<BitmapFilter> filters = new ArrayList<>();
    public String name;

    public FilterModel(String name) {
        this.name = name;
    }

    public FilterModel() {

    }

    public void addFilter(BitmapFilter filter) {
        filters.add(filter);

    }

    /**
     * Appends to the list like addFilter; earlier filters are kept, not replaced.
     */
    public void setFilter(BitmapFilter filter) {
        addFilter(filter);
    }

    public String getName() {
        return name;
    }

    /**
     * A null bitmap is returned as is. Each filter receives the previous result; on
     * OutOfMemoryError the step runs System.gc and retries once, and if that also fails the step
     * is skipped and the bitmap from before it continues down the chain.
     */
    public Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) return bitmap;
        for (BitmapFilter filter : filters) {
            try {
                bitmap = filter.apply(bitmap);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmap = filter.apply(bitmap);
                } catch (OutOfMemoryError ex) {
                }
            }
        }
        return bitmap;
    }

    public Bitmap applyFilter(Bitmap bitmap) {
        return apply(bitmap);
    }

    public void setName(String name) {
        this.name = name;
    }
}
