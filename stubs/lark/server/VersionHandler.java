// Stand-in for the app's backend: the version check (/app/api/version/getversion) that XUpdate calls. Its answer is
// not in the main envelope: the app's update parsers read the release record itself, computed from the Store's
// latest release {versioncode, versionname, downloadurl (under /app/file/), enforceupdate "1"/"0", recid}; the
// advertised package is served there from then on (its bytes name the release: no real APK is built here).
package lark.server;

import com.alibaba.fastjson.JSONObject;

public class VersionHandler {

    private final Store store;
    private LarkServer server;

    public VersionHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        this.server = server;
        server.route(LarkServer.API + "version/getversion", this::getversion);
    }

    LarkServer.Reply getversion(LarkServer.Request r) {
        Store.Release release = store.release();
        JSONObject o = new JSONObject(true);
        o.put("versioncode", String.valueOf(release.code));
        o.put("versionname", release.name);
        o.put("downloadurl", "apk/lark-" + release.name + ".apk");
        byte[] apk = ("lark " + release.name + " (" + release.code + ")").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.route(LarkServer.FILE + o.getString("downloadurl"), q -> new LarkServer.Reply("application/vnd.android.package-archive", apk));
        o.put("enforceupdate", release.force ? "1" : "0");
        o.put("recid", String.valueOf(release.recid));
        return LarkServer.Reply.json(o);
    }
}
