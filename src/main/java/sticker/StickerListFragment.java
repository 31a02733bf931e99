/*
 * Shows one sticker pack as a five-column vertical grid. The two factories store either an asset
 * folder or a directory on storage in the arguments. initViews reads whichever is set, builds
 * StickerGridItems, and binds a StickerListAdapter. The click listener is the host context, cast
 * in onAttach, and it stays null if the cast fails.
 */
package sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ScreenMetrics;

import app.collage2.AppUtils;

import app.ui.base.BaseFragment;

import app.ui.widget.StickerGridItemListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerListFragment extends BaseFragment {


    public StickerGridItemListener listener;
    public RecyclerView recyclerView;
    public StickerListAdapter adapter;

    public static StickerListFragment newAssetsInstance(String path){
        Bundle bundle = new Bundle();
        bundle.putString("assets", path);

        StickerListFragment fragment = new StickerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StickerListFragment newSdcardInstance(String path){
        Bundle bundle = new Bundle();
        bundle.putString("sdcard", path);

        StickerListFragment fragment = new StickerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View view) {

        String folder = getArguments().getString("assets");
        String sdcard = getArguments().getString("sdcard");
        List<StickerGridItem> list = new ArrayList<>();
        // A non-empty sdcard path takes precedence; otherwise the assets argument is used.
        if(sdcard!=null&& !sdcard.equals("")) {
            File sticker = new File(sdcard);
            if(sticker.isDirectory()) {
                File[] fileList = sticker.listFiles();
                if (fileList != null && fileList.length > 0) {
                    // Files sort by their abstract path names, so stickers appear in name order.
                    Arrays.sort(fileList);
                    for (int i = 0; i < fileList.length; i++) {
                        // Only names accepted by isImageFile are kept, each built with its
                        // absolute path and three empty strings.
                        if(AppUtils.isImageFile(fileList[i].getName())) {
                            list.add(new StickerGridItem(fileList[i].getAbsolutePath(), "", "", ""));
                        }
                    }
                }
            }
        }else {
            try {
                // Every entry in the asset folder is added as "folder/name" with -1 as the first
                // argument, without an image-name check.
                String fileList[] = getActivity().getAssets().list(folder);
                for (String file : fileList) {
                    list.add(new StickerGridItem(-1, folder + "/" + file));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        adapter = new StickerListAdapter(list, context, listener);
        recyclerView = (RecyclerView)view.findViewById(R.id.rcv_data);
        // The grid is as tall as the large space while each cell is half of it, so two rows are
        // visible at once.
        recyclerView.getLayoutParams().height = ScreenMetrics.getLargeSpace();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        // 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is ignored and listener stays null; the adapter checks for null before
        // calling it.
        try {
            listener = (StickerGridItemListener)context;
        }catch (ClassCastException e){

        }
    }
}
