/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * null if any exception is thrown.
 */
package com.elvavan.cnmeach.common.util.weixin;

import java.security.MessageDigest;

public class Md5Util {

	public final static String toMd5Hex(byte[] s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest msgdigest = MessageDigest.getInstance("MD5");
			msgdigest.update(s);
			byte tmp[] = msgdigest.digest();
			char str[] = new char[16 * 2];

			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// Masking after >>> keeps negative bytes in range: -85 (0xAB) gives 'a' then 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
		}
		return null;
	}
}
