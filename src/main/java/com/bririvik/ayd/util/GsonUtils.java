package com.bririvik.ayd.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 对象与 JSON 字符串互转。空字符串或 null 转对象得到 null。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String obj2Str(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> json2ListObj(String json, Class<T> clazz) {
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
