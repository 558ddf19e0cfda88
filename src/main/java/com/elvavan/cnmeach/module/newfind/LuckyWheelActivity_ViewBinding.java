/*
 * Connects LuckyWheelActivity's view fields to the views found by id in a source view, and later
 * clears them. The constructor fills each of the sixteen fields through findRequiredViewAsType,
 * which checks the id and the view type in one call. unbind nulls the stored target and every
 * field it set, and a second call throws. That makes the constructor and unbind a pair that runs
 * once per binding.
 */
package com.elvavan.cnmeach.module.newfind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  @UiThread
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    this.target = target;
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvYinbi = Utils.findRequiredViewAsType(source, R.id.tv_yinbi, "field 'tvYinbi'", TextView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.wheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
    target.tvXiaofei1 = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_1, "field 'tvXiaofei1'", TextView.class);
    target.tvXiaofeiBeishu = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_beishu, "field 'tvXiaofeiBeishu'", TextView.class);
    target.tvXiazhuBeishu1 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_beishu_1, "field 'tvXiazhuBeishu1'", TextView.class);
    target.tvXiazhuMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_money_1, "field 'tvXiazhuMoney1'", TextView.class);
    target.llXiazhu1 = Utils.findRequiredViewAsType(source, R.id.ll_xiazhu_1, "field 'llXiazhu1'", LinearLayout.class);
    target.tvXiazhuBeishu2 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_beishu_2, "field 'tvXiazhuBeishu2'", TextView.class);
    target.tvXiazhuMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_money_2, "field 'tvXiazhuMoney2'", TextView.class);
    target.llXiazhu2 = Utils.findRequiredViewAsType(source, R.id.ll_xiazhu_2, "field 'llXiazhu2'", LinearLayout.class);
    target.tvXiazhuBeishu3 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_beishu_3, "field 'tvXiazhuBeishu3'", TextView.class);
    target.tvXiazhuMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_xiazhu_money_3, "field 'tvXiazhuMoney3'", TextView.class);
    target.llXiazhu3 = Utils.findRequiredViewAsType(source, R.id.ll_xiazhu_3, "field 'llXiazhu3'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local first, so after the null check the fields can still be
    // cleared through it while this.target is dropped.
    LuckyWheelActivity target = this.target;
    // A null target means unbind already ran, so a second call fails with this exception instead
    // of silently doing nothing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here means the binding no longer holds the activity once unbind
    // returns.
    this.target = null;
    target.tvMarquee = null;
    target.tvGold = null;
    target.tvYinbi = null;
    target.tvRecharge = null;
    target.wheelSurfView = null;
    target.tvXiaofei1 = null;
    target.tvXiaofeiBeishu = null;
    target.tvXiazhuBeishu1 = null;
    target.tvXiazhuMoney1 = null;
    target.llXiazhu1 = null;
    target.tvXiazhuBeishu2 = null;
    target.tvXiazhuMoney2 = null;
    target.llXiazhu2 = null;
    target.tvXiazhuBeishu3 = null;
    target.tvXiazhuMoney3 = null;
    target.llXiazhu3 = null;
  }
}
