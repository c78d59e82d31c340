// Stand-in for the Facebook Audience Network SDK: a full-screen ad. Nothing is shown; loading
// succeeds at once and show() reports the ad as displayed and then dismissed, both synchronously.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. A shown ad is no longer loaded; call loadAd() again. */
    public void show() {
        // Returns nothing here, whereas the SDK's show() returns a boolean saying whether the ad
        // was shown.
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
