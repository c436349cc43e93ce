package cn.uc.gamesdk.route;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes the data-root copy of route.json, which wins over the one in assets. */
public final class RouteFile {

	/** Routes each name to the URL that follows it. */
	public static void write(Context context, String... namesAndUrls) throws Exception {
		JSONArray routes = new JSONArray();
		// Arguments go in name, URL pairs, and an odd count throws ArrayIndexOutOfBoundsException
		// at the last name.
		for (int i = 0; i < namesAndUrls.length; i += 2) {
			routes.put(new JSONObject().put("name", namesAndUrls[i]).put("url", namesAndUrls[i + 1]));
		}
		// The file goes under the data root beside files/, at ucgamesdk/config/route.json.
		File file = new File(context.getFilesDir().getParent(), "ucgamesdk/config/route.json");
		file.getParentFile().mkdirs();
		// The whole file is replaced, so routes from an earlier write are dropped.
		Files.write(file.toPath(), new JSONObject().put("route", routes).toString().getBytes(StandardCharsets.UTF_8));
	}
}
