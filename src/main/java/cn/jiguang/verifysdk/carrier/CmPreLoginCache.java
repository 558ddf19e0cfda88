/*
 * Sets how long cached CM pre-login results stay valid: the configured expiryMillis when an SDK
 * config is present, otherwise 600000 ms.
 */
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.core.SdkConfig;
import cn.jiguang.verifysdk.core.SdkConfigManager;

public class CmPreLoginCache extends PreLoginCache {

    @Override
    public long getExpiryMillis() {
        SdkConfig config = SdkConfigManager.getInstance().getConfig();
        return null != config ? config.expiryMillis : 600000L;
    }
}
