package com.quadarix.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple json parsing and string creation based on Gson
 */
public class MPJsonParser {

    // All registered type adapters will end up in here
    private static final HashMap<Type, Object> typeAdapters = new HashMap<>();

    // Our gson instance
    private static Gson gson = buildGson();


    /**
     * Constructs a Gson instance and add all registered type adapters
     *
     * @return Gson
     */
    private static Gson buildGson() {
        final GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Type, Object> e : typeAdapters.entrySet()) {
            builder.registerTypeAdapter(e.getKey(), e.getValue());
        }
        return builder.create();
    }


    /**
     * Parse a json string into a new object of type T
     *
     * @param json String
     * @param <T>  T
     * @return T
     * @throws JsonSyntaxException JsonSyntaxException
     */
    public static <T> T parse(final String json, final Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    /**
     * Construct and register a type adapter object for a specific type
     *
     * @param type Type
     * @param o    Object
     */
    public static void registerTypeAdapter(final Type type, final Object o) {
        // Every registration rebuilds the whole Gson instance from all adapters so far;
        // registering the same type again replaces its earlier adapter.
        typeAdapters.put(type, o);
        gson = buildGson();
    }

    /**
     * Construct a json string from an object
     *
     * @param src T
     * @param <T> T
     * @return String
     */
    public static <T> String toJson(final T src) {
        return gson.toJson(src);
    }

    public static <T> T parse(String json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static <T> String toJson(T obj, Class<T> objClass) {
        return gson.toJson(obj, objClass);
    }

    public static <T> T parse(InputStream inputStream, Class<T> type) throws JsonSyntaxException, JsonIOException {
        // The reader uses the platform default charset and is never closed here; closing the
        // stream stays with the caller.
        Reader reader = new InputStreamReader(inputStream);
        return gson.fromJson(reader, type);
    }

    public static <T> String toJson(T obj, Type type) {
        return gson.toJson(obj, type);
    }

    public static <T> T parse(InputStream inputStream, Type type) throws JsonSyntaxException, JsonIOException {
        Reader reader = new InputStreamReader(inputStream);
        return gson.fromJson(reader, type);
    }

    public static <T> T parse(JsonElement json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static <T> T parse(JsonElement json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

}
