// Stand-in for the Facebook Audience Network SDK: the blank view the stand-in shows in place of an
// ad. It takes no room unless its layout gives it an exact size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

class EmptyView extends View {
    EmptyView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
