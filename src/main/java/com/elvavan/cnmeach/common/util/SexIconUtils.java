package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

/**
 * 性别图标和性别底色.
 */
public class SexIconUtils {

    private static boolean isFemale(String sex) {
        return "female".equals(sex) || "女".equals(sex) || "1".equals(sex);
    }

    public static int getSexIconRes(String sex) {
        return isFemale(sex) ? R.drawable.kge_nv_icon : R.drawable.kge_nan_icon;
    }

    public static void setSexIcon(ImageView view, String sex) {
        if (view != null) {
            view.setImageResource(getSexIconRes(sex));
        }
    }

    public static void setSexBackground(View view, String sex) {
        if (view != null) {
            view.setBackgroundResource(isFemale(sex) ? R.drawable.shape_female_bg : R.drawable.shape_male_bg);
        }
    }
}
