/*
 * Lets the user pick images from the device's MediaStore. loadAlbums groups images into per-bucket
 * albums and appends one extra entry that lists the album covers. The GridView first shows those
 * covers; choosing an album through a grid click, the spinner or the album RecyclerView switches
 * it to that album's images. Each image click appends the image's id and orientation to parallel
 * selection lists, adds a thumbnail view to the footer strip and bumps the cell's selection count;
 * the removal paths undo all three. onCreateView binds the views before onResume rebuilds albums,
 * grid and adapters, and submitSelection hands id and orientation arrays to the GalleryListener.
 */
package gallery;

import model.AlbumData;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager2;

import app.collage2.MediaUtils;

import app.ui.ActivityHelper;

import collage.filters.AlbumSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;

import ui.sticker.GalleryAdapter;

/**
 * The fragment is itself the grid's item click listener, so onItemClick receives both album-cover
 * clicks and image clicks and tells them apart by showingAlbums.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
    //Context
    public Context context;
    /**
     * Set in onAttach together with context, and passed to every GridViewItem this class builds.
     */
    public Activity activity;

    //Gridview (Display photo)
    public GridView gridView;
    /**
     * Recreated by each setupGrid call. Its items list is swapped to move between the cover list
     * and an album, and the deselect paths compare an album's items to it by reference to tell
     * whether that album is on screen.
     */
    public GalleryAdapter gridAdapter;
    /**
     * Rebuilt by loadAlbums. Real albums come first, and the last entry is a synthetic album whose
     * items are the cover cells, one per real album in the same order.
     */
    public List<AlbumData> albums;

    //Album RecyclerView(Display list album)
    public RecyclerView albumRecycler;
    /**
     * Both album adapters are built in setupAdapters over the same cover list, the last entry of
     * albums.
     */
    public AlbumSpinnerAdapter albumSpinnerAdapter;
    public AlbumListAdapter albumListAdapter;

    /**
     * Tapping this header row toggles albumRecycler. The arrow is rotated to 0 while the list is
     * open and to -90 while it is closed.
     */
    public LinearLayout albumSpinnerGroup;
    public TextView spinnerGroupText;
    public ImageView spinnerGroupArrow;

    /**
     * Grid scroll state, read from the old grid at the start of onResume and restored only when an
     * album, not the cover list, was showing.
     */
    public Parcelable gridState;

    // header view items
    public View headerBackButton;

    // layout
    public LinearLayout selectedImageLayout;
    /**
     * The footer count button, deleteAllText and selectedCountText all display the number of
     * children of selectedImageLayout, which equals the number of picks.
     */
    public Button footerCountButton;
    public TextView deleteAllText;
    /**
     * Hidden until delete-all is pressed; clicking it is what actually clears the selection.
     */
    public TextView removeAllText;
    public TextView selectedCountText;

    // Max limit
    public static int defaultMaxCount = 15;
    /**
     * Applied by setReturnRaw whatever flag value it receives.
     */
    public static int limitedMaxCount = 9;
    /**
     * Filled from the gallery_lib_max format string with maxSelectable, both in onCreateView and
     * in setMaxSelectable.
     */
    public TextView maxText;  // Display max images est set
    public ImageButton nextButton;

    // flag dettemine state of gridview
    public boolean showingAlbums = true;

    // Result inputed
    public boolean pendingSubmit = false;

    /**
     * Looked up twice in onCreateView; setupAdapters gives it the cover-list adapter.
     */
    public Spinner albumSpinner;

    /**
     * Played on removeAllText each time delete-all reveals it.
     */
    public Animation slideAnimation;

    /**
     * Clears the whole selection when the dialog's positive button is pressed.
     */
    public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        /**
         * Only the positive button acts. Each selected id's cell count is decremented and any
         * visible cell refreshed, then both lists are cleared and the footer labels are set to the
         * child count. Unlike clearSelection, it leaves selectedCountText and the remove-all/max
         * label visibility as they are.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (null != selectedImageLayout) {
                        selectedImageLayout.removeAllViews();
                        Point point = null;
                        if (null != selectedIds && selectedIds.size() > 0) {
                            for (int i = 0; i < selectedIds.size(); i++) {
                                point = findItemPosition(selectedIds.get(i));
                                if (null != point) {
                                    GridViewItem item = albums.get(point.x).items.get(point.y);
                                    item.setState(item.getState() - 1);
                                    int data = albums.get(point.x).items.get(point.y).getState();
                                    // The cell is redrawn only when the grid is showing this very
                                    // album list; otherwise only the item's stored state changes.
                                    if (albums.get(point.x).items == gridAdapter.items) {
                                        if (gridView.getFirstVisiblePosition() <= point.y && point.y <= gridView.getLastVisiblePosition())
                                            if (visibleCell(point.y) != null) {
                                                TextView selectedItemCount = (TextView) visibleCell(point.y).findViewById(R.id.textViewSelectedItemCount);
                                                selectedItemCount.setText("" + data);
                                                if (data <= 0 && selectedItemCount.getVisibility() == View.VISIBLE) {
                                                    selectedItemCount.setVisibility(View.INVISIBLE);
                                                    visibleCell(point.y).findViewById(R.id.choose).setVisibility(View.GONE);
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        selectedIds.clear();
                        selectedOrientations.clear();
                        footerCountButton.setText("" + selectedImageLayout.getChildCount());
                        deleteAllText.setText("(" + selectedImageLayout.getChildCount() + ")");
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // cancel pressed
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Handles clicks on the header, the footer and the selected item views.
     */
    public class ItemClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The checks below are separate ifs, but each view id matches at most one branch.
            int viewId = view.getId();
            if (viewId == R.id.gallery_header_back_button)
                handleBack();
            // The delete icon sits inside a footer item. That item's index in selectedImageLayout
            // equals the index of its id in selectedIds and selectedOrientations, because
            // onItemClick appends to all three together.
            if (viewId == R.id.imageView_delete) {
                // remove area
                View selectedItem = (View) view.getParent();
                // Returns if the item is already detached, so indexOfChild is never asked about a
                // view that is not a child.
                if (selectedItem == null || selectedItem.getParent() == null) {
                    return;
                }

                // The index is read before removeView; afterwards indexOfChild would return -1.
                int parentIndex = ((ViewGroup) selectedItem.getParent())
                        .indexOfChild(selectedItem);

                // remove item from layout
                selectedImageLayout.removeView(selectedItem);
                // change count in button and text view
                footerCountButton.setText("" + selectedImageLayout.getChildCount());
                deleteAllText.setText("(" + selectedImageLayout.getChildCount() + ")");
                selectedCountText.setText("(" + selectedImageLayout.getChildCount() + ")");

                // parentIndex is an int, so the index overload of List.remove runs and returns the
                // removed id. Example: ids [7, 9, 7]; deleting the third footer item removes index
                // 2 and leaves [7, 9], with orientations trimmed at the same index.
                long removeId = selectedIds.remove(parentIndex);
                selectedOrientations.remove(parentIndex);

                // Finds the first cell with this id among the real albums; that image's count
                // drops by one for this single removal.
                Point indexPoint = findItemPosition(removeId); //return index of item position in each album(point.x or point.y)
                if (indexPoint != null) {
                    //get count of selected of that item
                    GridViewItem item = albums.get(indexPoint.x).items.get(indexPoint.y);
                    item.setState(item.getState() - 1);
                    int data = albums.get(indexPoint.x).items.get(indexPoint.y).getState();

                    if (albums.get(indexPoint.x).items == gridAdapter.items) { // display on current grid view
                        if (gridView.getFirstVisiblePosition() <= indexPoint.y && indexPoint.y <= gridView.getLastVisiblePosition())
                            if (visibleCell(indexPoint.y) != null) {
                                TextView selectedItemCount = (TextView) visibleCell(indexPoint.y).findViewById(R.id.textViewSelectedItemCount);
                                selectedItemCount.setText("" + data);
                                // Count and checkmark are hidden only when no pick of this image
                                // remains. An image picked twice shows 1 after one removal and
                                // hides after the second.
                                if (data <= 0 && selectedItemCount.getVisibility() == View.VISIBLE) {
                                    selectedItemCount.setVisibility(View.INVISIBLE);
                                    (visibleCell(indexPoint.y).findViewById(R.id.choose)).setVisibility(View.GONE);
                                }
                            }
                    }
                }
            }
            // Delete-all does not clear anything yet. It swaps the labels for the remove-all text,
            // whose own click, in the next branch, calls clearSelection, and clearSelection
            // restores the labels.
            if (viewId == R.id.gallery_delete_all) {
                if (selectedImageLayout == null || selectedImageLayout.getChildCount() == 0)
                    return;
                removeAllText.setVisibility(View.VISIBLE);
                maxText.setVisibility(View.INVISIBLE);
                deleteAllText.setVisibility(View.INVISIBLE);
                removeAllText.startAnimation(slideAnimation);
            }
            if (viewId == R.id.gallery_remove_all) {
                clearSelection();
            }
            // The footer count button, the next button and the count text all submit.
            if (viewId == R.id.button_footer_count || viewId == R.id.gallery_next || viewId == R.id.tv_count) {
                submitSelection();
            }
        }
    }

    /**
     * One shared handler serves every view wired in onCreateView and every footer delete icon
     * added in onItemClick.
     */
    public View.OnClickListener clickListener = new ItemClickHandler();

    /**
     * Upper bound on footer items, checked in onItemClick. It starts at 15 and setReturnRaw lowers
     * it.
     */
    public int maxSelectable = 15;
    /**
     * submitSelection needs strictly more picks than this, so 0 means at least one.
     */
    public int minSelectable = 0;                      // change for minimum selected images in gallery
    /**
     * returnRaw and returnWithFilter are passed to onImagesSelected as they are.
     */
    public boolean returnRaw = false;          // change retun raw or return with filter
    public boolean returnWithFilter = false;   // change retun raw or return with filter

    //Selected id list
    public List<Long> selectedIds = new ArrayList<>();
    public List<Integer> selectedOrientations = new ArrayList<>();

    public GalleryFragment() {
        new ConfirmDeleteListener();
    }

    public static TextView getSpinnerGroupText(GalleryFragment fragment) {
        return fragment.spinnerGroupText;
    }

    public static ImageView getSpinnerGroupArrow(GalleryFragment fragment) {
        return fragment.spinnerGroupArrow;
    }

    /**
     * The order of steps matters. Scroll state is read from the old grid first, loadAlbums
     * replaces every GridViewItem, incrementSelectedCounts reapplies counts from the kept
     * selectedIds, setupGrid builds an adapter over the cover list, and setupAdapters rewires the
     * album pickers. Then the previously open album goes back into the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (gridView != null) {
            try {
                // Any exception leaves gridState as it was.
                gridState = gridView.onSaveInstanceState();
            } catch (Exception e) {
            }
        }

        loadAlbums();
        incrementSelectedCounts();

        setupGrid();
        setupAdapters();

        // The index is checked against the reloaded album count. If it is out of range, the
        // adapter keeps the cover list that setupGrid gave it.
        if (!showingAlbums && albums != null
                && selectedAlbumIndex >= 0 && selectedAlbumIndex < albums.size()) {
            gridAdapter.items = albums.get(selectedAlbumIndex).items;
            if (gridView != null) {
                // Posted so that the scroll restore runs after the grid has taken in the swapped
                // items.
                gridView.post(new Runnable() {
                    public void run() {
                        if (gridState != null) {
                            gridView.onRestoreInstanceState(gridState);
                        }
                    }
                });

            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Makes one image cell per id of the album, in imageIds order, so a cell's position is the
     * same index onItemClick uses in imageIds and orientations. Orientations are read at the same
     * index, which relies on loadAlbums adding exactly one orientation per id. Cells get an empty
     * name, 0 and false, where cover cells get the album name, image count and true.
     */
    public final List<GridViewItem> buildAlbumItems(int index) {
        List<GridViewItem> albumItems = new ArrayList<GridViewItem>();
        AlbumData data = albums.get(index);
        List<Long> imageIds = data.imageIds;
        List<Integer> orientations = data.orientations;
        for (int i = 0; i < imageIds.size(); i++) {
            albumItems.add(new GridViewItem(activity, "", 0, false, imageIds.get(i), orientations.get(i)));
        }
        return albumItems;
    }


    /**
     * Scans the real albums only; the size - 1 bound skips the cover entry. Returns the album
     * index in x and the cell index in y for the first cell whose getTimestamp() equals the id, or
     * null if there is none. Every deselect path calls it once per selected id.
     */
    public Point findItemPosition(long resID) {
        for (int i = 0; i < albums.size() - 1; i++) {
            List<GridViewItem> items = albums.get(i).items;
            for (int j = 0; j < items.size(); j++)
                if (items.get(j).getTimestamp() == resID) {
                    return new Point(i, j);
                }
        }
        return null;
    }


    public int getMaxSelectable() {
        return maxSelectable;
    }

    public int getMinSelectable() {
        return minSelectable;
    }

    /**
     * Needs albums loaded and the view fields bound. Both pickers list the cover cells, so a
     * picker position is also an index into albums. The method ends with the album list shown and
     * the grid hidden.
     */
    public void setupAdapters() {

        List<GridViewItem> items;
        // loadAlbums always appends the cover entry, so after it this size is at least 1.
        if (albums.size() > 0)
            items = albums.get(albums.size() - 1).items;
        else
            items = new ArrayList<>();
        albumSpinnerAdapter = new AlbumSpinnerAdapter(context, items, null);
        albumListAdapter = new AlbumListAdapter(context, albums.get(albums.size() - 1).items, null, new AlbumListAdapter.AlbumSelectListener() {
            @Override
            public void onAlbumSelected(int position) {
                // The same album switch as onItemClick's cover branch, plus closing the list and
                // showing the album's name in the header.
                gridView.setNumColumns(3);
                gridAdapter.items = albums.get(position).items;
                gridAdapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(0);
                showingAlbums = false;
                selectedAlbumIndex = position;
                albumRecycler.setVisibility(View.GONE);
                getSpinnerGroupText(GalleryFragment.this).setText(albums.get(position).name);
                // -90 is the closed-list rotation, matching the toggle below.
                getSpinnerGroupArrow(GalleryFragment.this).setRotation(-90);
                gridView.setVisibility(View.VISIBLE);

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setHasFixedSize(true);
        albumRecycler.setAdapter(albumListAdapter);
        albumSpinner.setAdapter(albumSpinnerAdapter);
        albumSpinner.
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position).toString();
                        // Unlike the list callback, the spinner path leaves the header text and
                        // the list visibility unchanged.
                        gridView.setNumColumns(3);
                        gridAdapter.items = albums.get(position).items;
                        gridAdapter.notifyDataSetChanged();
                        gridView.smoothScrollToPosition(0);
                        showingAlbums = false;
                        selectedAlbumIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        albumSpinnerGroup.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the album list and its arrow; the grid's visibility is not
                        // changed here.
                        if (albumRecycler.getVisibility() == View.VISIBLE) {
                            albumRecycler.setVisibility(View.GONE);
                            getSpinnerGroupArrow(GalleryFragment.this).setRotation(-90);
                        } else {
                            albumRecycler.setVisibility(View.VISIBLE);
                            getSpinnerGroupArrow(GalleryFragment.this).setRotation(0);
                        }
                    }
                });

        // This initial state shows the album list first on every onResume.
        albumRecycler.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    /** The grid's cell for an adapter position: getChildAt counts the visible cells only. */
    private View visibleCell(int position) {
        // Example: with first visible position 12, adapter position 14 maps to child 2.
        // ViewGroup.getChildAt returns null outside the child range, which the callers check.
        return gridView.getChildAt(position - gridView.getFirstVisiblePosition());
    }

    /**
     * Queries every external image, most recently modified first, and groups rows by BUCKET_ID.
     * albumIds stays parallel to albums, so indexOf gives the album for a bucket. A new album's
     * cover is its first row, which is its most recently modified image. Both paths return true.
     */
    public final boolean loadAlbums() {
        albums = new ArrayList<>();
        List<Integer> albumIds = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor allPhotosCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null or empty cursor skips straight to the fallback below.
        if (allPhotosCursor != null && allPhotosCursor.moveToFirst()) {
            int bucketColumn = allPhotosCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int albumIdColumn = allPhotosCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int idColumn = allPhotosCursor.getColumnIndex(MediaStore.Images.Media._ID);
            int orientationColumn = allPhotosCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

            do {
                AlbumData album = new AlbumData();
                album.bucketId = allPhotosCursor.getInt(albumIdColumn);
                // For a known bucket only the id is appended here. The orientation is added after
                // the if/else for both branches, which keeps imageIds and orientations parallel.
                if (albumIds.contains(album.bucketId)) {
                    album = albums.get(albumIds.indexOf(album.bucketId));
                    album.imageIds.add(allPhotosCursor.getLong(idColumn));
                } else {
                    String nameAlbum = allPhotosCursor.getString(bucketColumn);
                    // Rows whose bucket name is null or "0" start no album. continue in a do-while
                    // jumps to moveToNext, so the row is dropped without an orientation. Since the
                    // bucket id is not recorded, every later row of that bucket reaches this check
                    // again and is dropped too.
                    if (nameAlbum == null || nameAlbum.equalsIgnoreCase("0")) {
                        continue;
                    }

                    albumIds.add(album.bucketId);
                    album.name = nameAlbum;
                    album.coverId = allPhotosCursor.getLong(idColumn);
                    album.imageIds.add(album.coverId);
                    albums.add(album);
                }
                album.orientations.add(allPhotosCursor.getInt(orientationColumn));
            } while (allPhotosCursor.moveToNext());
            allPhotosCursor.close();
            // One cover cell per album, carrying its name, image count, cover id and the cover's
            // orientation. Index 0 is the orientation added with coverId.
            List<GridViewItem> items = new ArrayList<GridViewItem>();
            for (int i = 0; i < albums.size(); i++)
                items.add(new GridViewItem(activity, albums.get(i).name, albums.get(i).imageIds.size(), true, albums.get(i).coverId, albums.get(i).orientations.get(0)));
            // Appended after the real albums, so index size - 1 is the cover entry.
            // findItemPosition, setupGrid and setupAdapters rely on that position.
            albums.add(new AlbumData());
            albums.get(albums.size() - 1).items = items;
            // The bound excludes the cover entry, whose items were set just above.
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = buildAlbumItems(i);
            }
            return true;
        }
        // On this path albums is still empty, so the cover list is empty and albums ends up
        // holding only one empty cover entry.
        if (allPhotosCursor != null)
            allPhotosCursor.close();
        List<GridViewItem> items = new ArrayList<GridViewItem>();
        for (int i = 0; i < albums.size(); i++)
            items.add(new GridViewItem(activity, albums.get(i).name, albums.get(i).imageIds.size(), true, albums.get(i).coverId, albums.get(i).orientations.get(0)));
        albums.add(new AlbumData());
        albums.get(albums.size() - 1).items = items;
        for (int i = 0; i < albums.size() - 1; i++) {
            albums.get(i).items = buildAlbumItems(i);
        }

        return true;
    }

    /**
     * Return/submit all the selected
     */
    public void submitSelection() {
        int count = selectedIds.size();
        // alert the user if they have selected less than needed
        if (count <= minSelectable) {
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_message_select_one), (getMinSelectable() + 1)), Toast.LENGTH_LONG);
            // Centers the toast and halves its default offsets.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        } else {
            // convert id list to array
            long[] ids = new long[count];
            // Copied in pick order, so ids[i] and orientations[i] describe the same pick.
            for (int i = 0; i < count; i++) {
                ids[i] = selectedIds.get(i);
            }
            int[] orientations = new int[count];
            for (int i = 0; i < count; i++) {
                orientations[i] = selectedOrientations.get(i);
            }
            // callback on listener if set
            if (listener != null) {
                listener.onImagesSelected(ids, orientations, returnRaw, returnWithFilter);
            } else {
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Undoes every pick. Footer views go first, then each occurrence of an id decrements its cell
     * once, so an image picked three times drops by three. After that both lists are cleared, the
     * labels show the child count, and the delete-all swap is reversed. Nothing happens if the
     * view was never bound, and getView() must be non-null.
     */
    public void clearSelection() {
        if (selectedImageLayout != null) {
            selectedImageLayout.removeAllViews();
            Point point = null;
            if (null != selectedIds && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    point = findItemPosition(selectedIds.get(i));
                    if (null != point) {
                        //get count of selected of that item
                        GridViewItem item = albums.get(point.x).items.get(point.y);
                        item.setState(item.getState() - 1);
                        int data = albums.get(point.x).items.get(point.y).getState();

                        if (albums.get(point.x).items == gridAdapter.items) { // display on current grid view
                            if (gridView.getFirstVisiblePosition() <= point.y && point.y <= gridView.getLastVisiblePosition())
                                if (visibleCell(point.y) != null) {
                                    TextView selectedItemCount = (TextView) visibleCell(point.y).findViewById(R.id.textViewSelectedItemCount);
                                    selectedItemCount.setText("" + data);
                                    if (data <= 0 && selectedItemCount.getVisibility() == View.VISIBLE) {
                                        selectedItemCount.setVisibility(View.INVISIBLE);
                                        (visibleCell(point.y).findViewById(R.id.choose)).setVisibility(View.GONE);
                                    }
                                }
                        }
                    }
                }
            }
            selectedIds.clear();
            selectedOrientations.clear();
            footerCountButton.setText("" + selectedImageLayout.getChildCount());
            deleteAllText.setText("(" + selectedImageLayout.getChildCount() + ")");
            selectedCountText.setText("(" + selectedImageLayout.getChildCount() + ")");
            getView().findViewById(R.id.gallery_remove_all).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.gallery_max).setVisibility(View.VISIBLE);
            deleteAllText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With makePending false it only clears the flag. With true it empties the selection and arms
     * pendingSubmit, so onItemClick submits right after the next single pick.
     */
    public void resetSelection(boolean makePending) {
        pendingSubmit = makePending;

        if (pendingSubmit) {
            if (null != selectedIds) {
                int sz = selectedIds.size();
                // Walks backwards, so each remove(i) takes the current last element and leaves
                // earlier indices unshifted.
                for (int i = sz - 1; i >= 0; i--) {
                    long id = selectedIds.remove(i);
                    Point p = findItemPosition(id);
                    if (p != null) {
                        GridViewItem item = albums.get(p.x).items.get(p.y);
                        item.setState(item.getState() - 1);
                        int data = albums.get(p.x).items.get(p.y).getState();
                        if (albums.get(p.x).items == gridAdapter.items) { // display on current grid view
                            if (gridView.getFirstVisiblePosition() <= p.y && p.y <= gridView.getLastVisiblePosition())
                                if (visibleCell(p.y) != null) {
                                    TextView selectedItemCount = (TextView) visibleCell(p.y).findViewById(R.id.textViewSelectedItemCount);
                                    selectedItemCount.setText("" + data);
                                    if (data <= 0 && selectedItemCount.getVisibility() == View.VISIBLE) {
                                        selectedItemCount.setVisibility(View.GONE);
                                        (visibleCell(p.y).findViewById(R.id.choose)).setVisibility(View.GONE);
                                    }
                                }
                        }
                    }
                }
            }
            if (null != selectedOrientations)
                selectedOrientations.clear();
            if (null != selectedImageLayout) {
                selectedImageLayout.removeAllViews();
            }
            // deleteAllText is null before onCreateView, and the labels are only reset once it is
            // bound.
            if (deleteAllText != null) {
                deleteAllText.setText("(" + 0 + ")");
                selectedCountText.setText("(" + 0 + ")");
            }
        }
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    /**
     * When this is null, submitSelection removes the fragment instead, and handleBack only
     * notifies ActivityHelper.
     */
    public GalleryListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires onCreateView to have run, since the grid is found through getView(). The grid
     * starts over the cover list, albums' last entry, and this fragment handles its clicks.
     */
    public final void setupGrid() {
        gridView = (GridView) (getView()).findViewById(R.id.gridView);
        gridAdapter = new GalleryAdapter(context, albums.get(albums.size() - 1).items, gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Also sets the cap to limitedMaxCount whatever the flag is. If the current selection exceeds
     * the new cap, for example 12 picks against 9, the whole selection is cleared rather than
     * trimmed.
     */
    public void setReturnRaw(boolean isReturnRaw) {
        this.returnRaw = isReturnRaw;

        setMaxSelectable(limitedMaxCount);

        if ((null != selectedIds && selectedIds.size() > maxSelectable)
                || (null != selectedImageLayout && selectedImageLayout.getChildCount() > maxSelectable)) {
            clearSelection();
        }
    }

    public void setReturnWithFilter(boolean isReturnWithFilter) {
        this.returnWithFilter = isReturnWithFilter;
    }

    /**
     * The label is updated only once bound; before that, onCreateView shows the value through
     * getMaxSelectable.
     */
    public void setMaxSelectable(int max) {
        maxSelectable = max;
        if (maxText != null)
            maxText.setText(String.format(getString(R.string.gallery_lib_max), maxSelectable));
    }

    public void applyHelperState() {
        if (getActivity() == null)
            return;
        ActivityHelper.onGalleryShown(getActivity());
    }

    /**
     * Binds every view field used elsewhere and routes header, footer, delete-all, remove-all and
     * count clicks through clickListener. The grid and album adapters are wired later, in
     * onResume. It also loads an ad into the fml_gallery_sp container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ActivityHelper.onGalleryShown(getActivity());
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_chooser, container, false);
        TextView header = (TextView) view.findViewById(R.id.textView_header);
        headerBackButton = view.findViewById(R.id.gallery_header_back_button);
        headerBackButton.setOnClickListener(clickListener);
        selectedImageLayout = (LinearLayout) view.findViewById(R.id.selected_image_linear);
        header = (TextView) view.findViewById(R.id.textView_header);
        footerCountButton = (Button) view.findViewById(R.id.button_footer_count);
        deleteAllText = (TextView) view.findViewById(R.id.gallery_delete_all);
        removeAllText = (TextView) view.findViewById(R.id.gallery_remove_all);
        maxText = (TextView) view.findViewById(R.id.gallery_max);
        nextButton = (ImageButton) view.findViewById(R.id.gallery_next);
        selectedCountText = (TextView) view.findViewById(R.id.tv_count);

        albumSpinnerGroup = (LinearLayout) view.findViewById(R.id.spinnerGroup);
        spinnerGroupText = (TextView) view.findViewById(R.id.textSpinnerGroup);
        spinnerGroupArrow = (ImageView) view.findViewById(R.id.imageSpinnerGroup);
        albumRecycler = (RecyclerView) view.findViewById(R.id.recyclerGroupAlbum);

        footerCountButton.setOnClickListener(clickListener);
        deleteAllText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        selectedCountText.setOnClickListener(clickListener);
        removeAllText.setOnClickListener(clickListener);

        albumSpinner = (Spinner) view.findViewById(R.id.spinner_lv);

        slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_to_left_for_start);
        albumSpinner = (Spinner) view.findViewById(R.id.spinner_lv);
        maxText.setText(String.format(getString(R.string.gallery_lib_max), getMaxSelectable()));

        AdManager2.loadAd(activity, (ViewGroup) view.findViewById(R.id.fml_gallery_sp), 1);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showingAlbums) {
            gridView.setNumColumns(3);
            gridAdapter.items = albums.get(position).items;
            gridAdapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);
            showingAlbums = false;
            selectedAlbumIndex = position;
        } else {
            // Counts footer items, not distinct images. Example: with a cap of 9 and 9 items
            // already in the footer, the toast shows and nothing is added.
            if (selectedImageLayout.getChildCount() >= maxSelectable) {
                Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_no_more), maxSelectable), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            } else {
                // Inflated without a parent and attached only once the id and orientation have
                // been recorded.
                View viewAddItem = LayoutInflater.from(context).inflate(R.layout.layout_footer_item, null);
                ImageView imageViewDelete = (ImageView) viewAddItem.findViewById(R.id.imageView_delete);
                imageViewDelete.setOnClickListener(clickListener);
                ImageView mySelectedImage = (ImageView) viewAddItem.findViewById(R.id.imageView);
                // set the thumbnail of the chosen image to the image view
                if (selectedAlbumIndex >= 0 && selectedAlbumIndex < albums.size()) {
                    if (position >= 0 && position < albums.get(selectedAlbumIndex).imageIds.size()) {
                        long imageId = albums.get(selectedAlbumIndex).imageIds.get(position);

                        // The id and orientation are appended here and the view further down,
                        // which keeps all three in the same order for index-based removal.
                        selectedIds.add(imageId);
                        selectedOrientations.add(albums.get(selectedAlbumIndex).orientations.get(position));

                        Bitmap thumbnail = MediaUtils.getThumbnail(context, imageId, albums.get(selectedAlbumIndex).orientations.get(position));

                        if (thumbnail != null) {
                            mySelectedImage.setImageBitmap(thumbnail);
                        }

                        // finally add the view to layout
                        selectedImageLayout.addView(viewAddItem);
                        footerCountButton.setText("" + selectedImageLayout.getChildCount());
                        deleteAllText.setText("(" + selectedImageLayout.getChildCount() + ")");
                        selectedCountText.setText("(" + selectedImageLayout.getChildCount() + ")");

                        // gridAdapter.items is albums.get(selectedAlbumIndex).items here, so this
                        // is the cell for the same image.
                        GridViewItem item = gridAdapter.items.get(position);
                        item.setState(item.getState() + 1);
                        TextView tv = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
                        View choose = view.findViewById(R.id.choose);
                        tv.setText("" + gridAdapter.items.get(position).getState());
                        // The first pick of an image reveals its count and checkmark; later picks
                        // only raise the number.
                        if (tv.getVisibility() == View.INVISIBLE) {
                            tv.setVisibility(View.VISIBLE);
                            choose.setVisibility(View.VISIBLE);
                        }

                        // this deals with auto submitting after selection when needed
                        if (pendingSubmit) {
                            submitSelection();
                            pendingSubmit = false;
                        }
                    }
                }
            }
        }

    }

    /**
     * The host's back press goes to the picker only while it is shown.
     */
    public boolean canHandleBack() {
        return isVisible();
    }

    // Handle back
    public boolean onBackRequested() {
        return handleBack();
    }

    /**
     * Notifies ActivityHelper and the listener if one is set, and always returns false;
     * onBackRequested passes that result on.
     */
    public boolean handleBack() {
        ActivityHelper.onGalleryClosed(getActivity());
        if (listener != null) {
            listener.onGalleryBack();
        }
        return false;
    }

    /**
     * Index into albums of the album shown in the grid. Every album switch sets it, and
     * onItemClick and onResume read it. It starts at 0.
     */
    public int selectedAlbumIndex;


    /**
     * onImagesSelected gets equal-length arrays in pick order, plus the two return flags as they
     * were set.
     */
    public interface GalleryListener {
        void onGalleryBack();

        void onImagesSelected(long[] checkedIDs,
                        int[] checkedOrientations,
                        boolean returnRaw,
                        boolean returnWithFilter);
    }

    /**
     * Restores counts after loadAlbums has replaced the cells. Each occurrence of an id adds one,
     * so selectedIds [7, 7] gives image 7 a count of 2. Ids that are no longer found are skipped
     * but stay in selectedIds.
     */
    public void incrementSelectedCounts() {
        if (selectedIds == null || selectedIds.isEmpty())
            return;

        Point indexPoint = null;
        for (int i = 0; i < selectedIds.size(); i++) {
            indexPoint = findItemPosition(selectedIds.get(i));
            if (indexPoint != null) {
                //get count of selected of that item
                GridViewItem item = albums.get(indexPoint.x).items.get(indexPoint.y);
                item.setState(item.getState() + 1);
            }
        }
    }
}
