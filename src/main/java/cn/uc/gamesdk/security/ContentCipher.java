/*
 * Encrypts and decrypts request bodies with AES in CBC mode with PKCS5 padding, taking the key and
 * IV from a RequestKeySpec.
 */
package cn.uc.gamesdk.security;

import cn.uc.gamesdk.request.security.key.RequestKeySpec;

import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV of a {@link RequestKeySpec}; failures throw
 * SecurityException.
 */
public class ContentCipher {

	public byte[] encrypt(byte[] data, KeySpec keyspec) {
		// The cast throws ClassCastException for any other kind of KeySpec.
		return run(Cipher.ENCRYPT_MODE, data, (RequestKeySpec) keyspec);
	}

	public byte[] decrypt(byte[] data, KeySpec keyspec) {
		return run(Cipher.DECRYPT_MODE, data, (RequestKeySpec) keyspec);
	}

	private byte[] run(int mode, byte[] data, RequestKeySpec keyspec) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// AES needs a 16, 24 or 32 byte key and a 16 byte IV; anything else makes init throw,
			// and the error becomes a SecurityException.
			cipher.init(mode, new SecretKeySpec(keyspec.getKey(), "AES"), new IvParameterSpec(keyspec.getIv()));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new SecurityException(e);
		}
	}
}
