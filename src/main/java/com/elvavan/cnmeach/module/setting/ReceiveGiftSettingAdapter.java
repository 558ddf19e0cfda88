/*
 * Adapter for the receive-gift settings list. It reads rows straight from the list it was given
 * and binds each row's name, price, description, icon and choose button, with a click listener
 * tied to that row's bean. Rows are recycled through a ViewHolder, so every branch resets the
 * visibility, size and color it may have changed for a previous row.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;

public class ReceiveGiftSettingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReceiveGiftSettingBean> list;

    /**
     * Keeps the caller's list itself, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    public ReceiveGiftSettingAdapter(Context paramContext, ArrayList<ReceiveGiftSettingBean> paramArrayList) {
        this.context = paramContext;
        this.list = paramArrayList;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int paramInt) {
        return this.list.get(paramInt);
    }

    /**
     * The position serves as the id, so ids shift when the list changes.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int position, View paramView, ViewGroup paramViewGroup) {
        ViewHolder holder = null;
        // A fresh row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
        // that holder.
        if (paramView == null) {
            holder = new ViewHolder();
            paramView = this.inflater.inflate(R.layout.item_receive_gift_setting_lv, null);
            holder.iconView = ((NetworkedCacheableImageView) paramView.findViewById(R.id.iv_gift));
            holder.nameView = ((TextView) paramView.findViewById(R.id.tv_gift_name));
            holder.priceView = ((TextView) paramView.findViewById(R.id.tv_gift_price));
            holder.tipView = ((TextView) paramView.findViewById(R.id.tv_gift_tip));
            holder.actionButton = ((Button) paramView.findViewById(R.id.btn_setting));
            paramView.setTag(holder);
        } else {
            holder = (ViewHolder) paramView.getTag();

        }
        ReceiveGiftSettingBean bean = this.list.get(position);
        holder.nameView.setText(bean.getProp_name());
        String money = bean.getMoney();
        String moneyType = bean.getMoney_type();
        // Only "gold" gets the 金币 suffix; any other type, null included, gets 银币, e.g. money "10"
        // with type "gold" shows "10金币".
        if ("gold".equals(moneyType)) {
            money = money + "金币";
        } else {
            money = money + "银币";
        }
        holder.priceView.setText(money);
        holder.tipView.setText(bean.getDsc());
        // A bean with neither name nor money becomes a plain text row: name and price are hidden
        // and the description uses size 16 in item_left_text_bg instead of 12 in common_909090.
        if (TextUtils.isEmpty(bean.getProp_name()) && TextUtils.isEmpty(bean.getMoney())) {
            holder.nameView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
            holder.tipView.setTextSize(16.0F);
            holder.tipView.setTextColor(this.context.getResources().getColor(
                    R.color.item_left_text_bg));
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            holder.tipView.setTextSize(12.0F);
            holder.tipView.setTextColor(this.context.getResources().getColor(
                    R.color.common_909090));
        }
        // The file id goes through App.getBareFileId before loading, and the image is scaled to
        // fit inside the view.
        holder.iconView.loadImage(App.getBareFileId(bean.getFileid()), 0.0F, true,
                App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
        // is_set is a string; only exactly "true" shows the chosen style, and anything else, null
        // included, shows the choose style.
        if ("true".equals(bean.getIs_set())) {
            holder.actionButton.setText(this.context.getResources().getString(
                    R.string.activity_receivegift_have_choice));
            holder.actionButton.setTextColor(this.context.getResources().getColor(
                    R.color.white));
            holder.actionButton
                    .setBackgroundResource(R.drawable.selector_personal_title_btn_show_bg);
        } else {
            holder.actionButton.setText(this.context.getResources().getString(
                    R.string.activity_receivegift_choice));
            holder.actionButton.setTextColor(this.context.getResources().getColor(
                    R.color.theme_color));
            holder.actionButton
                    .setBackgroundResource(R.drawable.shape_receive_gift_setting_choice);
        }
        // A new listener is made on each bind so a recycled button acts on the bean now shown.
        holder.actionButton.setOnClickListener(new ReceiveGiftClickListener(this, bean));
        return paramView;
    }

    /**
     * Caches the row's five child views so getView looks them up only when a row is first
     * inflated.
     */
    class ViewHolder {

        private NetworkedCacheableImageView iconView;

        private Button actionButton;
        private TextView nameView;
        private TextView priceView;

        private TextView tipView;

        ViewHolder() {

        }
    }
}
