/*
 * Keeps two static lists of filter items: addSource collects originals, and scaleThumbnails turns
 * each into a filtered thumbnail and appends it to the output list. reset replaces both lists.
 */
package app.collage2;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import model.FilterItem;
import sweet.snap.art.filters.selfies.R;

public final class ThumbnailCache {
   public static List<FilterItem> sourceItems = new ArrayList<>(10);
   public static List<FilterItem> scaledItems = new ArrayList<>(10);

   public static void addSource(FilterItem item) {
      sourceItems.add(item);
   }

   public static void reset() {
      sourceItems = new ArrayList<>();
      scaledItems = new ArrayList<>();
   }

   /**
    * Changes items in sourceItems in place. A second call scales them again and adds duplicates.
    */
   public static List<FilterItem> scaleThumbnails(Context context) {
      for (FilterItem item :
              sourceItems) {
         float size = context.getResources().getDimension( R.dimen.thumbnail_size);
         // Keeps the aspect ratio: a 400x300 bitmap with a 100 px dimension becomes 100x75.
         float aspect = (float)item.bitmap.getHeight() * size / (float)item.bitmap.getWidth();
         item.bitmap = Bitmap.createScaledBitmap(item.bitmap, (int)size, (int)aspect, false);
         item.bitmap = item.filter.apply(item.bitmap);
         scaledItems.add(item);
      }

      return scaledItems;
   }
}
