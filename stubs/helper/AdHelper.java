// Stand-in for the app's ad helper, on top of the ad stand-in: it keeps the dimensions it is given
// and shows no ads.
package helper;

import android.app.Activity;

public class AdHelper {
    public static class Dimensions {
        public final int width;
        public final int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static Dimensions dimensions;

    private AdHelper() {
    }

    public static void setDimensions(Dimensions dimensions) {
        AdHelper.dimensions = dimensions;
    }

    public static void loadAds(Activity activity) {
    }

    public static void showAds(Activity activity) {
    }
}
