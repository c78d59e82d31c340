/*
 * Exit screen that shows a three-column grid of apps read from the JSON cached under
 * AppConfig.appsPrefKey in the "Apps" preferences, with exit and cancel buttons. onCreate opens
 * those preferences before setupList runs, because setupList reads the cached string, parses its
 * "Apps" array into AppInfo objects with Gson and attaches an AppAdapter. With no cached string,
 * the grid gets no adapter. Exit sends the task to the back and ends the process, and cancel goes
 * back to the previous screen.
 */
package app_Start.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app_Start.Utility.AppConfig;
import app_Start.Utility.AppInfo;

import com.google.gson.Gson;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.melvevia.manza.alphabetphotoframe.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import adapter.AppAdapter;

public class ExitActivity extends Activity implements View.OnClickListener {

    public RecyclerView exitList;

    private LinearLayout exitButton;
    private LinearLayout cancelButton;

    SharedPreferences prefs;
    private List<AppInfo> apps;
    private AppAdapter appAdapter;


    /**
     * View binding and parsing share one try block. Stored text that is not a JSON object, or that
     * lacks an "Apps" array, is caught and printed and leaves the grid empty. A failure before the
     * listeners are set would also leave the buttons inactive.
     */
    private void setupList() {

        try {
            exitButton = findViewById(R.id.exit);
            cancelButton = findViewById(R.id.cancel);
            exitList = findViewById(R.id.exit_recyclerView);
            exitList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            exitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            exitList.setItemAnimator(new DefaultItemAnimator());

            Gson jsonMapper = new Gson();
            String jsonAppData = prefs.getString(AppConfig.appsPrefKey, "");
            // The empty-string default stands for nothing cached yet, which StartActivity's fetch
            // fills in.
            if (!jsonAppData.equals("")) {
                JSONObject jsonObject = new JSONObject(jsonAppData);
                AppInfo[] appArray = jsonMapper.fromJson(jsonObject.getJSONArray("Apps").toString(), AppInfo[].class);
                // Arrays.asList gives a fixed-size list backed by the parsed array.
                apps = Arrays.asList(appArray);
                appAdapter = new AppAdapter(this, apps);
                exitList.setAdapter(appAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadBannerAd (){
        NativeBannerAd bannerAd = new NativeBannerAd(this, AppConfig.nativeBannerAdId);
        bannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adView = NativeBannerAdView.render(ExitActivity.this, bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = ExitActivity.this.findViewById(R.id.native_banner_ad_container);
                // Add the Native Banner Ad View to your ad container
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        bannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Moves the task to the back, then ends this process by pid and calls System.exit, so the
        // app does not stay alive behind the exit screen.
        if (view.getId() == R.id.exit) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }

        if (view.getId() == R.id.cancel) {
            onBackPressed();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // These preferences must be assigned before setupList, which reads them immediately.
        prefs = getSharedPreferences("Apps", MODE_PRIVATE);
        loadBannerAd();
        setupList();
    }
}
