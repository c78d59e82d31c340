/*
 * Holds the enum of editor filter types, an ordered list the editor fills with them, and a factory
 * that turns a type into a GPUImage filter.
 */
package com.melvevia.manza.alphabetphotoframe.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import filters.BrannanFilter;
import filters.EarlyBirdFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The editor's filter table and the filters made for each type.
 */
public class FilterTools {

    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN,
        I_XPROII, CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    /** The types in the order they are added: index i is the i-th added. */
    public static class FilterList {
        public List<FilterType> filters = new ArrayList<>();

        public void addFilter(String name, FilterType filter) {
            // Only the type is kept, and adding the same type twice yields two entries at separate
            // indexes.
            filters.add(filter);
        }
    }

    /** Brannan and Early Bird have filters of their own; any other type passes the photo through. */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_BRANNAN:
                return new BrannanFilter(context);
            case I_EARLYBIRD:
                return new EarlyBirdFilter(context);
            // Every type without its own case, such as I_NASHVILLE, gets the base GPUImageFilter,
            // which draws the photo unchanged.
            default:
                return new GPUImageFilter();
        }
    }
}
