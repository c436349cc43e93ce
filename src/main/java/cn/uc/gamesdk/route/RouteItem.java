package cn.uc.gamesdk.route;

import cn.gundam.sdk.shell.param.Params;

/**
 * One entry of the route table: a service name and its URL.
 */
public class RouteItem extends Params {
	/**
	 * Package-private so RouteProvider can read them directly.
	 */
	@Key("name")
	String name;
	@Key("url")
	String url;
}
