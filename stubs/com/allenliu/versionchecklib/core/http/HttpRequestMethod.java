// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): GET (query), POST (form), POSTJSON (JSON body).
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST, POSTJSON
}
