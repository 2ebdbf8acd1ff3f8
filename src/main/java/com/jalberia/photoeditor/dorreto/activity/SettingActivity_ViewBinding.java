/*
 * Connects SettingActivity's view fields to views found in a given source view and releases them
 * in unbind. The constructor looks up each required view by id with an expected type and assigns
 * it to the matching field, and unbind clears the same fields. Unlike the search binding, no click
 * listeners are set here; SettingActivity registers its own in onCreate, so these fields must be
 * filled before that code runs.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalberia.photoeditor.dorreto.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null to mark the binding released.
   */
  public SettingActivity target;

  /**
   * Each lookup needs the view to exist in source with the given type; the description string
   * names the field in the error raised when a view is missing or has another type.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The first three fields are the action bar views that SettingActivity titles, wires and hides
    // in onCreate.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.text_action_bar_title = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'text_action_bar_title'", TextView.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", TextView.class);
    // Setting rows, each a LinearLayout whose click SettingActivity handles in onClick.
    target.btnSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.btnSaveModeSetting, "field 'btnSaveModeSetting'", LinearLayout.class);
    target.btnPrivacySetting = Utils.findRequiredViewAsType(source, R.id.btnPrivacySetting, "field 'btnPrivacySetting'", LinearLayout.class);
    target.btnRateSetting = Utils.findRequiredViewAsType(source, R.id.btnRateSetting, "field 'btnRateSetting'", LinearLayout.class);
    target.btnFeedbackSetting = Utils.findRequiredViewAsType(source, R.id.btnFeedbackSetting, "field 'btnFeedbackSetting'", LinearLayout.class);
    target.btnShareSetting = Utils.findRequiredViewAsType(source, R.id.btnShareSetting, "field 'btnShareSetting'", LinearLayout.class);
    target.btnFollowFacebookSetting = Utils.findRequiredViewAsType(source, R.id.btnFollowFacebookSetting, "field 'btnFollowFacebookSetting'", LinearLayout.class);
    target.btnCheckUpdateSetting = Utils.findRequiredViewAsType(source, R.id.btnCheckUpdateSetting, "field 'btnCheckUpdateSetting'", LinearLayout.class);
    // Text views whose content onCreate and refreshSaveMode fill.
    target.pathSavePhoto = Utils.findRequiredViewAsType(source, R.id.pathSavePhoto, "field 'pathSavePhoto'", TextView.class);
    target.txtRateSetting = Utils.findRequiredViewAsType(source, R.id.txtRateSetting, "field 'txtRateSetting'", TextView.class);
    target.txtShareSetting = Utils.findRequiredViewAsType(source, R.id.txtShareSetting, "field 'txtShareSetting'", TextView.class);
    target.txtCurrentVersionSetting = Utils.findRequiredViewAsType(source, R.id.txtCurrentVersionSetting, "field 'txtCurrentVersionSetting'", TextView.class);
    target.txtSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.txtSaveModeSetting, "field 'txtSaveModeSetting'", TextView.class);
    // Row icons that setupIcons resizes; a missing one fails the binding before setupIcons can
    // run.
    target.imgSaveMode = Utils.findRequiredViewAsType(source, R.id.imgSaveMode, "field 'imgSaveMode'", ImageView.class);
    target.imgLocale = Utils.findRequiredViewAsType(source, R.id.imgLocale, "field 'imgLocale'", ImageView.class);
    target.imgPolicy = Utils.findRequiredViewAsType(source, R.id.imgPolicy, "field 'imgPolicy'", ImageView.class);
    // Field names and ids differ here: imgRate comes from imgAppInHouse and imgFollow from imgFl.
    // The field names must match those declared in SettingActivity exactly.
    target.imgRate = Utils.findRequiredViewAsType(source, R.id.imgAppInHouse, "field 'imgRate'", ImageView.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.imgFl, "field 'imgFollow'", ImageView.class);
    target.imgCheckUpdate = Utils.findRequiredViewAsType(source, R.id.imgCheckUpdate, "field 'imgCheckUpdate'", ImageView.class);
    // Last lookup; each field assigned in this constructor must be cleared again in unbind.
    target.imgCurrentVersion = Utils.findRequiredViewAsType(source, R.id.imgCurrentVersion, "field 'imgCurrentVersion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first, so the field can be nulled while the views are still cleared
    // through the copy.
    SettingActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity no longer references them; the list mirrors the
    // constructor's assignments one by one.
    target.btnBack = null;
    target.text_action_bar_title = null;
    target.btnHome = null;
    target.btnSaveModeSetting = null;
    target.btnPrivacySetting = null;
    target.btnRateSetting = null;
    target.btnFeedbackSetting = null;
    target.btnShareSetting = null;
    target.btnFollowFacebookSetting = null;
    target.btnCheckUpdateSetting = null;
    target.pathSavePhoto = null;
    target.txtRateSetting = null;
    target.txtShareSetting = null;
    target.txtCurrentVersionSetting = null;
    target.txtSaveModeSetting = null;
    target.imgSaveMode = null;
    target.imgLocale = null;
    target.imgPolicy = null;
    target.imgRate = null;
    target.imgSend = null;
    target.imgShare = null;
    target.imgFollow = null;
    target.imgCheckUpdate = null;
    // No listeners need detaching here, as the constructor set none.
    target.imgCurrentVersion = null;
  }
}
