/*
 * Shows a grid of saved photos from a folder named after the app inside the shared Pictures
 * directory, and opens SocialSharActivity for the tapped photo. onCreate fills the static
 * photoPaths from listImages and hands that same list to PhotoAdapter. It then shows or hides the
 * empty-state view from the list's size, once at start and again whenever the adapter reports a
 * data change. A native banner ad is requested at start and is placed in its container only after
 * it loads.
 */
package app_Start.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app_Start.Utility.AppConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.melvevia.manza.alphabetphotoframe.Acitivity.SocialSharActivity;
import com.melvevia.manza.alphabetphotoframe.R;

import java.io.File;
import java.util.ArrayList;

import adapter.PhotoAdapter;

public class AlbumActivty extends Activity {

    GridView gridView;
    ArrayList<String> photoList;
    private ImageView backButton;
    private TextView emptyView;

    /**
     * This list is static, so it outlives any one activity instance. Each onCreate replaces it,
     * and the click listener reads whichever list the field holds when a tap happens.
     */
    private static ArrayList<String> photoPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    /**
     * Collects the paths of plain files directly inside Pictures/dirPath whose names contain .jpg
     * and whose size is over 1024 bytes. Subfolders are only logged and are not searched. If the
     * folder is missing, listFiles returns null and the result is empty. Example: a 900-byte
     * photo.jpg is skipped, a 2048-byte photo.jpg is kept, and photo.JPG is skipped because
     * contains is case-sensitive.
     */
    public static ArrayList<String> listImages(String dirPath) {

        ArrayList<String> filetxtlist = new ArrayList<>();
        filetxtlist.clear();
        // java.io.File resolves the child against the parent even with the leading slash, so this
        // names Pictures/dirPath.
        File dir =
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "/" + dirPath);

        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isFile()) {
                    System.out.println("File " + listFile[i].getName());
                    if (listFile[i].getName().contains(".jpg")) {
                        if (listFile[i].length() > 1024)
                            filetxtlist.add(listFile[i].getPath());
                    }
                } else if (listFile[i].isDirectory()) {
                    System.out.println("Directory " + listFile[i].getName());
                }

            }
        }
        return filetxtlist;
    }


    /**
     * Only onAdLoaded acts. It renders a HEIGHT_120 banner view and adds it to
     * native_banner_ad_container, so a failed load simply leaves that container empty.
     */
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
                View adView = NativeBannerAdView.render(AlbumActivty.this, bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = AlbumActivty.this.findViewById(R.id.native_banner_ad_container);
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
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_album);
        loadBannerAd();
        photoList = new ArrayList<>();
        gridView = findViewById(R.id.new_gridview_creation);
        backButton = findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.noimage);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clearing first empties the list object that an earlier instance's adapter may still
        // hold. The field then points to a freshly built list.
        photoPaths.clear();
        photoPaths = listImages(getResources().getString(R.string.app_name));

        photoAdapter = new PhotoAdapter(AlbumActivty.this, photoPaths, new PhotoAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                emptyView.setVisibility(photoPaths.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), SocialSharActivity.class);
                // The chosen path reaches SocialSharActivity through the static
                // AppConfig.savedImagePath rather than an intent extra, so it is set before
                // startActivity.
                AppConfig.savedImagePath = photoPaths.get(i);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });


        // Sets the empty-state view for the initial list. Later changes rely on the adapter
        // calling onDataChanged.
        emptyView.setVisibility(photoPaths.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
