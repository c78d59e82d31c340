// Stand-in for the Facebook Audience Network SDK: what NativeAd and NativeBannerAd share. Loading
// succeeds at once and is reported to the listener synchronously.
package com.facebook.ads;

import android.content.Context;

abstract class BaseNativeAd implements Ad {
    private NativeAdListener listener;

    /**
     * Both arguments are ignored here, whereas the SDK requests the ad for this placement id.
     * onMediaDownloaded is never called.
     */
    BaseNativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
