// Stand-in for the Facebook Audience Network SDK: renders a NativeAd, here as a blank view that
// takes no room unless given an exact size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new EmptyView(context);
    }
}
