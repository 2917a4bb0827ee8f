/*
 * Reads Long values leniently and writes them as plain JSON numbers. A JSON null, an empty string
 * or the text "null" reads as 0. Any other value goes through Gson's own number conversion.
 */
package com.jalmenex.project.network.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * long fields: an empty string or "null" from the server reads as 0 instead of failing the reply.
 */
public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This first step only detects the empty cases. If getAsString fails on the element, the
        // exception is ignored and the next step decides.
        try {
            if (json.isJsonNull()) {
                return 0L;
            }
            String value = json.getAsString();
            if (value.equals("") || value.equals("null")) {
                return 0L;
            }
        } catch (Exception ignore) {
        }
        try {
            // A quoted "42" and a bare 42 both return 42 here.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            // Wrapping the error lets Gson report it as a parse error. For example, "12a" ends
            // here.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        // The value is written as a number primitive, so 0 goes out as 0, not as "".
        return new JsonPrimitive(src);
    }
}
