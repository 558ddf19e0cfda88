/*
 * Resolves which server-configured icon to show for one slot. getIconBean looks in the
 * time-limited icon set first and falls back to the permanent set; each set is read from settings
 * through load and filtered by findIcon. findIcon accepts the timed set only while the current
 * time in seconds lies between its start and end. setAppIconImage then shows a local drawable and
 * swaps in the server file when one is named.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;

import net.dalrira.AppIconBean;
import net.dalrira.IconBean;

import org.json.JSONObject;

/**
 * 服务器下发的"我的"页图标: 有期限的一套在期限内优先, 否则用长期的一套; 没有时用本地图标.
 */
public class AppIconImageOptionUtil {

    /** 某个位置的图标, 从不为 null; 没有配置时两个地址都为空 */
    public static AppIconBean getIconBean(String type) {
        AppIconBean bean = new AppIconBean();
        // A timed set outside its window yields null here, and that null is what sends the lookup
        // to the permanent set.
        JSONObject json = findIcon(load(MyConstants.SAVE_APPICON_HAVE_TIME), type, true);
        if (json == null) {
            json = findIcon(load(MyConstants.SAVE_APPICON_NO_TIME), type, false);
        }
        if (json != null) {
            bean.setDefaultIcon(json.optString("defaultIcon", ""));
            bean.setSelected(json.optString("selected", ""));
        }
        return bean;
    }

    /** 保存过的一套配置; 没有保存过时为 null (AccountManager.loadAppIcon 读空串会抛空指针) */
    private static IconBean load(String key) {
        return App.settings.contains(key) ? AccountManager.loadAppIcon(key) : null;
    }

    /** 有期限的配置只在 start 到 end(秒)之间有效 */
    private static JSONObject findIcon(IconBean iconBean, String type, boolean timed) {
        if (iconBean == null || iconBean.getAppIconMap() == null) {
            return null;
        }
        if (timed) {
            long now = System.currentTimeMillis() / 1000;
            // The defaults make an unparsable window never valid: start becomes Long.MAX_VALUE, so
            // now < start always holds. Example: start 1000, end 2000 and now 1500 passes; now
            // 2500 fails because now > end.
            long start = SafeParser.parseLongOrDefault(iconBean.getStart(), Long.MAX_VALUE);
            long end = SafeParser.parseLongOrDefault(iconBean.getEnd(), 0);
            if (now < start || now > end) {
                return null;
            }
        }
        return iconBean.getAppIconMap().get(type);
    }

    /** 先显示本地图标, 有服务器图标的文件 id 时再换成它 */
    public static void setAppIconImage(String fileId, NetworkedCacheableImageView view, int defaultRes) {
        // The local resource is set first so something shows immediately, and it stays when the
        // file id is empty.
        view.setImageResource(defaultRes);
        if (!TextUtils.isEmpty(fileId)) {
            view.loadImage(fileId);
        }
    }
}
