// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): request headers of the version check.
package com.allenliu.versionchecklib.core.http;

import java.util.TreeMap;

public class HttpHeaders extends TreeMap<String, Object> {
}
