/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, and
 * encodes strings as UTF-8.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.util.Logger2;

/**
 * 字节，十六进制，字符串的转换工具类
 */
public class HexUtils {

    /**
     * 用于建立十六进制字符的输出的大写字符数组
     */
    private static final char[] HEX_DIGITS
            = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param bytes byte数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte yields its high nibble, then its low nibble; & 0x0F drops the sign bits that
        // >> spreads on negative bytes, so (byte) 0xA5 becomes "A5".
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            stringBuilder.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads character pairs, and len / 2 rounds down, so an odd trailing character is ignored.
     * Values above 0x7F move into the signed byte range: "FF" gives 255, and 255 - 256 = -1.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int len = hex.length();
        char[] hexdata = hex.toCharArray();
        int d;
        byte[] outdata = new byte[len / 2];
        for (int i = 0; i < outdata.length; i++) {
            d = (Character.digit(hexdata[i * 2], 16) << 4)
                    | Character.digit(hexdata[i * 2 + 1], 16);
            if (d > 0x7F) {
                d = -0x100 + d;
            }
            outdata[i] = (byte) d;
        }
        return outdata;
    }


    /**
     * Returns an empty array instead of throwing when encoding fails; a null content also ends
     * there through the caught exception.
     */
    public static byte[] getUtf8Bytes(String content) {
        byte[] result = new byte[]{};
        try {
            result = content.getBytes("UTF-8");
        } catch (Throwable e) {
            Logger2.error("JVerificationInterface", "getBytes:" + e.getMessage());
        }
        return result;
    }
}
