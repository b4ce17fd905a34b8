/*
 * Turns JSON array text into a list: JsonParser splits the array, and one shared Gson instance
 * maps each element to cls.
 */
package com.example.bell_more.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
	private static final Gson gson = new Gson();

	// JSON 数组转为列表
	public static <T> List<T> Json2List(String json, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
			list.add(gson.fromJson(element, cls));
		}
		return list;
	}
}
