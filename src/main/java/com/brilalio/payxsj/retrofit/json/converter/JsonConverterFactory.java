/*
 * Retrofit converter factory that offers one converter for every response type. The converter
 * parses the whole body into a Gson tree. If the target type has a single JsonObject type
 * argument, it removes a "data" member that is not an object. It then binds the tree to the
 * requested type with the shared Gson.
 */
package com.brilalio.payxsj.retrofit.json.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @Description 用 Gson 把返回的 json 转成 ResultData<T>、ResultData<ArrayList<T>> 或 JsonObject
 */
public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private; instances come from create().
     */
    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never declines a type, so under Retrofit's first-match order any converter factory added
        // after this one is never asked.
        return new ResponseConverter<>(gson, type);
    }

    private static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        ResponseConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Reads the whole body into memory; malformed JSON throws Gson's unchecked syntax
                // exception.
                JsonElement json = new JsonParser().parse(value.string());
                // data 为 JsonObject 时, null 或非对象的 data 当作空
                if (type instanceof ParameterizedType && json.isJsonObject()) {
                    Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                    JsonObject root = json.getAsJsonObject();
                    // Example: for ResultData<JsonObject> and {"code":0,"data":[]} or "data":null,
                    // the member is removed, so data binds as null instead of failing.
                    if (args.length == 1 && args[0] == JsonObject.class
                            && root.has("data") && !root.get("data").isJsonObject()) {
                        root.remove("data");
                    }
                }
                return gson.fromJson(json, type);
            } finally {
                // Closed in finally so the body is released even when parsing or binding throws.
                value.close();
            }
        }
    }
}
