// Stand-in for the channel's request server, which can't be had: a JDK HttpServer on 127.0.0.1
// that holds the shared key as a setting, reads the {k,v,d,i} envelope SimpleRequest posts and
// answers {c,d}, d being the request's data echoed back under code 1, encrypted with the
// request's own key and IV. An envelope it can't read gets c = -1; paths outside /sdk its 404.
package cn.uc.gamesdk.server;

import cn.gundam.sdk.shell.util.EncodeUtils;
import cn.gundam.sdk.shell.util.IoUtils;
import cn.uc.gamesdk.request.security.key.RequestKeySpec;
import cn.uc.gamesdk.security.ContentCipher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class ChannelServer {
	private final HttpServer server;
	private final String key;
	private final ContentCipher cipher = new ContentCipher();

	/** Starts on a free port of 127.0.0.1, holding the key shared with the SDK. */
	public ChannelServer(String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sdk", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			JSONObject envelope = new JSONObject(IoUtils.readString(exchange.getRequestBody()));
			RequestKeySpec keyspec = new RequestKeySpec(restore(envelope.getString("k")), restore(envelope.getString("i")));
			byte[] body = cipher.decrypt(EncodeUtils.decode(envelope.getString("d")), keyspec);
			JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
			JSONObject response = new JSONObject().put("code", 1).put("message", "ok").putOpt("data", request.opt("data"));
			byte[] data = cipher.encrypt(response.toString().getBytes(StandardCharsets.UTF_8), keyspec);
			answer = new JSONObject().put("c", 1).put("d", EncodeUtils.encode(data)).toString();
		} catch (Exception e) {
			answer = "{\"c\":-1}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Undoes KeyDeriver: AES/ECB under the shared key. */
	private byte[] restore(String text) throws Exception {
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return aes.doFinal(EncodeUtils.decode(text));
	}
}
