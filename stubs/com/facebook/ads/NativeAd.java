// Stand-in for the Facebook Audience Network SDK: a native ad, shown through NativeAdView.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends BaseNativeAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
