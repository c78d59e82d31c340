// Stand-in for the Facebook Audience Network SDK: renders a NativeBannerAd, here as a blank view
// that takes no room unless given an exact size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120
    }

    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new EmptyView(context);
    }
}
