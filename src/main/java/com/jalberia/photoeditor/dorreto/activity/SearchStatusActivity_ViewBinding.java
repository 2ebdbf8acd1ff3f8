/*
 * Connects SearchStatusActivity's fields to views inside a given source view and wires the back
 * image's click to onBackPress. The constructor looks up each required view by id and assigns it,
 * and unbind reverses that by clearing the fields and the listener; unbind may be called only
 * once.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class SearchStatusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  public SearchStatusActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  public View viewBackSearch;

  @UiThread
  public SearchStatusActivity_ViewBinding(final SearchStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_title_search, "field 'rootHeader'", LinearLayout.class);
    // Looked up once as a plain View, so the same object both fills buttonBackHome and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.image_back_search, "field 'buttonBackHome' and method 'onBackPress'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back_search, "field 'buttonBackHome'", ImageView.class);
    viewBackSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress(v);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search_status, "field 'edtSearch'", EditText.class);
    target.listStatus = Utils.findRequiredViewAsType(source, R.id.list_view_status, "field 'listStatus'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStatusActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeader = null;
    target.buttonBackHome = null;
    target.edtSearch = null;
    target.listStatus = null;

    // Detaching the listener stops the view from referencing the activity through the anonymous
    // class.
    viewBackSearch.setOnClickListener(null);
    viewBackSearch = null;
  }
}
