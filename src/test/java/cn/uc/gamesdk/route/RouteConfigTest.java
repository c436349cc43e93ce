/*
 * Checks how RouteConfig maps a service name to its URL: from the route.json in assets, and from a
 * copy in the data root written by RouteFile, which takes precedence.
 */
package cn.uc.gamesdk.route;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.gundam.sdk.shell.ShellContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteConfigTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShellContext.setContext(app);
	}

	@Test
	public void givesTheUrlRouteJsonGivesTheService() {
		assertEquals("http://127.0.0.1:8090/sdk", RouteConfig.getInstance().getUrl("echo"));
		// A name with no route gives an empty string rather than null.
		assertEquals("", RouteConfig.getInstance().getUrl("unknown"));
	}

	@Test
	public void dataRootCopyWinsOverAssets() throws Exception {
		RouteFile.write(app, "echo", "http://127.0.0.1:9/other");
		assertEquals("http://127.0.0.1:9/other", RouteConfig.getInstance().getUrl("echo"));
	}
}
