/*
 * Shows the image being filtered in a preview and hosts an EffectFragment child, tagged
 * MY_FRAGMENT, that renders filter and effect choices. onCreateView posts attachOptionsFragment,
 * which creates or finds the child and wires its callbacks: rendered bitmaps go to the preview and
 * to currentBitmap, and the chosen index goes to selectedIndex. myClickHandler ends the session
 * through FilterActionListener. On apply it hands over currentBitmap and the child's parameters;
 * on cancel it restores the last applied index. Other clicks are forwarded to the child. The host
 * feeds in a new source bitmap and parameters through applyFilter.
 */
package app.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.photo.frame.collageFunction.helper.Parameter;
import com.squareup.picasso.Picasso;

import java.io.File;

import sweet.snap.art.filters.selfies.R;

public class FilterFragment extends Fragment {

    public Bitmap currentBitmap;
    public EffectFragment optionsFragment;
    public View headerView;
    public ImageView previewView;
    public String imagePathText = "";
    public Bitmap originalBitmap;

    /**
     * selectedIndex follows the child's current choice, and lastIndex holds the choice from the
     * last apply, which cancel reports back. Both start at -1.
     */
    public int selectedIndex = -1;
    public int lastIndex = -1;
    public TextView titleView;

    public boolean processing;

    public FilterActionListener actionListener;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Acts only while optionsFragment is null. A child found by tag keeps its source bitmap and
     * selection listener and only gets the cached flag, while the bitmap, index and load listeners
     * are set in both cases.
     */
    public void attachOptionsFragment(boolean isCached) {
        if (optionsFragment == null) {
            optionsFragment = (EffectFragment) getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
            if (optionsFragment == null) {
                optionsFragment = EffectFragment.newInstance();
                optionsFragment.setSourceBitmap(originalBitmap);
                optionsFragment.setNavigationVisible(false);
                optionsFragment.setPreloaded(isCached);
                optionsFragment.setArguments(getArguments());
                optionsFragment.setSelectionListener(new FilterValueListener() {
                    @Override
                    public void onFilterValueChanged(int categoryIndex) {
                        processing = true;
                        // Uses the name of the category the child reports as the panel title.
                        FilterFragment.this.titleView.setText(optionsFragment.getCategoryName(categoryIndex));
                    }
                });
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, optionsFragment, "MY_FRAGMENT")
                        .commit();
            } else {
                optionsFragment.setPreloaded(isCached);
            }
            // The show transaction is committed for both a new child and a found one, so a found
            // child that was hidden becomes visible again.
            getChildFragmentManager().beginTransaction().show(optionsFragment).commit();

            optionsFragment.setBitmapListener(new EffectFragment.OnBitmapListener() {
                @Override
                public void onBitmapChanged(Bitmap bitmap) {
                    previewView.setImageBitmap(bitmap);
                    currentBitmap = bitmap;
                }
                @Override
                public void onBitmapRendered(Bitmap bitmap) {
                    previewView.setImageBitmap(bitmap);
                    currentBitmap = bitmap;
                }
            });
            optionsFragment.setIndexListener(this::setSelectedIndex);
            optionsFragment.setLoadListener(new FilterEmptyListener() {
            });
        }
    }


    public void dismissOptions() {
        // Acts only while the child is visible; otherwise the host is not told of a dismissal.
        if (optionsFragment != null && optionsFragment.isVisible()) {
            optionsFragment.resetAndRefresh();
            actionListener.onFilterDismissed();
        }
    }

    public boolean hasChanges() {
        return false;
    }

    /** True while one of the effect panels (light, texture, beauty) is open over the tab row. */
    public boolean hasOpenSubPanel() {
        return optionsFragment != null && optionsFragment.viewSwitcher != null
                && optionsFragment.viewSwitcher.getDisplayedChild() == 0;
    }

    /** Closes the open effect panel as its cancel button does, restoring the settings. */
    public void closeSubPanel() {
        // optionsFragment must already be attached, which hasOpenSubPanel checks.
        optionsFragment.handleClick(R.id.button_lib_cancel);
    }

    public void applyFilter(Bitmap bitmap, Parameter parameter) {
        originalBitmap = bitmap;

        if (previewView != null) {
            previewView.setImageBitmap(originalBitmap);
        }

        if (optionsFragment != null) {
            // When the incoming parameters share the id of the child's current ones, the bitmap
            // becomes the child's source; otherwise it is set only as a preview. So re-applying
            // the same id replaces the source, while a different id leaves the source unchanged.
            if (parameter != null && optionsFragment.parameter != null && parameter.getId() == optionsFragment.parameter.id) {
                optionsFragment.setSourceBitmap(originalBitmap);
            } else {
                optionsFragment.setPreviewBitmap(originalBitmap);
            }

            optionsFragment.setAdapterBitmap(originalBitmap);

            if (parameter != null) {
                optionsFragment.applyParameter(parameter);
            }
        }

        // Before the child exists, only originalBitmap and the preview change.
        // attachOptionsFragment later hands originalBitmap to a new child as its source.
        if (originalBitmap != null && optionsFragment != null) {
            optionsFragment.loadFilters(originalBitmap);
        }
    }

    public void setListener(FilterActionListener listener) {
        actionListener = listener;
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picasso loads a non-empty path from disk. Otherwise the bitmap is set in a posted
        // runnable, which uses whatever originalBitmap holds when it runs.
        if (imagePathText != null && !imagePathText.isEmpty()) {
            Picasso.get().load(new File(imagePathText)).into(previewView);
        } else {
            previewView.post(new Runnable() {
                @Override
                public void run() {
                    previewView.setImageBitmap(originalBitmap);
                }
            });
        }
    }


    public void myClickHandler(View view) {
        if (view.getId() == R.id.button_apply_filter) {

            // With no rendered bitmap yet, apply closes like a dismissal and sends no result.
            if (currentBitmap == null) {
                actionListener.onFilterDismissed();
            } else {
                // The applied choice becomes the one that cancel restores.
                lastIndex = selectedIndex;
                Parameter param = new Parameter(optionsFragment.parameter);
                actionListener.onFilterApplied(currentBitmap, param);
                actionListener.onFilterSelectionChanged(lastIndex);
            }
        } else if (view.getId() == R.id.button_lib_cancel) {
            // Reports the index from the last apply, which undoes any browsing since then. For
            // example, apply at 3, move to 5, cancel, and the host receives 3; before any apply it
            // receives -1.
            actionListener.onFilterSelectionChanged(lastIndex);
            optionsFragment.resetAndRefresh();
            actionListener.onFilterDismissed();
        } else {
            if (headerView == null) {
                headerView = getView().findViewById(R.id.full_fragment_apply_filter_header);
            }

            int id = view.getId();

            if (id == R.id.button_filter_reset) {
                // The reset button also brings the header back into view before the child handles
                // the reset.
                headerView.setVisibility(View.VISIBLE);
            }

            optionsFragment.handleClick(id);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getActivity();
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_full_filter, container, false);

        previewView = view.findViewById(R.id.imageView1);
        headerView = view.findViewById(R.id.full_fragment_apply_filter_header);
        titleView = view.findViewById(R.id.txt_fragment_effect_title);



        // Attach the options fragment once the view is in place
        Handler handler = new Handler();
        // Posting delays attaching the child until this view has been returned, so
        // fragment_container is in the hierarchy when the transaction runs. The cached flag is
        // passed as false.
        handler.post(new Runnable() {
            @Override
            public void run() {
              attachOptionsFragment(false);
            }
        });

        return view;
    }

    public interface FilterEmptyListener {


    }


    public interface FilterValueListener {
        void onFilterValueChanged(int index);
    }

    public interface FilterActionListener {
        void onFilterApplied(Bitmap bitmap, Parameter parameter);

        void onFilterSelectionChanged(int index);

        void onFilterDismissed();
    }
}
