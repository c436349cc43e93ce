/*
 * Checks the request layer against two ChannelServers on this machine: a successful encrypted
 * round trip, the codes that failures give, the check on the key spec type, and how the common
 * query joins a URL that already has a query. setUp points four service names at the two servers,
 * one keyed from SecurityConfig and one with a different key, and tearDown stops both.
 */
package cn.uc.gamesdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.gundam.sdk.shell.ShellContext;
import cn.gundam.sdk.shell.param.Params;
import cn.uc.gamesdk.route.RouteFile;
import cn.uc.gamesdk.security.HttpSecurity;
import cn.uc.gamesdk.security.SecurityConfig;
import cn.uc.gamesdk.server.ChannelServer;

import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SimpleRequestTest {
	private ChannelServer server;
	private ChannelServer stranger;
	private final Params hero = new Params() {
		@Key("name")
		String name = "hero";
		@Key("level")
		int level = 3;
	};

	@Before
	public void setUp() throws Exception {
		server = new ChannelServer(SecurityConfig.getInstance().getKey());
		// Its key differs from SecurityConfig's, so requests routed to it test the mismatch code
		// -999.
		stranger = new ChannelServer("another-key-1234");
		Application app = RuntimeEnvironment.getApplication();
		ShellContext.setContext(app);
		String base = "http://127.0.0.1:" + server.getPort();
		// "missing" points at a path the server does not serve, and "query" points at a URL that
		// already carries a query string.
		RouteFile.write(app, "echo", base + "/sdk", "query", base + "/sdk?a=1", "missing", base + "/none",
				"stranger", "http://127.0.0.1:" + stranger.getPort() + "/sdk");
	}

	@After
	public void tearDown() {
		server.stop();
		stranger.stop();
	}

	@Test
	public void sendsEncryptedRequestAndReadsTheAnswer() {
		SimpleResponse response = SimpleRequest.create("echo").send(hero);
		// Code 1 marks success, and the data holds the sent fields back.
		assertEquals(1, response.getCode());
		assertEquals("hero", response.getData().optString("name"));
		assertEquals(3, response.getData().optInt("level"));
	}

	@Test
	public void failuresGiveTheirCodes() {
		// An empty service name has no route and gives -9999.
		assertEquals(-9999, SimpleRequest.create("").send(hero).getCode());
		SimpleResponse missing = SimpleRequest.create("missing").send(hero);
		assertEquals(404, missing.getCode());
		assertEquals("Not Found", missing.getMessage());
		assertEquals(-999, SimpleRequest.create("stranger").send(hero).getCode());
	}

	@Test(expected = SecurityException.class)
	public void refusesAKeySpecThatIsNotARequestKeySpec() throws Exception {
		HttpSecurity.getInstance().encrypt(new byte[1], new SecretKeySpec(new byte[16], "AES"));
	}

	@Test
	public void joinsTheCommonQueryWithAmpersandAfterAQuery() {
		assertEquals(1, SimpleRequest.create("query").send(hero).getCode());
		boolean joined = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleRequest")) {
			// The logged URL shows "&" joining the common query after "?a=1" rather than a second
			// "?".
			joined |= item.msg.endsWith("/sdk?a=1/query&ver=0&df=adat&os=android");
		}
		assertTrue(joined);
	}
}
