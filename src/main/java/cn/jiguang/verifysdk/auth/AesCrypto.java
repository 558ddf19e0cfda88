/*
 * Symmetric string encryption helpers. generateAesKey makes a random 16-character key from a UUID,
 * and encryptAes and decryptAes use that key's bytes with ivBytes and the cipher named by
 * cipherAlgorithm, exchanging ciphertext as uppercase hex through HexUtils. Failures are logged
 * and turned into an empty or null return rather than thrown.
 */
package cn.jiguang.verifysdk.auth;

import android.text.TextUtils;

import cn.jiguang.verifysdk.util.CryptoUtil;
import cn.jiguang.verifysdk.util.Logger2;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    // aes加密时的初始向量。
    private static byte[] ivBytes = "0000000000000000".getBytes();
    // 加密算法名称
    private static final String cipherAlgorithm = new String(android.util.Base64.decode("QUVTL0NCQy9QS0NTNVBhZGRpbmc=", 2));

    /**
     * 生成AES密钥
     */
    public static String generateAesKey(String pin) {
        String substring = "";
        try {
            // A UUID without its four hyphens has 32 hex characters, so the first 16 are kept; as
            // ASCII they give 16 key bytes for SecretKeySpec.
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                String key = uuid.replace("-", "");
                substring = key;
                if (substring.length() >= 16) {
                    substring = key.substring(0, 16);
                }
            }
            return substring;
        } catch (Throwable e) {
            Logger2.error("JVerificationInterface", "generateAesKey:" + e.getMessage());
            return "";
        }
    }

    /**
     * 加密字符串
     *
     * @return 加密后的字符串
     */
    public static String encryptAes(String value, String keyMaterial) {
        try {
            Object ivParameterSpec = CryptoUtil.newIvSpec(ivBytes);
            // The key string's bytes become the raw key, so its byte length sets the key size; a
            // null key or value throws and yields null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial.getBytes(), "AES");
            Object cipherEncrypt = CryptoUtil.newCipher(cipherAlgorithm);
            byte[] utf8Bytes = value.getBytes("utf-8");

            CryptoUtil.initCipher(cipherEncrypt, Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Hex encoding doubles the length: 16 cipher bytes become 32 characters.
            return HexUtils.bytesToHex(CryptoUtil.doFinal(cipherEncrypt, utf8Bytes));
        } catch (Throwable e) {
            Logger2.error("JVerificationInterface", "encryptAesNew:" + e.getMessage());
            return null;
        }
    }

    /**
     * 解密字符串
     *
     * @return 解密后的字符串
     */
    public static String decryptAes(String encryptStr, String keyMaterial) {
        try {
            Object ivParameterSpec = CryptoUtil.newIvSpec(ivBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial.getBytes(), "AES");
            Object cipherDecrypt = CryptoUtil.newCipher(cipherAlgorithm);
            CryptoUtil.initCipher(cipherDecrypt, Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Reverses encryptAes by decoding the hex first; any exception from decoding or
            // decryption returns null.
            return new String(CryptoUtil.doFinal(cipherDecrypt, HexUtils.hexToBytes(encryptStr)));
        } catch (Throwable e) {
            Logger2.error("JVerificationInterface", "decryptAesNew:" + e.getMessage());
            return null;
        }
    }
}
