/*
 * Base for GET requests. Subclasses inherit the annotated server root and hand their result
 * callback to AsyGet.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://server.example/api/")
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }
}
