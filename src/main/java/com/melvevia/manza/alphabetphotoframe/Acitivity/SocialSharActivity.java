/*
 * Shows the image saved at AppConfig.savedImagePath together with its path, loads a native banner
 * ad and the AdHelper ads, and offers buttons to share the image. The Facebook, Instagram and
 * WhatsApp buttons first check that the app is installed through isAppInstalled and then call
 * shareImage aimed at that package. The "more" button passes a null package so shareImage opens
 * the system chooser instead. shareImage turns the file path into a content URI through
 * FileProvider and grants read access to whichever app receives it.
 */
package com.melvevia.manza.alphabetphotoframe.Acitivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app_Start.Activity.StartActivity;
import app_Start.Utility.AppConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.melvevia.manza.alphabetphotoframe.R;

import helper.AdHelper;

import java.io.File;

public class SocialSharActivity extends Activity {
    ImageView backButton;
    ImageView homeButton;
    ImageView facebookButton;
    ImageView instagramButton;
    ImageView whatsappButton;
    ImageView moreButton;
    ImageView displayImage;
    TextView savedPathText;
    /**
     * Requests a native banner ad; only when it loads is a 120dp rendered view added to
     * native_banner_ad_container, so on error the container is left as laid out.
     */
    private void loadNativeBannerAd(){
        // Instantiate a NativeBannerAd object.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AppConfig.nativeBannerAdId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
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
                // Inflate Native Banner Ad into Container
                View adView = NativeBannerAdView.render(SocialSharActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                LinearLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
                nativeBannerAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Sends the file as image/jpeg: a non-null packageName targets that app directly, while null
     * shows a chooser titled with share_using. ActivityNotFoundException is only printed, so a
     * missing handler gives the user no feedback.
     */
    public void shareImage(Context context, String path, String packageName) {

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/jpeg");
            // The authority is the app's package name plus ".fileProvider", which has to match the
            // provider declared for the app; a file outside the provider's configured paths makes
            // getUriForFile throw IllegalArgumentException, which this catch does not cover.
            Uri bmpUri = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".fileProvider", new File(path));
            i.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // setFlags replaces all flags with just the read grant, which the receiving app needs
            // to open the content URI.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (packageName != null) {
                i.setPackage(packageName);
                context.startActivity(i);
            } else {
                Intent chooser = Intent.createChooser(i, context.getString(R.string.share_using));
                context.startActivity(chooser);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned package info is unused; success of the lookup means installed, and
     * NameNotFoundException means not installed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false without sharing when the app is missing; true only means shareImage was
     * called, not that the share went through.
     */
    public boolean shareToInstagram(Context context, String path) {
        String packageName = "com.instagram.android";
        if (isAppInstalled(context, packageName)) {
            shareImage(context, path, packageName);
            return true;
        }
        return false;
    }

    public boolean shareToFacebook(Context context, String path) {
        String packageName = "com.facebook.katana";
        if (isAppInstalled(context, packageName)) {
            shareImage(context, path, packageName);
            return true;
        }
        return false;
    }

    public boolean shareToWhatsapp(Context context, String path) {
        String packageName = "com.whatsapp";
        if (isAppInstalled(context, packageName)) {
            shareImage(context, path, packageName);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_sharing);
        loadNativeBannerAd();
        backButton = findViewById(R.id.back_share);
        homeButton = findViewById(R.id.iv_home);
        facebookButton = findViewById(R.id.iv_facebook);
        instagramButton = findViewById(R.id.iv_instagram);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        moreButton = findViewById(R.id.iv_more);
        savedPathText = findViewById(R.id.tx_saved_path);
        displayImage = findViewById(R.id.iv_display_imageview);
        // The image is sized square-ish from the screen width: for a width of 1080 the view
        // becomes 1080 by 960 layout pixels.
        int width = AppConfig.getScreenWidth(SocialSharActivity.this);
        displayImage.getLayoutParams().width = width;
        displayImage.getLayoutParams().height = width-120;

        // The dimensions are set before loadAds, and loadAds runs before showAds.
        AdHelper.setDimensions(new AdHelper.Dimensions(3, 5));
        AdHelper.loadAds(SocialSharActivity.this);
        AdHelper.showAds(SocialSharActivity.this);

        // Any failure in setting the text is ignored, leaving the path label as laid out.
        try{
            savedPathText.setText(AppConfig.savedImagePath);
        }catch (Exception ex){

        }

        // decodeFile returns null when the file is missing or cannot be decoded, and a null bitmap
        // leaves the image view empty.
        Bitmap yourSelectedImage = BitmapFactory.decodeFile(AppConfig.savedImagePath);
        displayImage.setImageBitmap(yourSelectedImage);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here keeps this screen out of the back stack, so back from the start
                // screen does not return to it.
                Intent intent = new Intent(SocialSharActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is ignored, so a tap does nothing when Facebook is not
                // installed; the Instagram and WhatsApp buttons behave the same way.
                shareToFacebook(SocialSharActivity.this, AppConfig.savedImagePath);

            }
        });  instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram(SocialSharActivity.this, AppConfig.savedImagePath);

            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsapp(SocialSharActivity.this, AppConfig.savedImagePath);

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null package sends the image through the chooser, so any app that accepts
                // image/jpeg can receive it.
                shareImage(SocialSharActivity.this, AppConfig.savedImagePath, null);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
