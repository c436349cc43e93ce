package cn.uc.gamesdk.security;

import cn.uc.gamesdk.request.security.key.KeyMaterial;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a request's key or IV into the form that travels: AES/ECB under the material's key, which
 * a server holding the same material decrypts back.
 */
public class KeyDeriver {

	public byte[] derive(byte[] data, KeyMaterial material) {
		try {
			// ECB takes no IV, so the same data under the same material always gives the same
			// bytes.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key's UTF-8 form must be 16, 24 or 32 bytes long. 16 ASCII characters give 16,
			// i.e. AES-128.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(material.getKey().getBytes(StandardCharsets.UTF_8), "AES"));
			// A 16-byte key or IV comes out as 32 bytes, because PKCS5 adds a whole block of
			// padding.
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new SecurityException(e);
		}
	}
}
