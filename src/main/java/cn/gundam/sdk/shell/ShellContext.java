package cn.gundam.sdk.shell;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The Context the SDK runs in; whoever starts the SDK sets it.
 */
public class ShellContext {
	private static Context context;

	public static void setContext(Context context) {
		ShellContext.context = context;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Throws NullPointerException until setContext has been given a Context.
	 */
	public static AssetManager getAssets() {
		return context.getAssets();
	}
}
