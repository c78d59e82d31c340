// Stand-in for GPUImage: no GL renderer runs here, so "rendering" through the filter gives an
// unchanged copy of the image.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
        // The context is ignored here, whereas GPUImage throws when the device lacks OpenGL ES
        // 2.0.
        filter = new GPUImageFilter();
    }

    /** Sets the image to render. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the image rendered through the filter: here a mutable copy of the image, whatever
     * the filter, or null when no image is set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        Bitmap.Config config = image.getConfig();
        return image.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
    }
}
