/*
 * Builds the sticker picker: a ViewPager with one StickerListFragment page per pack, and a header
 * strip of pack thumbnails driven by StickerAdapter. loadStickers adds downloaded packs from the
 * "/s/" folder first. Next come the bundled "stickers/" packs, unless loadDefault is set, and last
 * the "stickerDefault/" packs. Each pack adds a page and, where a thumbnail is found, a header
 * item in the same order. A page change moves the header highlight, and a header tap moves the
 * page.
 */
package sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ScreenMetrics;

import app.collage2.AppUtils;

import app.ui.adapter.TabPagerAdapter;

import listener.OnColorClickListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerPagerFragment extends Fragment implements OnColorClickListener
{
    public ViewPager viewPager;
    public StickerAdapter adapter;
    public List<StickerGridItem> items;
    public TabPagerAdapter pagerAdapter;
    public RecyclerView recyclerView;
    public String[] stickerNames;
    public boolean loadDefault;

    /**
     * A null bundle is replaced; the flag is added next to any caller keys such as
     * "selectedSticker", which initViews reads.
     */
    public static StickerPagerFragment newInstance(Bundle bundle, boolean loadDefaultOnly){
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putBoolean("loadDefault",loadDefaultOnly);
        StickerPagerFragment fragment =  new StickerPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_sticker_frame, container, false);
        initViews(view);
        return view;

    }

    /**
     * assetFolder must end with "/" because it is joined directly to each name. The first file
     * listed in each pack folder becomes that pack's header thumbnail.
     */
    public final void addStickerPacks(String[] names,String assetFolder){

        if(names != null && names.length > 0){
            for(int i= 0 ; i < names.length ; i++){

                try {
                    String[] fileList =  getActivity().getAssets().list(assetFolder+names[i]);
                    StickerGridItem stickerGridItem = new StickerGridItem(-1, assetFolder+names[i] + "/" + fileList[0]);
                    items.add(stickerGridItem);
                    // The one-argument addFragment is used here, so no title is passed for asset
                    // packs.
                    pagerAdapter.addFragment(StickerListFragment.newAssetsInstance(assetFolder+names[i]));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void refreshStub(){

    }

    public final void initViews(View view){

        try {
            // Bundled pack names are listed and sorted alphabetically once here, then reused by
            // every later loadStickers call.
            stickerNames = getActivity().getAssets().list("stickers");
        }catch  (IOException e){
            e.printStackTrace();
        }
        if(stickerNames != null && stickerNames.length > 0){
            Arrays.sort(stickerNames);
        }
        String selectedSticker = null;
        Bundle bundle = getArguments();
        if(bundle != null){
            selectedSticker  = getArguments().getString("selectedSticker", null);
            loadDefault  = getArguments().getBoolean("loadDefault",false);
        }

        viewPager = (ViewPager) view.findViewById(R.id.vpg_fragment_sticker_frame);
        viewPager.getLayoutParams().height = ScreenMetrics.getLargeSpace();
        // The adapter must exist before loadStickers, which hands it the newly built items list
        // through setItems.
        adapter = new StickerAdapter(items, getActivity(), this);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // Returns the page index of the selected pack, or 0 when none matches.
        int pos = loadStickers(selectedSticker);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index and header index are treated as the same position.
                adapter.selectPosition(i);
            }
        });

        LinearLayout headers = view.findViewById(R.id.ll_sticker_header);
        headers.getLayoutParams().height = ScreenMetrics.getRemainderSpace();
        recyclerView = view.findViewById(R.id.rcv_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 0 is RecyclerView.HORIZONTAL.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // This runs after both adapters are attached, so the ViewPager already has its pages when
        // it is moved.
        selectPage(pos);
    }

    public static int compareByNumber(String o1, String o2) {
        try {
            // Only digits are compared: "pack10" vs "pack9" gives 10 vs 9, so pack9 sorts first. A
            // name with no digits makes Integer.valueOf("") throw, and the plain string order is
            // used instead.
            return Integer.valueOf(o1.replaceAll("\\D+", "")).compareTo(Integer.valueOf(o2.replaceAll("\\D+", "")));
        }catch (Exception ex){
            return  o1.compareTo(o2);
        }
    }

    public final boolean matchesSelected(String selectedSticker, String name) {
        // "%20" in a folder name counts as a space. A null selection never matches.
        name = name.replaceAll("%20"," ");
        if(selectedSticker != null && selectedSticker.equals(name)){
            return true;
        }
        return false;
    }

    public int loadStickers(String selectedSticker){
        int pos = 0;
        items = new ArrayList<>();
        // The pages are cleared and the ViewPager is detached before rebuilding. Reattaching at
        // the end makes it read the new page set.
        pagerAdapter.clear();
        viewPager.setAdapter(null);
        File f2 = AppUtils.getFolder(getActivity(), "/s/", "");
        File[] children = f2.listFiles();
        for (int i = 0; i < children.length; i++){
            if(!children[i].isDirectory()){
                continue;
            }

            // Folders that fail isValidFolderName, or that hold one entry or fewer, are skipped
            // entirely.
            if(!AppUtils.isValidFolderName(children[i].getName()) || children[i].listFiles().length <= 1){
                continue;
            }
            // Complete downloads become titled pages. Incomplete ones are deleted together with
            // the sibling "<folder>.dat" file.
            if(AppUtils.isDownloadComplete(children[i])){

                pagerAdapter.addFragment(StickerListFragment.newSdcardInstance(children[i].getAbsolutePath()),children[i].getName());
                if(matchesSelected(selectedSticker,children[i].getName())){
                    // If several folders match, the last one wins.
                    pos = pagerAdapter.getCount()-1;
                }
                if(children[i].getAbsolutePath()!=null&& !children[i].getAbsolutePath().equals("")) {
                    if (children[i].isDirectory()) {
                        File[] fileList = children[i].listFiles();
                        if (fileList != null && fileList.length > 0) {
                            // Only the first image file found becomes the thumbnail; listFiles
                            // returns files in no guaranteed order.
                            for(int j = 0; j <fileList.length ; j++) {
                                if (AppUtils.isImageFile(fileList[j].getName())) {
                                    items.add(new StickerGridItem(fileList[j].getAbsolutePath(), "", "", ""));
                                    break;
                                }
                            }
                        }
                    }
                }

            }else{
                // invalid pack: delete the folder and its .dat file
                AppUtils.deleteFolder(children[i].getAbsolutePath());
                File file = new File(children[i].getAbsolutePath()+".dat");
                if(file.exists()){
                    file.delete();
                }
            }
        }

        String defaultNames[] = null;

        try {
            defaultNames = getActivity().getAssets().list("stickerDefault");
        }catch  (IOException e){
            e.printStackTrace();
        }
        if(defaultNames != null && defaultNames.length > 0){
            sortStickerNames(defaultNames);
        }

        // With loadDefault set, only the stickerDefault packs follow the downloaded ones.
        if(!loadDefault) {
            addStickerPacks(stickerNames, "stickers/");
        }
        addStickerPacks(defaultNames,"stickerDefault/");
        // setItems only swaps the list and does not notify the header strip.
        adapter.setItems(items);
        viewPager.setAdapter(pagerAdapter);
        return pos;
    }

    @Override
    public void onItemClick(int pos){
        adapter.selectPosition(pos);
        // The resulting page change calls selectPosition again with the same index, which re-binds
        // the same cells.
        viewPager.setCurrentItem(pos);
    }

    public void refreshAdapters(){
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each view is null-checked, so this can be called before initViews without failing.
     */
    public void selectPage(int position){
        if(viewPager != null){
            viewPager.setCurrentItem(position);
        }
        if(adapter != null) {
            adapter.selectPosition(position);
        }
        if(recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void selectSticker(String name){

        if(pagerAdapter != null) {
            // A negative index means no title matched, and the selection is left as it was.
            int pos = pagerAdapter.indexOfTitle(name);
            if(pos >= 0){
                selectPage(pos);
            }
        }
    }

    /** The editor's name for loadStickers, after a pack was downloaded. */
    public int getPagePosition(String selectedSticker) {
        // This rebuilds all pages and header items. The returned index is not applied here; the
        // caller passes it to selectPage.
        return loadStickers(selectedSticker);
    }

    /** The editor's name for refreshAdapters. */
    public void reloadPages() {
        refreshAdapters();
    }

    /** The editor's name for selectSticker, when the shop hands back a pack to use. */
    public void useSticker(String name) {
        selectSticker(name);
    }

    public final void sortStickerNames(String[] names) {

        // Default packs are ordered by the number in their names through compareByNumber.
        Arrays.sort(names, (o1, o2) -> compareByNumber(o1, o2));
    }
}
