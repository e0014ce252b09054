/*
 * Connects a fragment's view fields to the views of its inflated layout and later releases them.
 * The constructor looks up each view by its resource ID inside the given root and stores it in the
 * matching field of the fragment. unbind clears those same fields and the held fragment reference.
 * Build it after the layout exists, and call unbind once when the views go away.
 */
package com.ixletix.udskpds.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.ads.AdView;
import com.ixletix.udskpds.R;

public class YDSFragment_ViewBinding implements Unbinder {
  private YDSFragment target;

  /**
   * Every lookup is required. If an ID is absent from source, or its view is of another class,
   * Butter Knife throws an IllegalStateException that names the field, so a layout change fails
   * here at once.
   */
  public YDSFragment_ViewBinding(YDSFragment target, View source) {
    this.target = target;

    target.expandableLayoutText = Utils.findRequiredViewAsType(source, R.id.expandableLayoutText, "field 'expandableLayoutText'", ExpandableRelativeLayout.class);
    target.expandableLayoutButton = Utils.findRequiredViewAsType(source, R.id.expandableLayoutButton, "field 'expandableLayoutButton'", ExpandableLinearLayout.class);
    target.textViewStaticQuestion = Utils.findRequiredViewAsType(source, R.id.textViewStaticQuestion, "field 'textViewStaticQuestion'", TextView.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textViewQuestion, "field 'textViewQuestion'", TextView.class);
    target.textViewResponse = Utils.findRequiredViewAsType(source, R.id.textViewResponse, "field 'textViewResponse'", TextView.class);
    target.buttonShowResponse = Utils.findRequiredViewAsType(source, R.id.buttonShowResponse, "field 'buttonShowResponse'", Button.class);
    target.buttonAskAgain = Utils.findRequiredViewAsType(source, R.id.buttonAskAgain, "field 'buttonAskAgain'", Button.class);
    target.buttonNeverAskAgain = Utils.findRequiredViewAsType(source, R.id.buttonNeverAskAgain, "field 'buttonNeverAskAgain'", Button.class);
    target.imgBtnListen = Utils.findRequiredViewAsType(source, R.id.imgBtnListen, "field 'imgBtnListen'", ImageButton.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    YDSFragment target = this.target;
    // A second call to unbind finds the reference already null and fails loudly instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableLayoutText = null;
    target.expandableLayoutButton = null;
    target.textViewStaticQuestion = null;
    target.textViewQuestion = null;
    target.textViewResponse = null;
    target.buttonShowResponse = null;
    target.buttonAskAgain = null;
    target.buttonNeverAskAgain = null;
    target.imgBtnListen = null;
    target.mAdView = null;
  }
}
