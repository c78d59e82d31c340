/*
 * Home screen with buttons to pick a photo, open the album and rate the app, plus a native ad and
 * a list of apps from a JSON feed. onCreate requests storage and camera permissions on API 23 and
 * later. When online it POSTs to the feed with Volley and caches the response in the "Apps"
 * preferences; otherwise it loads the cached copy, and both paths end in loadSavedApps filling a
 * horizontal list. The start and album buttons show a loaded interstitial first and store in
 * pendingAction what to do once it is dismissed. A picked image reaches FrameSelectionActivity
 * through the static AppConfig.selectedImageUri, and Back opens ExitActivity.
 */
package app_Start.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app_Start.Utility.AppController;
import app_Start.Utility.AppConfig;
import app_Start.Utility.AppInfo;

import com.google.gson.Gson;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.melvevia.manza.alphabetphotoframe.Acitivity.FrameSelectionActivity;
import com.melvevia.manza.alphabetphotoframe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import adapter.AppAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

public class StartActivity extends Activity {

    private RecyclerView recyclerView;
    private ImageView startButton,creationButton,rateButton;
    private List<AppInfo> apps;

    private SharedPreferences prefs;
    private AppAdapter appAdapter;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    /**
     * Holds the action deferred behind the interstitial: 0 for none, 1 to pick an image, 2 to open
     * the album. It is set just before show() and read on dismissal, and otherwise keeps its last
     * value.
     */
    private int pendingAction = 0;

    /**
     * The ad is kept in a field so onAdLoaded can render it into native_ad_container. Errors are
     * ignored, which leaves the container empty.
     */
    private void loadNativeAd() {
         nativeAd = new NativeAd(this, AppConfig.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override public void onError(Ad ad, AdError error) {}
            @Override public void onLoggingImpression(Ad ad) {}
            @Override
            public void onAdLoaded(Ad ad) {
                // Render the Native Ad
                View adView = NativeAdView.render(StartActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onMediaDownloaded(Ad ad) {}
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void fetchApps(String url) {
        // On success the whole response is stored as a string and the list is rebuilt from
        // storage, so the online and offline paths both end in loadSavedApps. After a failure the
        // list is loaded from what was stored before, if anything.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String jsonString = response.toString();
                        Log.d("RRR", "mResponse---" + jsonString);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString(AppConfig.appsPrefKey, jsonString);
                        // commit stores the new string before loadSavedApps reads it back from the
                        // same preferences.
                        edit.commit();
                        loadSavedApps();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadSavedApps();
            }
        });

        // The request is handed to AppController under the tag json_obj_req, and its callbacks
        // arrive later, after onCreate has returned.
        AppController.getInstance().addRequest(jsonObjectRequest, "json_obj_req");
    }

    /**
     * On API 23 and later, adds a permission that is not granted to permissionsList. It returns
     * false only when that permission is missing and shouldShowRequestPermissionRationale is
     * false. A granted permission, or an older API, adds nothing and returns true. Example: a
     * missing CAMERA permission whose rationale returns true is added and the method returns true.
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Check for Rationale Option
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void loadInterstitialAd() {
         interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Runs the action recorded by the button that showed this ad. With pendingAction
                // at 0, dismissal does nothing.
                if (pendingAction == 1) {
                    pickImage();
                }
                if (pendingAction == 2) {
                    Intent intent = new Intent(StartActivity.this, AlbumActivty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    StartActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {}
        });

        interstitialAd.loadAd();
    }
    private void setClickListeners() {

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no interstitial is loaded, the action runs at once instead of being deferred,
                // so the button still works when ads fail to load.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    pendingAction = 1;
                    interstitialAd.show();
                } else {
                    pickImage();
                }
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    pendingAction = 2;
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(StartActivity.this, AlbumActivty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    StartActivity.this.startActivity(intent);
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.rateApp(StartActivity.this);
            }
        });
    }

    /**
     * Parses the cached feed the same way as ExitActivity but into a horizontal list. An empty
     * cache leaves the list without an adapter, and any parsing error is caught and printed. It
     * relies on prefs and recyclerView being assigned in onCreate first.
     */
    private void loadSavedApps() {
        try {
            Gson jsonMapper = new Gson();
            String jsonAppData = prefs.getString(AppConfig.appsPrefKey, "");
            if (!jsonAppData.equals("")) {
                JSONObject jsonObject = new JSONObject(jsonAppData);
                AppInfo[] appArray = jsonMapper.fromJson(jsonObject.getJSONArray("Apps").toString(), AppInfo[].class);
                apps = Arrays.asList(appArray);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                appAdapter = new AppAdapter(this, apps);
                recyclerView.setAdapter(appAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks a chooser for any image through ACTION_PICK. Request code 3 is what onActivityResult
     * matches.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3);
    }

    /**
     * Collects the storage and camera permissions that are not granted and asks for all of them in
     * one call with request code 123. Nothing is requested when all are already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAppPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Camera");

        if (!addPermissionIfMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Camera");

        if (!addPermissionIfMissing(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("RECORD  AUDIO");

        // Check for Permissions


        if (permissionsList.size() > 0) {

            requestPermissions(permissionsList.toArray(new String[permissionsList.size()])
                    , 123);
        }
    }

    /**
     * Only RESULT_OK results are handled. For code 3, the picked Uri is stored in the static
     * AppConfig.selectedImageUri, which is how FrameSelectionActivity receives it, before that
     * screen starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 3: {
                    AppConfig.selectedImageUri = data.getData();
                    Intent intent = new Intent(StartActivity.this, FrameSelectionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * super is not called, so Back never closes this screen directly. It opens ExitActivity, which
     * decides whether to leave.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        loadNativeAd();
        loadInterstitialAd();

        // Runtime permissions exist from API 23 (M), which matches the @TargetApi on
        // requestAppPermissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            requestAppPermissions();

        // prefs and recyclerView must be assigned before the online or offline branch below,
        // because loadSavedApps, whether run directly or from the fetch callbacks, reads both.
        prefs = getSharedPreferences("Apps", MODE_PRIVATE);
        recyclerView = findViewById(R.id.recyclerView);
        startButton = findViewById(R.id.start);
        creationButton = findViewById(R.id.creation);
        rateButton = findViewById(R.id.rate);
        if (AppConfig.isOnline(StartActivity.this)) {
            fetchApps(AppConfig.appsUrl);

        } else {
            loadSavedApps();
        }
        // Listeners are attached last because they need the three buttons bound above.
        setClickListeners();
    }
}
