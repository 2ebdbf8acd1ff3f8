/*
 * Describes the effect catalogue and turns slider positions into filter settings. initFilterType
 * builds a FilterList of parallel lists, one index per effect. createFilterForType makes a new
 * GPUImage filter for a FilterType. FilterAdjuster wraps that filter and maps a 0..100 slider
 * value onto the parameter the filter exposes.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/**
 * The effects of the effects screen: their GPUImage filters, titles, starting intensity and how a
 * locked one is unlocked, and the adjuster that the intensity slider drives.
 */
public class GPUImageFilterTools {

    /**
     * One entry per effect tile, in order. A default adjuster of -1 means the effect has no
     * intensity.
     */
    public static FilterList initFilterType() {
        // Example: index 3 gives "Monochrome", MONOCHROME, 100 and ADS across the four lists.
        FilterList list = new FilterList();
        // 100 puts the lookup at full strength: range(100, 0, 1) = 1.0.
        list.addFilter("Amatorka", FilterType.LOOKUP_AMATORKA, 100, LayoutEffects.UnLock.NONE);
        // 50 leaves colour balance neutral, because red and blue midtones are both range(50, -0.5,
        // 0.5) = 0.
        list.addFilter("Color Balance", FilterType.COLOR_BALANCE, 50, LayoutEffects.UnLock.NONE);
        // 60 gives sharpness 8 * 0.6 - 4 = 0.8; 50 would give 0.
        list.addFilter("Sharpen", FilterType.SHARPEN, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Monochrome", FilterType.MONOCHROME, 100, LayoutEffects.UnLock.ADS);
        // -1 matches FilterAdjuster.canAdjust, which is false for the sketch filter.
        list.addFilter("Sketch", FilterType.SKETCH, -1, LayoutEffects.UnLock.RATE);
        // 20 sets the toon threshold to range(20, 0, 1) = 0.2.
        list.addFilter("Toon", FilterType.TOON, 20, LayoutEffects.UnLock.ADS);
        list.addFilter("Smooth Toon", FilterType.SMOOTH_TOON, 20, LayoutEffects.UnLock.RATE);
        return list;
    }

    /**
     * Each call returns a new filter with the library's default parameters. The Context is used
     * only to decode the lookup image for LOOKUP_AMATORKA.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
                amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return amatorka;
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            // Every FilterType constant has a case above, so this line is reached only if a
            // constant is added without its own case.
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    public enum FilterType {
        LOOKUP_AMATORKA, COLOR_BALANCE, SHARPEN, MONOCHROME, SKETCH, TOON, SMOOTH_TOON
    }

    /**
     * Four parallel lists that addFilter keeps in step, so the entries at one index describe one
     * effect. Adding to one list directly would misalign the others.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /** Maps the slider's 0..100 onto the filter's own intensity parameter. */
    public static class FilterAdjuster {
        /**
         * The filter the slider drives; adjust changes its parameters in place.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * False for the sketch filter, matching its -1 default in initFilterType.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageLookupFilter || filter instanceof GPUImageColorBalanceFilter
                    || filter instanceof GPUImageSharpenFilter || filter instanceof GPUImageMonochromeFilter
                    || filter instanceof GPUImageToonFilter || filter instanceof GPUImageSmoothToonFilter;
        }

        /**
         * Expects 0..100, and values outside it extend the line, for example 150 gives lookup
         * intensity 1.5. Colour balance moves red and blue in opposite directions: {0.5, 0, -0.5}
         * at 100 and {-0.5, 0, 0.5} at 0. A filter of any other type is left unchanged.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                ((GPUImageColorBalanceFilter) filter).setMidtones(new float[]{range(percentage, -0.5f, 0.5f), 0.0f, range(100 - percentage, -0.5f, 0.5f)});
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSmoothToonFilter) {
                ((GPUImageSmoothToonFilter) filter).setThreshold(range(percentage, 0.0f, 1.0f));
            }
        }

        /**
         * Linear interpolation from start at 0 to end at 100; for example, range(25, -4, 4) = 8 *
         * 0.25 - 4 = -2.
         */
        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
