/*
 * A request's answer as code, message and data. It is read from JSON through its Key fields, or
 * built by error for a local failure, and printed back as JSON.
 */
package cn.uc.gamesdk.request;

import cn.gundam.sdk.shell.param.Params;

import org.json.JSONObject;

/**
 * The answer of a request, or the failure that stood in its way.
 */
public class SimpleResponse extends Params {
	@Key("code")
	private int code;
	@Key("message")
	private String message;
	@Key("data")
	private JSONObject data;

	private SimpleResponse() {}

	/**
	 * data stays null here, so toString writes only code and message.
	 */
	public static SimpleResponse error(int code, String message) {
		SimpleResponse response = new SimpleResponse();
		response.code = code;
		response.message = message;
		return response;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public JSONObject getData() {
		return data;
	}

	@Override
	public String toString() {
		return toJsonObject().toString();
	}
}
