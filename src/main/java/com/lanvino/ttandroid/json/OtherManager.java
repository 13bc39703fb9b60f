/*
 * Forwards each call to one OtherService created with the manager, so its OkHttpClient is reused
 * across calls.
 */
package com.lanvino.ttandroid.json;

public class OtherManager {
    private OtherService service = new OtherService();

    public OutputEntity httpCall(String url, Object input) throws Exception {
        return service.httpCall(url, input);
    }

    public String httpCall2Str(String url, Object input) throws Exception {
        return service.sapCall2Str(url, input);
    }

    public String httpCallGet(String url) throws Exception {
        return service.getHttp2Str(url);
    }
}
