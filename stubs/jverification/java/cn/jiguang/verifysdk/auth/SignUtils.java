// Stand-in for JVerification (JiGuang one-tap sign-in): HMAC-SHA1 signing for the CT request.
package cn.jiguang.verifysdk.auth;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    public static byte[] sign(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return mac.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] bytes) {
        return RsaUtils.HexCodec.toHex(bytes).toUpperCase();
    }
}
