/*
 * Tells whether text parses as JSON with Gson.
 */
package com.lanvino.ttandroid.util;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * JSON 工具类
 */
public class TTJsonHelper {

    /**
     * 文本能否被 Gson 解析为 JSON；空文本不算
     */
    public static boolean isGoodJson(String json) {
        // The text "null" would parse as a JSON null, but isNullorEmpty rejects it first, so it
        // yields false.
        if (TTStringUtil.isNullorEmpty(json)) {
            return false;
        }
        try {
            JsonParser.parseString(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
