/*
 * Supplies RouteProvider's route list from a route.json file through an eagerly created singleton.
 * The file is looked up first under the app data directory and then in the assets at the same
 * relative path, and its "route" array is mapped to RouteItem objects.
 */
package cn.uc.gamesdk.route;

import android.util.Log;

import cn.gundam.sdk.shell.ShellContext;
import cn.gundam.sdk.shell.util.IoUtils;
import cn.gundam.sdk.shell.util.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteConfig extends RouteProvider {
	private static final String ROUTE_KEY = "route";
	private static final String ROUTE_FILE = "route.json";
	private static final String TAG = RouteConfig.class.getSimpleName();

	private static RouteConfig INSTANCE = new RouteConfig();
	public static RouteConfig getInstance(){
		return INSTANCE;
	}

	private RouteConfig(){}

	@Override
	List<RouteItem> loadRoutes() {
		// Stays null, not an empty list, when no file opens or the text is not an object with a
		// "route" array; the stream is closed in every case.
		List<RouteItem> routes = null;
		InputStream is = openConfigStream();
		if (is != null) {
			try {
				String text = IoUtils.readString(is);
				JSONObject json = new JSONObject(text);
				JSONArray jsonArray = json.getJSONArray(ROUTE_KEY);
				routes = JsonUtils.fromJsonArray(jsonArray, RouteItem.class);
			} catch (Exception e) {
				Log.w(TAG, "loadRoutes", e);
			} finally {
				IoUtils.closeQuietly(is);
			}
		}

		return routes;
	}

	private InputStream openConfigStream(){
		InputStream fis = null;

		File filesDir = ShellContext.getContext().getFilesDir();
		String filePath = "ucgamesdk"+File.separator+"config"+File.separator+ROUTE_FILE;
		// The file sits under the parent of filesDir, as <parent>/ucgamesdk/config/route.json, not
		// inside filesDir itself.
		String dataConfigPath = filesDir.getParent()+File.separator+filePath;
		File dataConfigFile = new File(dataConfigPath);

		//如果应用数据目录中存在,则从中读取
		if (dataConfigFile.exists()) {
			try {
				fis = new FileInputStream(dataConfigFile);
			} catch (FileNotFoundException e1) {
				Log.w(TAG, "openConfigStream", e1);
			}
		}

		//如果数据目录中没有，则读取assets中的文件
		if (fis == null) {
			try {
				fis = ShellContext.getAssets().open(filePath);
			} catch (IOException e) {
				Log.w(TAG, "openConfigStream", e);
			}
		}


		return fis;
	}
}
