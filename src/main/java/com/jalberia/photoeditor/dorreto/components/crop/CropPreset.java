package com.jalberia.photoeditor.dorreto.components.crop;

/** An enum to specify demo preset options */
public enum CropPreset {
    /**
     * Each value selects a layout in CropFragment.onCreateView. CUSTOM shares the RECT layout.
     */
    RECT,
    CIRCULAR,
    CUSTOMIZED_OVERLAY,
    MIN_MAX_OVERRIDE,
    SCALE_CENTER_INSIDE,
    CUSTOM,
}
