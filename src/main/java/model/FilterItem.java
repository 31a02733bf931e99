/*
 * Two public mutable fields and no constructor, so both start null until they are set.
 */
package model;

import android.graphics.Bitmap;

import app.filters.FilterModel;

/**
 * A filter thumbnail: the bitmap (the source, then the scaled and filtered thumbnail) and its
 * filter.
 */
public class FilterItem {
    public Bitmap bitmap;
    public FilterModel filter;
}
