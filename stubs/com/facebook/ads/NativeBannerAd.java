// Stand-in for the Facebook Audience Network SDK: a native banner ad, shown through
// NativeBannerAdView.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends BaseNativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
