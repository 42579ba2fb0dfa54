// Replacement of com.zcx.helper's AsyCallBack (the library is served by no registry): the result of
// a request, delivered on the main thread. onSuccess gets the parser's non-null result, onFail is
// called instead when the parser returned null or anything failed, and onEnd comes last either way.
// toast is the request's TOAST, type the int given to execute(int) (0 otherwise).
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
