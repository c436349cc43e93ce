// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// the parameters handed to each call, a plain map.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
