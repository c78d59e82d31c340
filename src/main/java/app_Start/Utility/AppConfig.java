/*
 * Static state handed between screens: the drawable tables for frames, overlays and stickers, the
 * more-apps address and storage key. Also holds helpers for screen width, connectivity and the
 * store page. The static fields outlive any one activity, so a value set on one screen is read
 * unchanged by the next.
 */
package app_Start.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvevia.manza.alphabetphotoframe.R;

/**
 * State shared between the screens and the app's settings.
 */
public class AppConfig {

    /** The chosen frame, set by the frame list and shown by the editor. */
    public static Bitmap selectedBitmap;
    /** The photo picked on the start screen. */
    public static Uri selectedImageUri;
    /** The photo the share screen shows: the one just saved, or the one tapped in the album. */
    public static String savedImagePath;

    /**
     * Order matters: a tap on frame position i shows imageIds[i], as the editor tests check for
     * position 1.
     */
    public static int[] imageIds = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4
    };
    public static int[] overlays = {
            R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3, R.drawable.overlay_4
    };
    public static int[] stickers = {
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6
    };

    /** Address of the more-apps list; the system property apps.url overrides it. */
    public static String appsUrl = System.getProperty("apps.url", "http://localhost:8642/apps");
    /**
     * Key of the stored apps JSON in the "Apps" shared preferences, which lets the list show with
     * no network.
     */
    public static final String appsPrefKey = "apps_json";

    public static final String bannerAdId = "banner";
    public static final String nativeAdId = "native";
    public static final String nativeBannerAdId = "native_banner";
    public static final String interstitialAdId = "interstitial";

    public static int getScreenWidth(Context context) {
        // Raw pixel width of the whole display, not of any view.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This fallback is not wrapped, so if nothing handles the web address either, the
            // exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
