/*
 * Binds each pendant bean to a row with an icon, a name and a toggle button. The button's label
 * and background follow the bean's effective flag. A click is handled by a HeadWidgetClickListener
 * built from this adapter and the row's bean. Row views are cached in a holder stored in the view
 * tag.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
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

import net.dalrira.HeadWidgetSettingBean;

public class HeadWidgetSettingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list instance as the activity's settings, so the activity's clear and addAll change
     * what this adapter shows.
     */
    private ArrayList<HeadWidgetSettingBean> list;

    public HeadWidgetSettingAdapter(Context context,
            ArrayList<HeadWidgetSettingBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed in must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView,
            ViewGroup viewGroup) {

        HeadWidgetHolder holder;

        if (convertView == null) {

          holder = new HeadWidgetHolder();

          convertView = inflater.inflate(
                  R.layout.item_head_widget_setting_lv, null);
          holder.iconImage = (NetworkedCacheableImageView) convertView
                  .findViewById(R.id.iv_head_widget);
          holder.nameText = (TextView) convertView
                  .findViewById(R.id.tv_wiget_name);
          holder.settingButton = (Button) convertView
                  .findViewById(R.id.btn_setting);

          convertView.setTag(holder);

        } else {

            holder = (HeadWidgetHolder) convertView
                    .getTag();

        }

        HeadWidgetSettingBean bean = list.get(i);
        holder.nameText.setText(bean.getName());
        holder.iconImage.loadImage(App.getBareFileId(bean
                .getFileid()), 0f, true, App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);

        // Only the exact string "false" gives the show button. Any other value, including null,
        // gives the cancel-show button.
        if("false".equals(bean.getEffective())) {
            holder.settingButton.setText(context.getResources()
                    .getString(R.string.activity_head_widget_show));
            holder.settingButton.setTextColor(context.getResources()
                    .getColor(R.color.white));
            holder.settingButton.setBackgroundResource(R.drawable.selector_personal_title_btn_show_bg);
        } else {
            holder.settingButton.setText(context.getResources()
                    .getString(R.string.activity_head_widget_cancel_show));
            holder.settingButton.setTextColor(context.getResources()
                    .getColor(R.color.white));
            holder.settingButton.setBackgroundResource(R.drawable.selector_personal_title_btn_cancel_use_bg);
        }

        // A new listener is made on every bind, so a recycled row's button always refers to the
        // bean now shown.
        holder.settingButton.setOnClickListener(new HeadWidgetClickListener(this,bean));

        return convertView;
    }

    class HeadWidgetHolder {

        /** iv_head_widget */
        private NetworkedCacheableImageView iconImage;

        /** tv_wiget_name */
        private TextView nameText;

        /** btn_setting */
        private Button settingButton;

    }

}
