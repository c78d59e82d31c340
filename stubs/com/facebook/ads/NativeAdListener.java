// Stand-in for the Facebook Audience Network SDK: callbacks of a NativeAd or NativeBannerAd.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
