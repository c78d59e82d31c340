/*
 * GPUImage filter that pairs the library's pass-through vertex shader with a caller-given fragment
 * shader. It also keeps an ordered list of lookup drawable ids for subclasses to read.
 */
package filters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter whose fragment shader reads lookup textures: the textures are drawable ids, kept in the
 * order added, the first for inputImageTexture2, the next for inputImageTexture3, and so on.
 */
public class LookupFilter extends GPUImageFilter {
    protected final List<Integer> textures = new ArrayList<>();

    public LookupFilter(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public void addTexture(int drawableId) {
        // Adding the same id twice keeps both entries, each taking its own sampler slot.
        textures.add(drawableId);
    }
}
