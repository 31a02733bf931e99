/*
 * Shows the images of the first bucket returned by MediaUtils in a three-column grid with spacing.
 * Each onResume reloads the buckets, builds a fresh adapter and tries to keep the scroll position.
 * It saves the layout manager state before the reload and restores it in a posted runnable. A tap
 * opens SaveAndShareActivity with the path at the same index in the first bucket's imagePaths. The
 * host supplies a Callback to react to back. onCreateView must run before onResume because the
 * layout manager and recycler view are created there.
 */
package sweet.snap.art.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.AlbumData;
import app.collage2.MediaUtils;
import app.ui.widget.GridSpacingItemDecoration;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;
import sweet.snap.art.ui.save.SaveAndShareActivity;

public class GalleryFragment extends Fragment {
    public GridLayoutManager layoutManager;
    public GalleryAdapter adapter;
    public RecyclerView recyclerView;
    public Parcelable layoutState;
    public List<AlbumData> collections;
    public View noDataView;
    public Activity activity;
    public GalleryFragment.Callback callback;

    /**
     * Shared by the layout manager and the spacing decoration so both agree on the column count.
     */
    private final int SPAN_COUNT = 3;
    /**
     * Given in dp and converted through dpToPx before it reaches the decoration.
     */
    private int SPACING = 5;
    public class ItemClickListener implements GalleryAdapter.OnItemClickListener{
        @Override
        public void onItemClick(View view, int position) {
            chooseImage(position);
        }
    }
    public class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.gallery_header_back_button:
                    onBackClicked();
                default:
                    break;
            }
        }
    }

    public class RestoreLayoutRunnable implements Runnable {
        @Override
        public void run() {
            if (layoutState != null) {
                layoutManager.onRestoreInstanceState(layoutState);
            }
        }
    }

    /**
     * Always reports the back action as handled, whether or not a callback is set.
     */
    public boolean onBackClicked() {
        if (callback != null) {
            callback.onBack();
        }
        return true;
    }
    public final int dpToPx(int dp) {
        Resources r = getResources();
        // For example, 5 dp at density 1.5 is 7.5, which rounds to 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    public GalleryFragment(){
        new BackButtonListener();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_collection, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_collection);
        noDataView = (View) view.findViewById(R.id.imv_album_nodata);
        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, dpToPx(SPACING), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for MediaUtils and for building intents after attachment.
        this.activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Load album
        {
            // Read before the adapter is replaced; restoring only happens when this is above 0,
            // meaning the grid was scrolled past its first item.
            int visiblePosition = this.layoutManager.findFirstVisibleItemPosition();
            LinearLayoutManager layoutManager = this.layoutManager;
            if (layoutManager != null) {
                try {
                    // Captured before setupAdapter so the old scroll state can be reapplied
                    // afterwards; on failure the previous layoutState is kept.
                    layoutState = layoutManager.onSaveInstanceState();
                } catch (Exception e) {
                }
            }
            collections = MediaUtils.loadImageBuckets(activity);
            setupAdapter();
            if (collections != null && visiblePosition > 0 && recyclerView != null) {
                // Posting defers the restore until the recycler view has handled the new adapter.
                recyclerView.post(new RestoreLayoutRunnable());
            }
            // The empty-state view is hidden only when the first bucket exists and has at least
            // one item.
            noDataView.setVisibility(collections != null && collections.size() > 0
                    && collections.get(0).items != null
                    && collections.get(0).items.size() > 0 ? View.INVISIBLE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    public void openSaveAndShare(String path) {
        Intent intent = new Intent(activity, SaveAndShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHOOSE", path);
        bundle.putInt("fromAct", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    public final void chooseImage(int position){
        // Relies on imagePaths having the same order as the items the adapter shows, so a grid
        // position maps to the right path.
        List<String> list = collections.get(0).imagePaths;
        String imagePath = list.get(position);
        openSaveAndShare(imagePath);
    }
    public interface Callback {
        void onBack();
    }
    public void setCallback(GalleryFragment.Callback callback) {
        this.callback = callback;
    }
    public final void setupAdapter(){
        // With no buckets the grid gets an empty list; either way a new click listener is attached
        // on every rebuild.
        if (collections.size() > 0) {
            adapter = new GalleryAdapter(getActivity(), collections.get(0).items);
        } else {
            adapter = new GalleryAdapter(getActivity(), new ArrayList<GridViewItem>());
        }
        adapter.setOnItemClickListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
    }
}
