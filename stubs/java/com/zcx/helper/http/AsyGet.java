// Replacement of com.zcx.helper's AsyGet (the library is served by no registry): a request sent as
// GET with its parameters in the query string (see AsyRequest).
package com.zcx.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    String send(String url, Map<String, Object> params) throws IOException {
        String query = encode(params);
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("GET");
        return read(conn);
    }
}
