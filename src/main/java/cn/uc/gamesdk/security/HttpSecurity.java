/*
 * Encrypts request bodies into a JSON envelope and decrypts reply envelopes, as a shared codec.
 * Key material is built once from SecurityConfig's key and version. For each request the caller
 * takes a RequestKeySpec; its key and iv are derived with that material and encoded, while the
 * body is encrypted with the spec itself. Decryption reads the reply's "d" field, decodes it and
 * decrypts it with the spec the caller passes.
 */
package cn.uc.gamesdk.security;

import android.text.TextUtils;

import cn.gundam.sdk.shell.param.Params;
import cn.gundam.sdk.shell.util.EncodeUtils;
import cn.gundam.sdk.shell.util.JsonUtils;
import cn.uc.gamesdk.request.security.key.KeyMaterial;
import cn.uc.gamesdk.request.security.key.RequestKeySpec;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class HttpSecurity implements SecurityCodec {
	private static final String TAG = "HttpSecurity";

	private static final HttpSecurity INSTANCE = new HttpSecurity();
	private ContentCipher contentCipher;
	private KeyHolder keys;
	private KeyDeriver keyDeriver;
	private KeyMaterial material;

	private HttpSecurity(){
		this.keys = new KeyHolder();
		this.contentCipher = new ContentCipher();
		this.keyDeriver = new KeyDeriver();
		this.material = new KeyMaterial(SecurityConfig.getInstance().getKey(), SecurityConfig.getInstance().getVersion());
	}

	public static final HttpSecurity getInstance(){
		return INSTANCE;
	}

	private String encodeKey(RequestKeySpec keyspec) throws Exception{
		return EncodeUtils.encode(keyDeriver.derive(keyspec.getKey(), material));
	}

	private String encryptBody(byte [] data, RequestKeySpec keyspec) throws Exception{
		return EncodeUtils.encode(contentCipher.encrypt(data, keyspec));
	}

	private String encodeIv(RequestKeySpec keyspec) throws Exception{
		return EncodeUtils.encode(keyDeriver.derive(keyspec.getIv(), material));
	}

	@Override
	public byte[] encrypt(byte[] data, KeySpec keyspec) throws Exception {
		// Only a RequestKeySpec carries the key and iv used below; any other KeySpec is rejected
		// with a SecurityException.
		if(!(keyspec instanceof RequestKeySpec)){
			throw new SecurityException("加密失败，keyspec错误");
		}

		RequestKeySpec rks = (RequestKeySpec) keyspec;
		String key = encodeKey(rks);
		String body = encryptBody(data, rks);
		String iv = encodeIv(rks);

		EncryptedPayload envelope = new EncryptedPayload();
		envelope.data = body;
		envelope.key = key;
		envelope.iv = iv;
		envelope.version = material.getVersion();

		// Produces JSON with k, v, d and i fields, turned into bytes with the platform default
		// charset.
		return envelope.toString().getBytes();
	}

	public RequestKeySpec getKeySpec(){
		return keys.newKeySpec();
	}

	@Override
	public byte[] decrypt(byte[] data, KeySpec keyspec) throws Exception {
		ResponseEnvelope envelope = new ResponseEnvelope(data);

		// A reply that is empty, unparseable, lacks "c" or has c = -1 leaves code at -1 and is
		// rejected; e.g. {"c":0,"d":"x"} passes while {"d":"x"} does not.
		if(!envelope.isValid()){
			throw new SecurityException("HttpSecurity 解密失败");
		}

		return contentCipher.decrypt(EncodeUtils.decode(envelope.data), keyspec);
	}

	private static class EncryptedPayload extends Params {
		@Key("k")
		String key;
		@Key("v")
		int version;
		@Key("d")
		String data;
		@Key("i")
		String iv;

		@Override
		public String toString(){
			return toJsonObject().toString();
		}
	}

	private static class ResponseEnvelope extends Params {
		@Key("c")
		int code = -1;
		@Key("d")
		String data = "";

		public ResponseEnvelope(byte[] buffer) {
			this(new String(buffer));
		}

		public ResponseEnvelope(String text) {
			if(!TextUtils.isEmpty(text)){
				JSONObject json = JsonUtils.parse(text);
				if (json != null) {
					code = json.optInt("c", -1);
					data = json.optString("d", "");
				}
			}
		}

		public boolean isValid() {
			return code != -1;
		}
	}

}
