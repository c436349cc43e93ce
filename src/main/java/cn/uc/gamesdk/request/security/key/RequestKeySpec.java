package cn.uc.gamesdk.request.security.key;

import java.security.spec.KeySpec;

/**
 * The AES key and IV of one request, used for its body and its answer.
 */
public class RequestKeySpec implements KeySpec {
	private final byte[] key;
	private final byte[] iv;

	/**
	 * The arrays are kept, not copied. The same spec must decrypt the answer that it encrypted the
	 * body for.
	 */
	public RequestKeySpec(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

	public byte[] getKey() {
		return key;
	}

	public byte[] getIv() {
		return iv;
	}
}
