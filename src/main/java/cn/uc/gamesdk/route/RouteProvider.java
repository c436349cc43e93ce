package cn.uc.gamesdk.route;

import android.content.Context;
import android.text.TextUtils;

import cn.gundam.sdk.shell.ShellContext;

import java.util.List;

/**
 * Gives each service its URL from a route table loaded once for the context the SDK runs in.
 */
public abstract class RouteProvider {
	private Context loadedFor;
	private List<RouteItem> routes;

	/** The route table, or null when it can't be read. */
	abstract List<RouteItem> loadRoutes();

	/** The URL of the service, "" when the table has none. */
	public synchronized String getUrl(String service) {
		Context context = ShellContext.getContext();
		// Reference comparison: the table reloads whenever ShellContext holds another Context. If
		// the context is still null on the first call, nothing loads and every service gets "".
		if (context != loadedFor) {
			routes = loadRoutes();
			loadedFor = context;
		}
		// A table that failed to load stays null until the context changes, so it isn't retried on
		// each call.
		if (routes != null) {
			for (RouteItem route : routes) {
				// The first entry with a matching name wins. TextUtils.equals treats two nulls as
				// equal.
				if (TextUtils.equals(service, route.name)) {
					// Null when the matching entry has no url.
					return route.url;
				}
			}
		}
		return "";
	}
}
