package cn.uc.gamesdk.security;

/**
 * The key shared with the channel server and its version.
 */
public class SecurityConfig {
	/**
	 * 16 ASCII characters, so 16 UTF-8 bytes, the length KeyDeriver needs for AES-128.
	 */
	private static final String KEY = "gamesdk-req-key1";
	private static final int VERSION = 1;

	/**
	 * Created eagerly, so getInstance always returns this same object.
	 */
	private static final SecurityConfig INSTANCE = new SecurityConfig();

	public static SecurityConfig getInstance() {
		return INSTANCE;
	}

	public String getKey() {
		return KEY;
	}

	public int getVersion() {
		return VERSION;
	}
}
