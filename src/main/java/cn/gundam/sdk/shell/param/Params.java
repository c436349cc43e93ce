package cn.gundam.sdk.shell.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Base of the JSON parameter objects: each field marked with {@link Key} is written under its name.
 */
public class Params {

	/**
	 * RUNTIME retention is required: toJsonObject and JsonUtils find the keys by reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Key {
		String value();
	}

	/**
	 * Numbers, booleans and strings are written as they are, a Params as its own object; nulls
	 * are left out.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		// Walks from the runtime class up to, but not including, Params, so a plain Params gives
		// {}. When a key appears twice, the superclass field is written last and wins, unless it
		// is null.
		for (Class<?> type = getClass(); type != Params.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				Key key = field.getAnnotation(Key.class);
				if (key == null) {
					continue;
				}
				try {
					// Lets private fields be read too.
					field.setAccessible(true);
					Object value = field.get(this);
					if (value instanceof Params) {
						value = ((Params) value).toJsonObject();
					}
					// putOpt skips a null value, so an unset object field leaves no key.
					// Primitives always appear, 0 and false included.
					json.putOpt(key.value(), value);
				} catch (Exception e) {
					// Reflection failures come out unchecked.
					throw new IllegalStateException(e);
				}
			}
		}
		return json;
	}
}
