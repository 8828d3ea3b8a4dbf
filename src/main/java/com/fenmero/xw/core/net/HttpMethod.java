package com.fenmero.xw.core.net;

/**
 * HTTP请求方式枚举
 */

public enum HttpMethod {
    GET,//get请求
    POST,//form表单post
    POST_RAW,//直接发送json格式数据post
    PUT,
    /**
     * The _RAW variants send a prebuilt body instead of form fields, as POST_RAW does.
     */
    PUT_RAW,
    DELETE,
    UPLOAD
}
