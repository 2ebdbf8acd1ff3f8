/*
 * Each of the three constructors passes its arguments to the superclass unchanged and then turns
 * on text selection, so the view is selectable whether it is inflated from XML or built in code.
 */
package com.jalberia.photoeditor.dorreto.widget.Selectable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text the user can select and copy.
 */
public class SelectableTextView extends AppCompatTextView {
    public SelectableTextView(Context context) {
        super(context);
        setTextIsSelectable(true);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextIsSelectable(true);
    }
}
