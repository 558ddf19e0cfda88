// Stand-in for JVerification (JiGuang one-tap sign-in): the auth page configs for portrait and landscape.
package cn.jiguang.verifysdk.carrier;

import android.content.res.Configuration;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

public class UIConfigManager {

    private JVerifyUIConfig portrait;
    private JVerifyUIConfig landscape;

    public synchronized void setConfigs(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        this.portrait = portrait;
        this.landscape = landscape;
    }

    /** The landscape config when asked for landscape and one is set, else the portrait one. */
    public synchronized JVerifyUIConfig getConfig(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE && landscape != null ? landscape : portrait;
    }

    public synchronized void remove(long createTime) {
        if (portrait != null && portrait.getCreateTime() == createTime) {
            portrait = null;
        }
        if (landscape != null && landscape.getCreateTime() == createTime) {
            landscape = null;
        }
    }
}
