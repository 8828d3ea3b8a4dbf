// Stand-in for JPush's TagAliasCallback (cn.jpush.android, not served): the old tag/alias result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
