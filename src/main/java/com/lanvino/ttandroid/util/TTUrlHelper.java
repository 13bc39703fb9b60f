package com.lanvino.ttandroid.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 工具类
 */
public class TTUrlHelper {

    /**
     * 在 url 后追加 token 和 location 参数（已有查询串用 "&"，否则用 "?"），值做 URL 编码
     */
    public static String appendDefaultParam(String url, String token, String location) {
        try {
            return url + (url.contains("?") ? "&" : "?")
                    + "token=" + URLEncoder.encode(token, "UTF-8")
                    + "&location=" + URLEncoder.encode(location, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
