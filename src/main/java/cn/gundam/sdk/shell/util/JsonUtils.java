/*
 * Builds objects from JSON by reflection. fill creates the instance through its no-argument
 * constructor, then walks the class and its superclasses and sets each field marked with
 * Params.Key from the JSON member of that name. read picks the getter by the field's type, and a
 * nested Params field recurses into fill. Reflection failures surface as JSONException, so callers
 * catch one exception type.
 */
package cn.gundam.sdk.shell.util;

import cn.gundam.sdk.shell.param.Params;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON into classes whose fields carry {@link Params.Key}.
 */
public class JsonUtils {

	public static <T> T fromJson(String text, Class<T> type) throws JSONException {
		return fill(new JSONObject(text), type);
	}

	public static <T> List<T> fromJsonArray(JSONArray array, Class<T> type) throws JSONException {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(fill(array.getJSONObject(i), type));
		}
		return list;
	}

	/** The JSON object in the text, or null when it holds none. */
	public static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	private static <T> T fill(JSONObject json, Class<T> type) throws JSONException {
		try {
			// getDeclaredConstructor together with setAccessible also reaches private
			// constructors, such as the one in SimpleResponse.
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T target = constructor.newInstance();
			for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Params.Key key = field.getAnnotation(Params.Key.class);
					// isNull is true both for an absent name and for a JSON null, so such fields
					// keep their default values.
					if (key != null && !json.isNull(key.value())) {
						field.setAccessible(true);
						field.set(target, read(json, key.value(), field.getType()));
					}
				}
			}
			return target;
		} catch (ReflectiveOperationException e) {
			throw new JSONException(e.toString());
		}
	}

	private static Object read(JSONObject json, String name, Class<?> type) throws JSONException {
		if (type == int.class || type == Integer.class) {
			return json.getInt(name);
		} else if (type == long.class || type == Long.class) {
			return json.getLong(name);
		} else if (type == boolean.class || type == Boolean.class) {
			return json.getBoolean(name);
		} else if (type == String.class) {
			return json.getString(name);
		} else if (Params.class.isAssignableFrom(type)) {
			return fill(json.getJSONObject(name), type);
		}
		// Any other type takes the raw value; field.set throws IllegalArgumentException if that
		// value does not fit the field.
		return json.get(name);
	}
}
