// Stand-in for JVerification (JiGuang one-tap sign-in): AES cipher helpers, typed loosely as the SDK calls them.
package cn.jiguang.verifysdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static Object newIvSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    public static Object newCipher(String algorithm) throws Exception {
        return Cipher.getInstance(algorithm);
    }

    public static void initCipher(Object cipher, int mode, SecretKeySpec key, Object ivSpec) throws Exception {
        ((Cipher) cipher).init(mode, key, (IvParameterSpec) ivSpec);
    }

    public static byte[] doFinal(Object cipher, byte[] input) throws Exception {
        return ((Cipher) cipher).doFinal(input);
    }
}
