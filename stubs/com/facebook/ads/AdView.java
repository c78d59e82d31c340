// Stand-in for the Facebook Audience Network SDK: a banner ad view. It is blank, takes no room
// unless given an exact size, and never loads anything.
package com.facebook.ads;

import android.content.Context;

public class AdView extends EmptyView {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, and the placement id and size given to the constructor are ignored. The
     * SDK's banner requests an ad and shows it in this view.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
