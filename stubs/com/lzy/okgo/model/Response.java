// Stand-in for OkGo 3.x Response (com.lzy.okgo, not served): the converted body and the HTTP code (-1 when no response came).
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
