/*
 * Sends one request for a service named on the command line to a ChannelServer on this machine and
 * prints the response, so the request layer can be tried by hand. The server uses the key from
 * SecurityConfig, the route file points the service at the server, and the data property becomes
 * the request body.
 */
package cn.uc.gamesdk.request;

import android.app.Application;

import cn.gundam.sdk.shell.ShellContext;
import cn.gundam.sdk.shell.param.Params;
import cn.uc.gamesdk.route.RouteFile;
import cn.uc.gamesdk.security.SecurityConfig;
import cn.uc.gamesdk.server.ChannelServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer's example, left out of the test run by its name:
 * mvn -q test -Dtest=SendRequest -Dservice=echo -Ddata='{"name":"hero","level":3}'
 */
@RunWith(RobolectricTestRunner.class)
public class SendRequest {

	@Test
	public void send() throws Exception {
		String service = System.getProperty("service", "echo");
		JSONObject data = new JSONObject(System.getProperty("data", "{}"));
		ChannelServer server = new ChannelServer(SecurityConfig.getInstance().getKey());
		try {
			Application app = RuntimeEnvironment.getApplication();
			ShellContext.setContext(app);
			// The route is written after the context is set and before create, so the request for
			// this service goes to this server.
			RouteFile.write(app, service, "http://127.0.0.1:" + server.getPort() + "/sdk");
			SimpleResponse response = SimpleRequest.create(service).send(new Params() {
				@Override
				public JSONObject toJsonObject() {
					return data;
				}
			});
			System.out.println(response);
		} finally {
			// Stopping in finally frees the server's port even when the request throws.
			server.stop();
		}
	}
}
