/*
 * Lists the user's animations and lets one be chosen as the one in use. onCreate builds the list
 * views, then asks the server for the list. The reply arrives as a UsersAniEvent, and its entries
 * replace the contents of a list that the activity shares by reference with the adapter. Each
 * row's button sends a useShowing request. The SelectAniEvent reply either moves the in-use flag
 * to the chosen id or shows a toast for codes 101 and 102.
 */
package com.elvavan.cnmeach.module.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.SelectAniEvent;
import net.dalrira.UsersAniEvent;
import net.calnovan.IqRequests;

public class CarAnimSelectActivity extends TitleBarActivity {
    MyListView animListView;
    AnimListAdapter animAdapter;
    /**
     * This is one list instance shared with the adapter. It is changed in place with clear and
     * addAll and never reassigned, so the adapter keeps reading the current data.
     */
    private List<UsersAniEvent.Anis.Ani> anims;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the shared list must exist before the request, because the reply handler
        // writes into both.
        initViews();
        IqRequests.getShowingList();
    }

    private void initViews() {
        setContentLayout(R.layout.activity_car_anim_select);
        setCenterTextViewMessage("广场出场动画");
        showTitleBar();
        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);
        leftUseImageButton(false);
        animListView = findViewById(R.id.lv);
        anims = new ArrayList<>();
        animAdapter = new AnimListAdapter(this, anims);
        animListView.setAdapter(animAdapter);
        animAdapter.notifyDataSetChanged();
    }

    /**
     * Called on the main thread for the list reply. The whole list is replaced, and each entry's
     * using flag comes from the server.
     */
    public void onEventMainThread(UsersAniEvent event) {
        anims.clear();
        anims.addAll(event.anis.ani);
        animAdapter.notifyDataSetChanged();
    }

    /**
     * Code 0 sets using to "true" only on entries whose id equals event.id and sets "false" on all
     * others, so after a success at most the chosen row shows as set. If no id matches, every row
     * becomes unset. Codes 101 and 102 only show a toast, and other codes do nothing.
     */
    public void onEventMainThread(SelectAniEvent event) {
        switch (event.code){
            case 0:
                String id = event.id;
                for (UsersAniEvent.Anis.Ani ani : anims) {
                    if(ani.id.equals(id)){
                        ani.using = "true";
                    }else {
                        ani.using = "false";
                    }
                }
                animAdapter.notifyDataSetChanged();
                break;
            case 101:
                ToastUtil.getInstance().showCenterToast("动画不存在");
                break;
            case 102:
                ToastUtil.getInstance().showCenterToast("该动画已过期");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the list passed to its constructor directly, so the activity's clear and addAll show
     * up here after notifyDataSetChanged.
     */
    class AnimListAdapter extends BaseAdapter {
        private class AnimItemHolder{
            NetworkedCacheableImageView icon;
            TextView nameView;
            TextView settingButton;
            View divider;
        }
        List<UsersAniEvent.Anis.Ani> anims;
        public AnimListAdapter(CarAnimSelectActivity carAnimSelectActivity, List<UsersAniEvent.Anis.Ani> anis) {
            this.anims = anis;
        }

        @Override
        public int getCount() {
            return anims.size();
        }

        @Override
        public Object getItem(int position) {
            return anims.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnimItemHolder holder;
            // A new row view gets its child views looked up once and stored in a holder on its
            // tag. Recycled views reuse that holder.
            if(convertView == null){
                holder = new AnimItemHolder();
                convertView = App.layoutinflater.inflate(
                        R.layout.item_caranim_select, null);
                holder.icon = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_anim);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_anim_name);
                holder.settingButton = (TextView) convertView.findViewById(R.id.tv_set_anim);
                holder.divider = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            }else{
                holder = (AnimItemHolder) convertView.getTag();
            }
            // This is set on both branches because rows are recycled. With 3 items, the view that
            // hid its divider at position 2 may next show position 0 and must turn the divider
            // back on.
            if (position == anims.size()-1){
                holder.divider.setVisibility(View.GONE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            UsersAniEvent.Anis.Ani ani = anims.get(position);
            holder.nameView.setText(ani.name);
            // Anything other than exactly "true", including null, empty or "false", counts as not
            // in use and gets an enabled button. The row in use gets a gray, disabled button so it
            // cannot be chosen again.
            if(TextUtils.isEmpty(ani.using) || !ani.using.equals("true")){
                holder.settingButton.setText("设置出场");
                holder.settingButton.setBackgroundResource(R.drawable.shape_lv_item_btn_bg);
                holder.settingButton.setEnabled(true);
            }else{
                holder.settingButton.setText("已设置");
                holder.settingButton.setBackgroundResource(R.drawable.shape_lv_item_btn_gray_bg);
                holder.settingButton.setEnabled(false);
            }
            holder.icon.loadImage(App.getBareFileId(ani.icon), 0.0F, false, App.normalImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
            // A new listener is set on every bind, so a recycled button sends the id of the row
            // now shown and not an earlier one.
            holder.settingButton.setOnClickListener(new AnimUseClickListener(this, ani));
            return convertView;
        }
    }
}
