package com.lanvino.ttandroid.json;

/**
 * Thin wrapper. Each call goes to its own OtherService instance.
 */
public class OtherManager {
    private OtherService service = new OtherService();

    public OutputEntity httpCall(String sMethod, Object obj) throws Exception {
        return service.httpCall(sMethod, obj);
    }

    /**
     * Maps to sapCall2Str, not to httpCall.
     */
    public String httpCall2Str(String sMethod, Object obj) throws Exception {
        return service.sapCall2Str(sMethod, obj);
    }

    public String httpCallGet(String sMethod) throws Exception {
        return service.getHttp2Str(sMethod);
    }
}
