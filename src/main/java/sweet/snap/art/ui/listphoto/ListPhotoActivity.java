/*
 * Shows a three-column photo grid whose behaviour is set by intent extras. When choose is 3,
 * device gallery images are loaded, and a tap opens SaveAndShareActivity with that photo's path
 * and closes this screen. Otherwise a tap sends the incoming image path and the tapped position to
 * FrameEditorActivity as the selected frame, along with a computed maximum image size. initViews
 * reads the extras and finds the views, and setupTitle depends on the views found there, so it
 * must run afterwards.
 */
package sweet.snap.art.ui.listphoto;

import ads.AdManager2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.PhotoAdapter;
import app.ui.ImageUtils;
import app.ui.Navigator;
import core.BaseActivity;
import listener.OnColorClickListener;
import model.ImageItem;
import app.collage2.AppUtils;
import sweet.snap.art.base.BaseActivity.LayoutMode;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.save.SaveAndShareActivity;

public class ListPhotoActivity extends BaseActivity implements OnColorClickListener, View.OnClickListener {
    public PhotoAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<ImageItem> photos;
    public int choose, maxCount;
    public String imagePath;
    public TextView countView;
    public TextView titleView;
    public View backButton;
    @Override
    public LayoutMode getLayoutMode() {
        return LayoutMode.NONE;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public void initViews() {
        Navigator.prepareScreen(this);
        AdManager2.loadSponsoredAd(this, (FrameLayout) findViewById(R.id.fml_list_photo_sponsored),1);

        // getExtras is dereferenced directly, so the intent must carry extras; absent keys give 0
        // for the ints and null for the path.
        maxCount = getIntent().getExtras().getInt("KEY_MAX_COUNT");
        choose = getIntent().getExtras().getInt("KEY_CHOOSE");
        imagePath = getIntent().getExtras().getString("IMAGE_PATH");

        countView = (TextView) findViewById(R.id.tv_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = findViewById(R.id.btn_back);

        // photos is loaded here only in mode 3.
        if (choose == 3) {
            photos = ImageUtils.loadGalleryImages(this);
        }
        adapter = new PhotoAdapter(photos, context, maxCount,
                this);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_data);
        // A GridLayoutManager with 3 columns, held through its LinearLayoutManager supertype so
        // the vertical orientation can be set.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    @Override
    public void setupTitle() {
       // Uses titleView found in initViews; mode 3 shows the gallery title, any other value shows
       // the choose-photo title.
       titleView.setText(choose == 3 ? getString(R.string.gallery) : getString(R.string.choose_photo));
    }

    @Override
    public void onItemClick(int position) {
        if (choose == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", photos.get(position).getPath());
            Navigator.openActivity(context, SaveAndShareActivity.class, bundle);
            // Closing here means leaving SaveAndShareActivity does not return to this list.
            finish();
        } else {
            // AppUtils computes the editor's size limit from these arguments, and the result
            // travels as MAX_SIZE.
            int iScreenWidth = AppUtils.getMaxImageSize(this, 1, 1500.0F);
            Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
            intent.putExtra("selectedImagePath",imagePath);
            intent.putExtra("MAX_SIZE", iScreenWidth);
            // The tapped grid position itself becomes the selected frame, with frame type 0.
            intent.putExtra("selectedFrameRes", position);
            intent.putExtra("selectedFrameType", 0);
            AppUtils.prepareEditor(this);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is acted on; clicks from any other registered view do nothing here.
        if (v == backButton) {
            onBackPressed();
        }
    }
}
