/*
 * Makes a fresh random key and IV for each request.
 */
package cn.uc.gamesdk.security;

import cn.uc.gamesdk.request.security.key.RequestKeySpec;

import java.security.SecureRandom;

public class KeyHolder {
	private final SecureRandom random = new SecureRandom();

	/** A fresh random AES-128 key and IV. */
	public RequestKeySpec newKeySpec() {
		// 16 bytes match the AES block size, which CBC requires of the IV.
		byte[] key = new byte[16];
		byte[] iv = new byte[16];
		random.nextBytes(key);
		random.nextBytes(iv);
		return new RequestKeySpec(key, iv);
	}
}
