/*
 * Fills each @BindView field of TabStyles by looking up its id in a root view and casting the view
 * to the field's declared type. ButterKnife.bind(this, activity) in TabStyles reaches this class
 * with the activity's window decor view as the root. All twenty-five fields are assigned in the
 * constructor, and unbind leaves them in place.
 */
package com.jalberia.photoeditor.dorreto.components.edittext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class TabStyles_ViewBinding implements Unbinder {
  /**
   * Each lookup is required: if an id is missing from source or its view has another class,
   * ButterKnife fails and puts the quoted field description in its message. A layout id renamed in
   * the layout must also be renamed here.
   */
  @UiThread
  public TabStyles_ViewBinding(TabStyles target, View source) {
    target.tabStyles = Utils.findRequiredViewAsType(source, R.id.tabStyle, "field 'tabStyles'", LinearLayout.class);
    target.btnColorStrokeStyle = Utils.findRequiredViewAsType(source, R.id.btnColorStrokeStyle, "field 'btnColorStrokeStyle'", TextView.class);
    target.btnStrokeDownStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeDownStyle, "field 'btnStrokeDownStyle'", LinearLayout.class);
    target.btnStrokeUpStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeUpStyle, "field 'btnStrokeUpStyle'", LinearLayout.class);
    target.btnColorShadowStyle = Utils.findRequiredViewAsType(source, R.id.btnColorShadowStyle, "field 'btnColorShadowStyle'", TextView.class);
    target.btnShadowDownStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowDownStyle, "field 'btnShadowDownStyle'", LinearLayout.class);
    target.btnShadowUpStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowUpStyle, "field 'btnShadowUpStyle'", LinearLayout.class);
    target.btnNormalStyle = Utils.findRequiredViewAsType(source, R.id.btnNormalStyle, "field 'btnNormalStyle'", LinearLayout.class);
    target.btnBoldStyle = Utils.findRequiredViewAsType(source, R.id.btnBoldStyle, "field 'btnBoldStyle'", LinearLayout.class);
    target.btnItalicStyle = Utils.findRequiredViewAsType(source, R.id.btnItalicStyle, "field 'btnItalicStyle'", LinearLayout.class);
    target.btnUnderlineStyle = Utils.findRequiredViewAsType(source, R.id.btnUnderlineStyle, "field 'btnUnderlineStyle'", LinearLayout.class);
    target.btnStrikeStyle = Utils.findRequiredViewAsType(source, R.id.btnStrikeStyle, "field 'btnStrikeStyle'", LinearLayout.class);
    target.btnRandomStyles = Utils.findRequiredViewAsType(source, R.id.btnRandomStyles, "field 'btnRandomStyles'", RelativeLayout.class);
    target.btnClearStyles = Utils.findRequiredViewAsType(source, R.id.btnClearStyles, "field 'btnClearStyles'", RelativeLayout.class);
    target.txtValueStroke = Utils.findRequiredViewAsType(source, R.id.txtValueStroke, "field 'txtValueStroke'", TextView.class);
    target.txtValueShadow = Utils.findRequiredViewAsType(source, R.id.txtValueShadow, "field 'txtValueShadow'", TextView.class);
    // Must resolve to a RecyclerView, because setupViews gives it a layout manager and an adapter.
    target.layoutListStyles = Utils.findRequiredViewAsType(source, R.id.layoutListStyles, "field 'layoutListStyles'", RecyclerView.class);
    target.viewClickStyle = Utils.findRequiredViewAsType(source, R.id.viewClickStyle, "field 'viewClickStyle'", RelativeLayout.class);
    target.btnGravityRight = Utils.findRequiredViewAsType(source, R.id.btnGravityRight, "field 'btnGravityRight'", LinearLayout.class);
    target.btnGravityLeft = Utils.findRequiredViewAsType(source, R.id.btnGravityLeft, "field 'btnGravityLeft'", LinearLayout.class);
    target.btnGravityCenter = Utils.findRequiredViewAsType(source, R.id.btnGravityCenter, "field 'btnGravityCenter'", LinearLayout.class);
    target.layout_btnClearStyles = Utils.findRequiredViewAsType(source, R.id.layout_btnClearStyles, "field 'layout_btnClearStyles'", LinearLayout.class);
    target.layout_btnClearStyles_2 = Utils.findRequiredViewAsType(source, R.id.layout_btnClearStyles_2, "field 'layout_btnClearStyles_2'", LinearLayout.class);
    target.layout_btnRandomStyles = Utils.findRequiredViewAsType(source, R.id.layout_btnRandomStyles, "field 'layout_btnRandomStyles'", LinearLayout.class);
    target.layout_btnRandomStyles_2 = Utils.findRequiredViewAsType(source, R.id.layout_btnRandomStyles_2, "field 'layout_btnRandomStyles_2'", LinearLayout.class);
  }

  /**
   * Nothing is released here: after unbind is called, the TabStyles fields still reference their
   * views.
   */
  @Override
  public void unbind() {
  }
}
