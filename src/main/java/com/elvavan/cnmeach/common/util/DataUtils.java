/*
 * Binds user badges onto list and profile views. Every setter is a static helper that returns
 * early on a null view, takes the raw server value (often a numeric string) and decides visibility
 * and image itself. String levels go through SafeParser.parseIntOrDefault with default 0, so
 * unparsable input is treated as level 0 and usually hides the badge. Sex strings go through
 * isFemale, and any value that is not one of its female forms gets the male image. Many int and
 * String overloads only convert and delegate to one another.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;

import net.dalrira.Car;

/**
 * 列表和资料页上用户标识的显示: VIP, 认证, 性别, 年龄, 名人/神等级, 排行图标, 座驾, 主页特效.
 */
public class DataUtils {

    /** 全站魅力榜第 1-3 名的大图标 */
    public static final int[] globalGlamourBig = { R.drawable.meili_zongbang_1_a, R.drawable.meili_zongbang_2_a,
            R.drawable.meili_zongbang_3_a };
    /** 地区魅力榜第 1-3 名 */
    public static final int[] area_globalGlamourBig = { R.drawable.meili_zongbang_4_a, R.drawable.meili_zongbang_5_a,
            R.drawable.meili_zongbang_6_a };
    /** 全站女神(人气)榜第 1-3 名 */
    public static final int[] globalGreeteBig = { R.drawable.nvshen_zongbang_1_a, R.drawable.nvshen_zongbang_2_a,
            R.drawable.nvshen_zongbang_3_a };
    /** 地区女神(人气)榜第 1-3 名 */
    public static final int[] area_globalGreeteBig = { R.drawable.nvshen_zongbang_4_a, R.drawable.nvshen_zongbang_5_a,
            R.drawable.nvshen_zongbang_6_a };

    /**
     * Indexed by level - 1. setVip caps the level at the array length, so levels above 3 reuse the
     * last icon.
     */
    private static final int[] VIP_ICONS = { R.drawable.honor_vip1_a, R.drawable.honor_vip2_a, R.drawable.honor_vip3_a };

    /**
     * "female", "女" and "1" count as female. null and every other value, such as "0" or "male",
     * count as male.
     */
    private static boolean isFemale(String sex) {
        return "female".equals(sex) || "女".equals(sex) || "1".equals(sex);
    }

    /** 新消息提示: 显示并反复放大缩小 */
    public static void setNewMessageHintAnim(Context context, ImageView hint) {
        if (hint == null) {
            return;
        }
        hint.setVisibility(View.VISIBLE);
        // Scales up to 1.3x around the view's own centre, because both pivots are 0.5 relative to
        // the view itself.
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        // With REVERSE, 3 repeats give four 300 ms runs: grow, shrink, grow, shrink. The hint ends
        // at normal size after 1200 ms.
        anim.setRepeatCount(3);
        anim.setRepeatMode(Animation.REVERSE);
        hint.startAnimation(anim);
    }

    /** level 1-3 显示对应 VIP 图标(更高的按 3), 0 及以下隐藏; big 时用原图大小 */
    public static void setVip(int level, ImageView view, boolean big) {
        if (view == null) {
            return;
        }
        if (level <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Example: level 5 gives min(5, 3) - 1 = 2, the third icon; level 1 gives index 0.
        view.setImageResource(VIP_ICONS[Math.min(level, VIP_ICONS.length) - 1]);
        // CENTER draws the drawable unscaled. FIT_CENTER scales it to fit the view and keeps its
        // aspect ratio.
        view.setScaleType(big ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
    }

    /** 昵称单行, 超出 maxWidth 像素时省略; maxWidth 为 0 时取屏宽的 40% */
    public static void setNickMaxWidth(TextView view, int maxWidth) {
        if (view == null) {
            return;
        }
        if (maxWidth <= 0) {
            // Applies to any non-positive maxWidth, not only 0. App.screen_width is used when set,
            // otherwise the display width is read. Example: 1080 px gives 1080 * 2 / 5 = 432 px.
            int screen = App.screen_width > 0 ? App.screen_width : view.getResources().getDisplayMetrics().widthPixels;
            maxWidth = screen * 2 / 5;
        }
        // Single line plus END ellipsizing makes a long nick end in an ellipsis at maxWidth
        // instead of wrapping.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMaxWidth(maxWidth);
    }

    /** "1" 表示已认证 */
    public static void setVauthed(String vauthed, ImageView view) {
        // Any value that parses to a positive number shows the badge, not only "1". Unparsable
        // input counts as 0 and hides it.
        setHeadVerification(SafeParser.parseIntOrDefault(vauthed, 0), view);
    }

    /** 头像认证标记: 大于 0 显示 */
    public static void setHeadVerification(int vauthed, ImageView view) {
        if (view != null) {
            view.setVisibility(vauthed > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static void setHeadVerificationNew(int vauthed, ImageView view) {
        setHeadVerification(vauthed, view);
    }

    public static void setHeadVerificationNew(String vauthed, ImageView view) {
        setVauthed(vauthed, view);
    }

    /** 发现页: 性别图标, 年龄框的背景按性别 */
    public static void setFaxianFragmentSex(Context context, String sex, ImageView genderView, TextView ageView) {
        // Null or unrecognised sex selects both the male icon and the male age background.
        boolean female = isFemale(sex);
        if (genderView != null) {
            genderView.setImageResource(female ? R.drawable.yy_gerenzhuye_icon_nv : R.drawable.yy_gerenzhuye_icon_nan);
        }
        if (ageView != null) {
            ageView.setBackgroundResource(female ? R.drawable.yy_xingbie_nv_bg : R.drawable.yy_xingbie_nan_bg);
        }
    }

    /** 年龄, 空或非正数时不显示数字 */
    public static void setAge(TextView view, String age) {
        if (view != null) {
            // The original string is shown, not the parsed number, so "25" shows "25". "0", "-3",
            // "" or non-numeric text empty the view.
            view.setText(SafeParser.parseIntOrDefault(age, 0) > 0 ? age : "");
        }
    }

    public static void setAge(TextView view, int age) {
        // 0 becomes "0", so it also shows empty.
        setAge(view, String.valueOf(age));
    }

    /** 性别图标(背景), 未知性别时隐藏 */
    public static void setSex(String sex, ImageView view) {
        if (view == null) {
            return;
        }
        // Only null or empty hides the icon. A present but unrecognised value such as "unknown"
        // shows the male icon.
        if (TextUtils.isEmpty(sex)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Sets the background, not the image source, so any src already on the view draws over it.
        view.setBackgroundResource(isFemale(sex) ? R.drawable.kge_nv_icon : R.drawable.kge_nan_icon);
    }

    /** 名人等级小图标: 大于 0 显示 */
    public static void setStarMiniImg(int level, ImageView view) {
        if (view == null) {
            return;
        }
        if (level <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The level only decides visibility; every positive level shows the same icon.
            view.setImageResource(R.drawable.icon_star_a);
        }
    }

    /** 女神/男神等级: 按性别的图标和 "Lv" 等级; 等级为 0 或空时都隐藏 */
    public static void setShenLevelorBG(Context context, ImageView icon, TextView text, String sex, String level) {
        // Example: "12" gives lv = 12 and the text "Lv12". "0", "" or "abc" hide both views.
        int lv = SafeParser.parseIntOrDefault(level, 0);
        if (lv <= 0) {
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
            if (text != null) {
                text.setVisibility(View.GONE);
            }
            return;
        }
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            // Female sex gets the queen icon; everyone else gets the king icon.
            icon.setImageResource(isFemale(sex) ? R.drawable.icon_queen_star_a : R.drawable.icon_king_star_a);
        }
        if (text != null) {
            text.setVisibility(View.VISIBLE);
            text.setText("Lv" + lv);
        }
    }

    public static void setShenLevelorBG(Context context, ImageView icon, TextView text, String sex, int level) {
        setShenLevelorBG(context, icon, text, sex, String.valueOf(level));
    }

    /** 名人堂成员的昵称用金色 */
    public static void setMemberOfFameTextViewColor(String halloffame, TextView view) {
        // Only ever sets the gold color. For a value that is not positive, the text color is left
        // as it was.
        if (view != null && SafeParser.parseIntOrDefault(halloffame, 0) > 0) {
            view.setTextColor(Color.parseColor("#ffb400"));
        }
    }

    /** 组织等级: 每级一颗星 */
    public static void updateLevle(Context context, LinearLayout layout, int level) {
        if (layout == null) {
            return;
        }
        // Clearing first makes a repeated call replace the stars instead of adding to them. A
        // level of 0 or below leaves the layout empty.
        layout.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.task_star_on);
            // Added without layout params, so the LinearLayout's default params apply.
            layout.addView(star);
        }
    }

    public static void updateLevle(Context context, LinearLayout layout, String level) {
        updateLevle(context, layout, SafeParser.parseIntOrDefault(level, 0));
    }

    /**
     * Maps the car's name to a drawable resource. Two names are matched ignoring case, all others
     * exactly. An unknown name leaves respid 0, and setBackgroundResource(0) clears the
     * background.
     */
    public static void setCarDrawable(ImageView view, Car car) {
        int respid = 0;
        // A null view or car returns before any lookup and leaves the current background
        // untouched.
        if(view == null || car == null){
            return;
        }

        // Comparisons call equals on the literal, so a null name matches nothing and ends with
        // respid 0.
        if("bydf0".equals(car.getcName())){
            respid = R.drawable.car_android_byd_speed1_01;
        }else if("qr_qq".equals(car.getcName())){
            respid = R.drawable.car_android_qr_speed1_01;
        }else if("xiali".equals(car.getcName())){
            respid = R.drawable.car_android_xl_speed1_01;
        }else if("xmao".equals(car.getcName())){
            respid = R.drawable.car_android_geely_speed1_01;
        }else if("benben".equals(car.getcName())){
            respid = R.drawable.car_android_benni_speed1_01;
        }else if("enzo".equals(car.getcName())){
            respid = R.drawable.car_android_ferrari_speed1_01;
        }else if("kone".equals(car.getcName())){
            respid = R.drawable.car_android_one_speed1_01;
        }else if("lp700-4".equals(car.getcName())){
            respid = R.drawable.car_android_aventador_apeed1_01;
        }else if("bsj911".equals(car.getcName())){
            respid = R.drawable.car_android_porsche_speed1_01;
        }else if("weihang".equals(car.getcName())){
            respid = R.drawable.car_android_bugatti_speed1_01;
        }else if("PRESENCE_SHENZHU".equalsIgnoreCase(car.getcName())){
            respid = R.drawable.car_android_pig_01;
        }else if("PRESENCE_FEIMA".equalsIgnoreCase(car.getcName())){
            respid = R.drawable.car_android_horse_01;
        }else if ("regal_gs".equals(car.getcName())){
            respid = R.drawable.car_android_buick_speed1_01;
        }else if ("cc".equals(car.getcName())){
            respid = R.drawable.car_android_volks_speed1_01;
        }else if ("camry".equals(car.getcName())){
            respid = R.drawable.car_android_toyota_speed1_01;
        }else if ("mondeo".equals(car.getcName())){
            respid = R.drawable.car_android_ford_speed1_01;
        }else if ("malibu".equals(car.getcName())){
            respid = R.drawable.car_android_chevrolet_speed1_01;
        }
        view.setBackgroundResource(respid);
    }

    /** 座驾品牌标志(等级左侧)和等级, 如 "Lv6"; 没有标志的车(早期的 CAR_ 道具)只显示等级 */
    public static void setCLogoAndCLevel(TextView view, String cName, String cLevel) {
        if (view != null) {
            // Example: cLevel "6" gives "Lv6", and null or empty clears the text. The brand
            // drawable goes on the left; a resource id of 0 means no left drawable.
            view.setText(TextUtils.isEmpty(cLevel) ? "" : "Lv" + cLevel);
            view.setCompoundDrawablesWithIntrinsicBounds(BrandIconUtil.getBrandIconRes(cName), 0, 0, 0);
        }
    }

    /** 头像框(罩子): 有文件 id 时显示 */
    public static void setZhaoziImg(ImageView view, String border) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(border)) {
            // INVISIBLE, not GONE, keeps the frame's space in the layout, so neighbouring views do
            // not shift.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The stored value is a file id, expanded by App.getFullFileId before loading.
            App.displayImage(App.getFullFileId(border), view);
        }
    }

    /** 主页特效道具编码转特效类型, 未知编码为 TYPE_NULL */
    public static AnimationType parseHomeEffects(String prop) {
        // Matching is exact and case-sensitive. null and any unlisted code give TYPE_NULL.
        if (prop == null) {
            return AnimationType.TYPE_NULL;
        }
        if (prop.equals("HOMEPAGE_FLOWER")) {
            return AnimationType.TYPE_SAKURA;
        } else if (prop.equals("HOMEPAGE_DEFOLIATION")) {
            return AnimationType.TYPE_MAPLE;
        } else if (prop.equals("HOMEPAGE_SNOW")) {
            return AnimationType.TYPE_SNOW;
        } else if (prop.equals("HOMEPAGE_ROSE")) {
            return AnimationType.TYPE_ROSE;
        } else if (prop.equals("HOMEPAGE_YIHUOCHONG")) {
            return AnimationType.TYPE_FIREFLY;
        } else if (prop.equals("HOMEPAGE_QIPAO")) {
            return AnimationType.TYPE_BUBBLE;
        } else if (prop.equals("HOMEPAGE_PUGONGYING")) {
            return AnimationType.TYPE_PUGONGYING;
        } else if (prop.equals("HOMEPAGE_TIANSHI")) {
            return AnimationType.TYPE_TIANSHI;
        } else if (prop.equals("HOMEPAGE_LANSEYAOJI")) {
            return AnimationType.TYPE_LANSEYAOJI;
        } else if (prop.equals("HOMEPAGE_LIGHTING")) {
            return AnimationType.TYPE_FLASH;
        } else if (prop.equals("HOMEPAGE_BIANFU")) {
            return AnimationType.TYPE_BAT;
        } else if (prop.equals("HOMEPAGE_LIUXINGYUYE")) {
            return AnimationType.TYPE_METEOR;
        } else if (prop.equals("HOMEPAGE_XINGGUANG")) {
            return AnimationType.TYPE_STAR;
        } else if (prop.equals("HOMEPAGE_HUDIEPIANPIAN")) {
            return AnimationType.TYPE_BUTTERFLY;
        }
        return AnimationType.TYPE_NULL;
    }

    /** 存下来的特效名(枚举名)转回特效类型 */
    public static AnimationType praseToAnimationType(String name) {
        try {
            // valueOf needs the exact enum constant name, such as "TYPE_SNOW". An unknown name
            // (IllegalArgumentException) or null (NullPointerException) is caught and mapped to
            // TYPE_NULL.
            return AnimationType.valueOf(name);
        } catch (Exception e) {
            return AnimationType.TYPE_NULL;
        }
    }
}
