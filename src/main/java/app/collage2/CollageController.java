/*
 * Drives a collage picker screen: setup builds a strip of base tabs and fills a list of pattern
 * adapters, selectTab swaps the shared RecyclerView to the adapter behind a tab and shows the
 * picker panel, and a picked image is decoded at a bounded size and handed on. Every result leaves
 * through the CollageCallback the host supplies. setup must run before populateAdapters, since the
 * latter reads mainAdapter.
 */
package app.collage2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ItemAdapter;
import app.ui.adapter.ColorAdapter;
import app.util.ImageUtils;
import collage.filters.ImageAdapter;
import collage.filters.ThumbnailAdapter;
import model.ImageItem2;
import sweet.snap.art.filters.selfies.R;

public class CollageController {

  /**
   * Host-side receiver for every result this controller produces; pattern and color picks arrive
   * as an int, chosen images as a slot plus a bitmap.
   */
  public interface CollageCallback {
    void onPatternSelected(int pattern);
    void onSelectionCleared();
    void onImageLoaded(Bitmap bitmap);
    void onBitmapChosen(int slot, Bitmap bitmap);
  }

  /**
   * Holds the most recent decoded image so loadBitmap can recycle it before decoding the next one.
   */
  public Bitmap lastBitmap;
  public ImageAdapter mainAdapter;
  public CollageCallback callback;
  public LinearLayout mainContainer;
  public RecyclerView recyclerView;

  /**
   * Ordered as: the color adapter first, then one adapter per file-backed base item that has
   * patterns, then one per built-in pattern group.
   */
  public ArrayList<ItemAdapter> adapters = new ArrayList<ItemAdapter>();
  public LinearLayout pickerContainer;
  public Activity activity;
  /**
   * Set from the picked URI in onImagePicked and passed to the loader in loadBitmap.
   */
  public int sampleSize;

  public CollageController(FragmentActivity host, CollageCallback callback,
                           LinearLayout mainContainer, LinearLayout pickerContainer,
                           RecyclerView recyclerView, int width, int height) {
    this.callback = callback;
    this.pickerContainer = pickerContainer;
    this.mainContainer = mainContainer;
    this.recyclerView = recyclerView;
    this.adapters = new ArrayList<ItemAdapter>();
    this.activity = host;
  }

  public static boolean isSupported(FragmentActivity host) {
    return false;
  }

  /**
   * Acts only when the first argument is -1 and the intent carries a URI.
   */
  public void onImagePicked(int requestCode, Intent data) {
    // -1 is Activity.RESULT_OK
    if (requestCode == -1 && data != null && data.getData() != null) {
      sampleSize = ImageUtils.getImageOrientation(activity, data.getData());
      decodeAndDeliver(ImageUtils.getUriString(data));
    }
  }

  /**
   * Falls back to an 800 px limit when no activity is held; the image reaches the callback only if
   * decoding succeeds.
   */
  public final void decodeAndDeliver(String uriString) {
    int maxSize = 800;
    if (activity != null) {
      maxSize = BitmapSizer.computeMaxSize(activity, 1, 800.0F);
    }
    Bitmap bitmap = loadBitmap(uriString, maxSize);
    if (bitmap != null) {
      callback.onImageLoaded(bitmap);
    }
  }

  /**
   * Rebuilds the adapter list from scratch, so repeated calls do not stack duplicates.
   */
  public final void populateAdapters(Activity activity, int thumbWidth, int thumbHeight) {
    int patternCount = CollageView.PATTERNS.length;
    adapters.clear();
    recyclerView.setClipChildren(false);
    recyclerView.setClipToPadding(false);

    ColorAdapter colorAdapter = new ColorAdapter(
        this.activity,
        recyclerView,
        ThumbnailAdapter.COLORS);

    colorAdapter.setListener(new ColorAdapter.OnColorSelectedListener() {
      @Override
      public void onColorSelected(int color) {
        if (callback != null) {
          callback.onPatternSelected(color);
        }
      }

      @Override
      public void onCustomColorPicked(int position, int oldIndex) {
        int selectedColor = ThumbnailAdapter.COLORS[position];
        if (callback != null) {
          callback.onPatternSelected(selectedColor);
        }
      }
    });
    adapters.add(colorAdapter);

    // Adds one adapter for each file-backed base item whose pattern list is non-empty; items with
    // no patterns add nothing.
    for(int i = 0; i < mainAdapter.items.size(); ++i) {
      if (mainAdapter.items.get(i).isFile) {
        ArrayList<ImageItem2> filePatterns = CollageView.getPatternItems(mainAdapter.items.get(i).path, mainAdapter.items.get(i).getLevel());
        if (filePatterns != null && !filePatterns.isEmpty()) {
          adapters.add(new ImageAdapter(activity, filePatterns, new ImageAdapter.ImageAdapterListener() {
            public void onItemClicked(int position) {
            }

            public void onItemOpened(ImageItem2 item, int position) {
              if (callback != null) {
                Bitmap bitmap = item.isFile
                    ? BitmapFactory.decodeFile(item.path)
                    : BitmapFactory.decodeResource(activity.getResources(), item.resId);
                callback.onBitmapChosen(0, bitmap);
              }
            }
          }, thumbWidth, thumbHeight, true, true, R.layout.item_collage_pattern));
        }
      }
    }

    // Adds one adapter per built-in pattern group, each wrapping that group's resource ids as
    // items.
    for(int i = 0; i < patternCount; ++i) {
      ArrayList<ImageItem2> patternItems = new ArrayList<ImageItem2>();
      for(int resId : CollageView.PATTERNS[i]) {
        patternItems.add(new ImageItem2(resId));
      }
      adapters.add(new ImageAdapter(activity, patternItems, new ImageAdapter.ImageAdapterListener() {
        @Override
        public void onItemClicked(int position) {
        }

        @Override
        public void onItemOpened(ImageItem2 item, int position) {
          Bitmap bitmap = item.isFile
              ? BitmapFactory.decodeFile(item.path)
              : BitmapFactory.decodeResource(activity.getResources(), item.resId);
          callback.onBitmapChosen(0, bitmap);
        }
      }, thumbWidth, thumbHeight, true, true,  R.layout.item_collage_pattern    ));
    }

    // Each adapter needs a tab, and tab 0 has none. With 1 color adapter and 4 pattern groups, the
    // main strip must hold 6 items, or it is reset to the base items.
    if (mainAdapter.items.size() != adapters.size() + 1) {
      mainAdapter.setItems(CollageView.getBaseItems(activity));
    }
  }

  /**
   * Clicking a tab in the main strip goes to selectTab. The RecyclerView first shows the color
   * thumbnails, whose clicks report COLORS[index] as the selected pattern.
   */
  public void setup(FragmentActivity activity, int thumbWidth, int thumbHeight) {
    ArrayList<ImageItem2> imageItems = CollageView.getBaseItems(activity);
    mainAdapter = new ImageAdapter(activity, imageItems, new ImageAdapter.ImageAdapterListener() {
      @Override
      public void onItemClicked(int index) {
          selectTab(index);
      }
      @Override
      public void onItemOpened(ImageItem2 item, int index) {
      }
    }, thumbWidth, thumbHeight, false, false,  R.layout.item_collage_pattern);
    mainAdapter.clearSelection();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(new ThumbnailAdapter(new ImageAdapter.ImageAdapterListener() {
      public void onItemClicked(int index) {
        if (callback != null) {
          callback.onPatternSelected(ThumbnailAdapter.COLORS[index]);
        }
      }

      public void onItemOpened(ImageItem2 item, int index) {
      }
    }, thumbWidth, thumbHeight));
    populateAdapters(activity, thumbWidth, thumbHeight);
  }

  /**
   * Recycles the previous bitmap before decoding, so a caller must not keep using an earlier
   * result.
   */
  public final Bitmap loadBitmap(String uriString, int maxSize) {
    if (lastBitmap != null) {
        lastBitmap.recycle();
    }
    Uri uri = Uri.parse(uriString);
    // The limit is halved on the way in; for example, maxSize 800 decodes to at most 400.
    Bitmap bitmap = ImageUtils.loadRotatedBitmapFromUri(activity, uri, sampleSize, maxSize / 2);
    if (bitmap == null) {
        return null;
    } else {
        lastBitmap = bitmap;
        return bitmap;
    }
  }

  /**
   * Does nothing without a callback. Otherwise it always clears the selection first.
   */
  public void selectTab(int index) {
    if(callback!=null) {
      callback.onSelectionCleared();

      // Tab 0 reports slot -1 with a null bitmap instead of opening an adapter.
      if (index == 0) {
        callback.onBitmapChosen(-1,  null);
      } else if (index != 0) {
        if (adapters != null && !adapters.isEmpty()) {
          // Tab n shows adapters[n - 1]
          int adapterIndex = index - 1;
          // Re-selecting the adapter already shown only clears and refreshes it, which avoids
          // resetting the RecyclerView's adapter.
          if (adapters.get(adapterIndex) != recyclerView.getAdapter()) {
              recyclerView.setAdapter(adapters.get(adapterIndex));
              adapters.get(adapterIndex).clearSelection();
          } else {
              adapters.get(adapterIndex).clearSelection();
              adapters.get(adapterIndex).notifyDataSetChanged();
          }

          if (pickerContainer != null) {
              pickerContainer.setVisibility(View.VISIBLE);
          }
          if (mainContainer != null) {
              mainContainer.setVisibility(View.GONE);
          }
        }
      }
    }
  }
}
