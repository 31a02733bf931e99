/*
 * Hosts the gallery screen: it loads a sponsored ad, sets the title, adds a GalleryFragment into
 * its container, and wires the fragment's back callback so the fragment can remove itself. The
 * on-screen back button finishes the activity directly. The system back press first goes through
 * an interstitial when the ad switch is on, and callSuperOnBackPressed gives that ad flow a way
 * back to the default back behaviour.
 */
package sweet.snap.art.ui.gallery;

import ads.AdManager2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.Navigator;
import app.config.AdSwitch;
import core.BaseActivity;
import sweet.snap.art.base.BaseActivity.LayoutMode;
import sweet.snap.art.filters.selfies.R;

public class GalleryActivity  extends BaseActivity {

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
        AdManager2.loadSponsoredAd(this, (ViewGroup) findViewById(R.id.fml_list_photo_sponsored), 3);
    }

    @Override
    public void setupTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gallery);

        FragmentManager fragmentManager = getSupportFragmentManager();
        GalleryFragment fragment = new GalleryFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.gallery_fragment_container, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, at the cost of that transaction possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();

        // The lambda captures this fragment instance, so its back action removes exactly the
        // fragment added above while the activity itself stays open.
        fragment.setCallback(() -> removeGalleryFragment(fragment));

        // This button ends the activity straight away and bypasses the interstitial logic in
        // onBackPressed.
        findViewById(R.id.btn_back).setOnClickListener(this::onBackButtonClicked);
    }

    private void removeGalleryFragment(GalleryFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void onBackButtonClicked(View view) {
        finish();
    }
    private void goBackAfterAd(){
        callSuperOnBackPressed();
    }
    @Override
    public void onBackPressed() {
        // When ads are on, the real back action is deferred until the interstitial flow calls
        // goBackAfterAd.
        if(AdSwitch.getInstance().isEnabled()){
            AdManager2.showInterstitial(this,this::goBackAfterAd);
        }else{
                     callSuperOnBackPressed();
        }
    }
    /**
     * Lets method references reach the parent back behaviour without re-entering the overridden
     * onBackPressed and its ad check.
     */
    public final void callSuperOnBackPressed(){
        super.onBackPressed();
    }
}
