/*
 * Holds organization type codes and flag color codes, along with helpers that map a type code to
 * its display string and give a view a random background color.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.elvavan.cnmeach.R;

import java.util.Random;

/**
 * <p/>
 * 描述: 公会常量
 * <p/>
 */
public class OrgConstant {

//    公会类型：1,游戏公会；2，粉丝公会；3，交友公会；4，兴趣公会
    public static final int ORG_TYPE_NONE = 0;
    public static final int ORG_TYPE_GAME = 1;
    public static final int ORG_TYPE_FANS = 2;
    public static final int ORG_TYPE_FRIEND = 3;
    public static final int ORG_TYPE_INTEREST = 4;

//    填写公会标志后，标志的背景色：1红色 2紫色3蓝色
    public static final String ORG_FLAG_RED_COLOR = "1";
    public static final String ORG_FLAG_PURPLE_COLOR = "2";
    public static final String ORG_FLAG_BLUE_COLOR = "3";

    /**
     * Picks one of six fixed hex colors with equal chance. nextInt(6) gives 0 to 5, which matches
     * the array, so for example index 2 returns #FF7FC2.
     */
    public static String getRandomColor() {

        String[] colorArr = {"#B777FF", "#FF7A4F", "#FF7FC2", "#56A4E4", "#5CBF8F", "#8587FC"};

        Random random = new Random();
        int index = random.nextInt(6);

        return colorArr[index];
    }

    /**
     * The view's background must be a GradientDrawable, or the cast fails. Fill and a 2 pixel
     * stroke get the same random color, so the border matches the fill.
     */
    public static void setViewBgColor(View view) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        String color = getRandomColor();
        gradientDrawable.setColor(Color.parseColor(color));//设置背景颜色
        gradientDrawable.setStroke(2, Color.parseColor(color));
    }

    /**
     * Returns an empty string for any code without a case, including ORG_TYPE_NONE.
     */
    public static String getOrgTypeName(Context context,int type){
        String name = "";
        switch (type){
            case OrgConstant.ORG_TYPE_GAME :
                name = context.getResources().getString(R.string.org_type_game);
                break;

            case OrgConstant.ORG_TYPE_FANS :
                name = context.getResources().getString(R.string.org_type_fans);
                break;

            case OrgConstant.ORG_TYPE_FRIEND :
                name = context.getResources().getString(R.string.org_type_fri);
                break;

            case OrgConstant.ORG_TYPE_INTEREST :
                name = context.getResources().getString(R.string.org_type_interest);
                break;
        }

        return name;
    }

}
