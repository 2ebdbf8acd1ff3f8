/*
 * Binds the status picker's header bar, back button, title text, write-status button and search
 * icon from a source view into a PickTextStatusActivity. Only the back and write-status buttons
 * get click listeners, both debouncing and both calling the activity's single onClick, which tells
 * them apart by view id. Those two views are also kept in their own fields so unbind can remove
 * their listeners after the activity's fields are cleared. unbind works only once: it nulls target
 * first, so a second call throws IllegalStateException.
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

public class PickTextStatusActivity_ViewBinding implements Unbinder {
  public PickTextStatusActivity target;

  public View backView;

  public View writeStatusView;

  @UiThread
  public PickTextStatusActivity_ViewBinding(final PickTextStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_write_status, "field 'btnWriteStatus' and method 'onClick'");
    target.btnWriteStatus = Utils.castView(view, R.id.image_write_status, "field 'btnWriteStatus'", ImageView.class);
    writeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search icon gets no click listener here; the activity attaches its own touch listener to
    // it in onCreate.
    target.image_search = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'image_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickTextStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
    target.btnWriteStatus = null;
    target.image_search = null;

    // The listeners are removed through the saved views, because the activity's matching fields
    // were nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    writeStatusView.setOnClickListener(null);
    writeStatusView = null;
  }
}
