/*
 * Binds one PeopleNearbyBean per row for PeopleNearbyActivity's list. The avatar is loaded with an
 * AvatarLoadingListener that rounds or blurs it. Sex and age share one TextView, whose background
 * and leading icon follow the sex. The distance string is divided by 1000 before display, and the
 * divider is hidden on the last row.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.PeopleNearbyBean;

/**
 * Row binder for nearby people. Empty avatar, nick, sex and age fields clear their views; an
 * empty distance is skipped, so recycled rows can keep that value from a previous item.
 */
public class NearbyAdapter extends BaseQuickAdapter<PeopleNearbyBean, BaseViewHolder> {

    private Context context;

    public NearbyAdapter(Context context, int layoutResId, @Nullable List<PeopleNearbyBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleNearbyBean item) {
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) helper.getView(R.id.biv_people_nearby_avatar);
        String avatarUrl = item.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // A new listener is made per bind; BlurTask keys on the view, so a recycled avatar
            // only takes the newest result.
            avatar.loadImage(avatarUrl, (float)100.0, false,
                    App.cycleImageDisplayOptions, ImageView.ScaleType.FIT_CENTER,
                    new AvatarLoadingListener(this, avatar));
        } else {
            avatar.setImageDrawable(null);
        }
        String nick = item.getNick();
        if (!TextUtils.isEmpty(nick)) {
            helper.setText(R.id.tv_people_nearby_nick, nick);
        } else {
            helper.setText(R.id.tv_people_nearby_nick, "");
        }
        String sex = item.getSex();
        String age = item.getAge();
        TextView sexAndAge = (TextView) helper.getView(R.id.tv_people_nearby_sex_and_age);
        if (!TextUtils.isEmpty(sex)) {
            Drawable drawable;
            // Only an exact "male" gets the male style; any other non-empty value, such as
            // "female" or "M", gets the female style.
            if ("male".equals(sex)) {
                helper.setBackgroundRes(R.id.tv_people_nearby_sex_and_age, R.drawable.shape_male_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.yy_gerenzhuye_icon_nan);
            }
            else {
                helper.setBackgroundRes(R.id.tv_people_nearby_sex_and_age, R.drawable.shape_female_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.yy_gerenzhuye_icon_nv);
            }
            // setCompoundDrawables draws nothing without bounds, so bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sexAndAge.setCompoundDrawables(drawable, null, null, null);
        } else {
            sexAndAge.setCompoundDrawables(null, null, null, null);
        }
        // The age text is written into the same view as the sex icon and background.
        if (!TextUtils.isEmpty(age)) {
            helper.setText(R.id.tv_people_nearby_sex_and_age, age);
        } else {
            helper.setText(R.id.tv_people_nearby_sex_and_age, "");
        }

        String distance = item.getDistance();
        if (!TextUtils.isEmpty(distance)) {
            // The distance must parse as a number or Double.valueOf throws; for example "2500"
            // gives "2.5" and "1000" gives "1.0".
            String s = String.valueOf(Double.valueOf(distance) / 1000);
            helper.setText(R.id.tv_distance, context.getString(R.string.people_nearby_distance, s));
        }

        // setGone's flag means visible: only the last row (position 4 of 5 items) hides its
        // divider.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setGone(R.id.item_divider, false);
        } else {
            helper.setGone(R.id.item_divider, true);
        }
    }
}
