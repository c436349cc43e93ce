package cn.uc.gamesdk.request.security.key;

/**
 * The key shared with the server, and its version.
 */
public class KeyMaterial {
	private final String key;
	private final int version;

	/**
	 * KeyDeriver uses the UTF-8 bytes of key as the AES key.
	 */
	public KeyMaterial(String key, int version) {
		this.key = key;
		this.version = version;
	}

	public String getKey() {
		return key;
	}

	public int getVersion() {
		return version;
	}
}
