/*
 * Holds the status code, reason phrase and body bytes of a finished HTTP exchange.
 */
package cn.uc.gamesdk.request.http;

public class HttpResponse {
	private final int code;
	private final String message;
	private final byte[] body;

	HttpResponse(int code, String message, byte[] body) {
		this.code = code;
		this.message = message;
		this.body = body;
	}

	public boolean isSuccess() {
		// Integer division keeps only the hundreds: 204 / 100 is 2, so it counts as success, while
		// 302 / 100 is 3.
		return code / 100 == 2;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public byte[] getBody() {
		return body;
	}
}
