// Stand-in for the maker's library (com.uc.videomaker): beans to and from JSON by @JsonField.
package com.uc.videomaker.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Only public fields with a JsonField annotation are read and written; they are int or String.
 */
public class JsonUtils {
    /**
     * The bean filled from the JSON object text, or null when the text is not one.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return fill(new JSONObject(json), cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The JSON text of a bean, or of a list of beans.
     */
    public static String toJson(Object obj) {
        try {
            return toValue(obj).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The beans of a JSON array text; empty when the text is not one.
     */
    public static <T> List<T> parseArray(String json, Class<T> cls) {
        try {
            return parseArray(new JSONArray(json), cls);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The beans of the array's objects; empty for a null array.
     */
    public static <T> List<T> parseArray(JSONArray array, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            try {
                list.add(fill(array.getJSONObject(i), cls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static <T> T fill(JSONObject json, Class<T> cls) throws Exception {
        T bean = cls.newInstance();
        for (Field field : cls.getFields()) {
            JsonField key = field.getAnnotation(JsonField.class);
            if (key != null && !json.isNull(key.name())) {
                field.set(bean, field.getType() == int.class ? json.getInt(key.name()) : json.getString(key.name()));
            }
        }
        return bean;
    }

    private static Object toValue(Object obj) throws Exception {
        if (obj instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) obj) {
                array.put(toValue(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Field field : obj.getClass().getFields()) {
            JsonField key = field.getAnnotation(JsonField.class);
            if (key != null) {
                json.put(key.name(), field.get(obj));
            }
        }
        return json;
    }
}
