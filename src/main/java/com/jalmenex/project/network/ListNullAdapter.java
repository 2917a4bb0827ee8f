/*
 * Gson deserializer for List types that keeps a list's length even when elements are malformed.
 */
package com.jalmenex.project.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表反序列化适配器：
 * 非数组时返回空列表，
 * 元素解析失败时以 null 代替
 */

public class ListNullAdapter implements JsonDeserializer<List> {

    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            // The element type comes from the first type argument, so this needs a parameterized
            // List such as List<Item>; a raw List type makes the cast throw ClassCastException.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            List list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                Object item = null;
                try {
                    // Each element goes through the full Gson context, so element-type adapters
                    // still apply. For List<Integer>, the array [1, "x", 3] yields [1, null, 3].
                    item = context.deserialize(element, itemType);
                } catch (JsonParseException ignore) {
                }
                list.add(item);
            }
            return list;
        } else {
            // Collections.emptyList is immutable, so callers cannot add to the list they get for
            // non-array input.
            return Collections.emptyList();
        }
    }
}
