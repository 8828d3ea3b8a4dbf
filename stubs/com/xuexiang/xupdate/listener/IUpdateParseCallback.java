// Stand-in for XUpdate 1.1 (com.xuexiang.xupdate, not served): result of an asynchronous IUpdateParser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
