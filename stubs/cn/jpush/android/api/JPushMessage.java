// Stand-in for JPush's JPushMessage (cn.jpush.android, not served): result of a tag/alias operation handed to
// JPushMessageReceiver.onAliasOperatorResult & co.
package cn.jpush.android.api;

public class JPushMessage {
    private final String alias;
    private final int errorCode;

    public JPushMessage(String alias, int errorCode) {
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}
