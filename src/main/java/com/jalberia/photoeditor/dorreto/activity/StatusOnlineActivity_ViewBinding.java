/*
 * Connects the activity's annotated fields to their layout views by id and sends back-arrow clicks
 * to the activity's onClick through ButterKnife's debouncing listener. unbind reverses this, and
 * it may run only once.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class StatusOnlineActivity_ViewBinding implements Unbinder {
    public StatusOnlineActivity target;

    @UiThread
    public StatusOnlineActivity_ViewBinding(StatusOnlineActivity target, View source) {
        this.target = target;

        target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootHeader'", RelativeLayout.class);
        // A single lookup serves both the field and the click handler, and backView keeps the view
        // so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
        target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only these four fields are set here, while pager, indicator and adsAnimationView are
        // looked up in onCreate.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imageWrite = Utils.findRequiredViewAsType(source, R.id.image_write_status, "field 'imageWrite'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatusOnlineActivity target = this.target;
        // Clearing target first means a second call finds null and throws instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootHeader = null;
        target.buttonBackHome = null;
        target.textTitle = null;
        target.imageWrite = null;

        // Detaching the listener drops its reference to the old activity.
        backView.setOnClickListener(null);
        backView = null;
    }

    public View backView;
}
