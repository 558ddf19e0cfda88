/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key's bytes as
 * both the key and the IV, and carries the ciphertext as Base64Codec text. Text from encrypt
 * decrypts only with the same key string.
 */
package net.calnovan;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	public static String encrypt(String value, String key) throws Exception {
		// A DES IV must be 8 bytes, so the key must encode to exactly 8 bytes under the platform
		// charset, or init throws.
		IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
		final byte[] src = value.getBytes();
		byte[] encrypedBytes = cipher.doFinal(src);
		return Base64Codec.encode(encrypedBytes);
	}

	public static String decrypt(String value, String key) throws Exception {
		new Base64Codec();
		final byte[] src = Base64Codec.decode(value);
		IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
		byte[] decryptedBytes = cipher.doFinal(src);
		return new String(decryptedBytes);
	}

}
