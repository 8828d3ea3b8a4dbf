// Stand-in for the app's backend: the version check (/app/api/version/getversion) that XUpdate calls. Its answer is
// not in the main envelope: the app's update parsers read the release record itself, computed from the Store's
// latest release {versioncode, versionname, downloadurl (under /app/file/), enforceupdate "1"/"0", recid}.
package lark.server;

import com.alibaba.fastjson.JSONObject;

public class VersionHandler {

    private final Store store;

    public VersionHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "version/getversion", this::getversion);
    }

    LarkServer.Reply getversion(LarkServer.Request r) {
        Store.Release release = store.release();
        JSONObject o = new JSONObject(true);
        o.put("versioncode", String.valueOf(release.code));
        o.put("versionname", release.name);
        o.put("downloadurl", "apk/lark-" + release.name + ".apk");
        o.put("enforceupdate", release.force ? "1" : "0");
        o.put("recid", String.valueOf(release.recid));
        return LarkServer.Reply.json(o);
    }
}
