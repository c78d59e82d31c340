/*
 * Shows the frame choices as a two-column vertical grid built from AppConfig.imageIds through
 * ImageListAdapter, with a banner ad above or beside it and a back button. onCreate inflates the
 * layout first, then loads the banner, sets up the grid and wires the back button to this
 * activity's onClick. The banner view is kept in a field so onDestroy can release it.
 */
package com.melvevia.manza.alphabetphotoframe.Acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app_Start.Utility.AppConfig;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melvevia.manza.alphabetphotoframe.R;

import adapters.ImageListAdapter;

import java.io.Serializable;

public class FrameSelectionActivity extends Activity implements
        View.OnClickListener, Serializable {

    RecyclerView recyclerView;
    ImageView backButton;
    private AdView adView;
    /**
     * Creates a 50dp banner and adds it to banner_container; it relies on setContentView having
     * run first, since the container is looked up in the inflated layout.
     */
    private void loadBannerAd(){
        adView = new AdView(this, AppConfig.bannerAdId, AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public void onClick(View v) {
        // Only ivBack is handled, so clicks from any other view that uses this listener do
        // nothing.
        switch (v.getId()) {


            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_selectframe);
        loadBannerAd();
        recyclerView = findViewById(R.id.mRecycleview);
        backButton = findViewById(R.id.ivBack);
        // Two columns, scrolling vertically, not in reverse order.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        ImageListAdapter imageListAdapter = new ImageListAdapter(this, AppConfig.imageIds);
        recyclerView.setAdapter(imageListAdapter);
        backButton.setOnClickListener(this);

    }



    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
