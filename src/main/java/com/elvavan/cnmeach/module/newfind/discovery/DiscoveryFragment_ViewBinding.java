/*
 * Connects DiscoveryFragment to its inflated layout for ButterKnife. The constructor looks up each
 * view by id, assigns it to the fragment's fields, and wires three debounced click listeners that
 * forward to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding. The constructor must run after the layout
 * exists and before the fragment reads any bound field.
 */
package com.elvavan.cnmeach.module.newfind.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * The three clickable views are kept here because unbind must remove their listeners after the
   * fragment's fields are already null.
   */
  private View nearbyView;
  private View seenMeView;
  private View wheelView;

  /**
   * Must be constructed on the UI thread. Each findRequired lookup throws IllegalStateException if
   * the id is missing from source or the view has the wrong type; the quoted text names the field
   * in that message.
   */
  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    target.centerMsg = Utils.findRequiredViewAsType(source, R.id.center_msg, "field 'centerMsg'", TextView.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'buttonLeft'", Button.class);
    target.imgButtonLeft = Utils.findRequiredViewAsType(source, R.id.img_button_left, "field 'imgButtonLeft'", ImageButton.class);
    target.newNumLeft = Utils.findRequiredViewAsType(source, R.id.new_num_left, "field 'newNumLeft'", TextView.class);
    target.flImgButtonLeft = Utils.findRequiredViewAsType(source, R.id.fl_img_button_left, "field 'flImgButtonLeft'", FrameLayout.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'", Button.class);
    target.imgButtonRight = Utils.findRequiredViewAsType(source, R.id.img_button_right, "field 'imgButtonRight'", ImageButton.class);
    target.newNumRight = Utils.findRequiredViewAsType(source, R.id.new_num_right, "field 'newNumRight'", TextView.class);
    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'baseTitleBar'", RelativeLayout.class);
    // Clickable views are fetched as plain View first and then cast, so the same reference serves
    // both the typed field and the listener bookkeeping.
    View view = Utils.findRequiredView(source, R.id.iv_people_nearby_item_bg, "field 'ivPeopleNearbyItemBg' and method 'onViewClicked'");
    target.ivPeopleNearbyItemBg = Utils.castView(view, R.id.iv_people_nearby_item_bg, "field 'ivPeopleNearbyItemBg'", ImageView.class);
    nearbyView = view;
    // Each listener gets both the binding and the fragment; a click that passes the debounce only
    // calls onViewClicked on the fragment.
    view.setOnClickListener(new NearbyClickListener(this, target));
    target.ivDiscoveryIcon = Utils.findRequiredViewAsType(source, R.id.iv_discovery_icon, "field 'ivDiscoveryIcon'", ImageView.class);
    target.tvDiscoveryItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_discovery_item_title, "field 'tvDiscoveryItemTitle'", TextView.class);
    target.tvDiscoveryItemDescription = Utils.findRequiredViewAsType(source, R.id.tv_discovery_item_description, "field 'tvDiscoveryItemDescription'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.iv_seen_me_item_bg, "field 'ivSeenMeItemBg' and method 'onViewClicked'");
    target.ivSeenMeItemBg = Utils.castView(view1, R.id.iv_seen_me_item_bg, "field 'ivSeenMeItemBg'", ImageView.class);
    seenMeView = view1;
    view1.setOnClickListener(new SeenMeClickListener(this, target));
    target.ivSeenMeIcon = Utils.findRequiredViewAsType(source, R.id.iv_seen_me_icon, "field 'ivSeenMeIcon'", ImageView.class);
    target.tvSeenMeItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_seen_me_item_title, "field 'tvSeenMeItemTitle'", TextView.class);
    target.tvDiscoveryItemDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_discovery_item_description1, "field 'tvDiscoveryItemDescription1'", TextView.class);
    // The wheel entry follows the same pattern; its listener forwards to onViewClicked, which
    // launches LuckyWheelActivity.
    View view2 = Utils.findRequiredView(source, R.id.iv_wheel_of_forturn_item_bg, "field 'ivWheelOfForturnItemBg' and method 'onViewClicked'");
    target.ivWheelOfForturnItemBg = Utils.castView(view2, R.id.iv_wheel_of_forturn_item_bg, "field 'ivWheelOfForturnItemBg'", ImageView.class);
    wheelView = view2;
    view2.setOnClickListener(new WheelClickListener(this, target));
    target.ivWheelOfForturnItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_wheel_of_forturn_item_icon, "field 'ivWheelOfForturnItemIcon'", ImageView.class);
    target.tvWheelOfForturnItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_wheel_of_forturn_item_title, "field 'tvWheelOfForturnItemTitle'", TextView.class);
    target.tvWheelOfForturnItemDescription = Utils.findRequiredViewAsType(source, R.id.tv_wheel_of_forturn_item_description, "field 'tvWheelOfForturnItemDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind finds null and throws instead of running
    // twice.
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that onDestroyView has
    // released.
    target.centerMsg = null;
    target.buttonLeft = null;
    target.imgButtonLeft = null;
    target.newNumLeft = null;
    target.flImgButtonLeft = null;
    target.buttonRight = null;
    target.imgButtonRight = null;
    target.newNumRight = null;
    target.baseTitleBar = null;
    target.ivPeopleNearbyItemBg = null;
    target.ivDiscoveryIcon = null;
    target.tvDiscoveryItemTitle = null;
    target.tvDiscoveryItemDescription = null;
    target.ivSeenMeItemBg = null;
    target.ivSeenMeIcon = null;
    target.tvSeenMeItemTitle = null;
    target.tvDiscoveryItemDescription1 = null;
    target.ivWheelOfForturnItemBg = null;
    target.ivWheelOfForturnItemIcon = null;
    target.tvWheelOfForturnItemTitle = null;
    target.tvWheelOfForturnItemDescription = null;

    // Detaching the listeners drops the views' references to listeners that hold this binding and
    // the fragment.
    nearbyView.setOnClickListener(null);
    nearbyView = null;
    seenMeView.setOnClickListener(null);
    seenMeView = null;
    wheelView.setOnClickListener(null);
    wheelView = null;
  }
}
