// Stand-in for the app's backend: the mall's complaints (api/feedback/tousu keeps a complaint whose images are uploads
// of MallUploadHandler's api/common/upload).
// Answers are computed from the Store, this state and the request.
package lark.server;


import java.util.ArrayList;
import java.util.List;

public class ReportHandler {

    /** One complaint: who, the text and the uploaded images. */
    public static class Complaint {
        public final int userid;
        public final String title;
        public final List<LarkServer.Part> images;

        Complaint(int userid, String title, List<LarkServer.Part> images) {
            this.userid = userid;
            this.title = title;
            this.images = images;
        }
    }

    private final Store store;
    private final MallUploadHandler uploads;
    final List<Complaint> complaints = new ArrayList<>();

    public ReportHandler(Store store, MallUploadHandler uploads) {
        this.store = store;
        this.uploads = uploads;
    }

    public void register(LarkServer server) {
        server.route("/api/feedback/tousu", this::tousu);
    }

    /** Form token, title, images (comma-joined upload urls): the complaint is kept; text required, images uploaded here. */
    LarkServer.Reply tousu(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        String title = r.param("title");
        if (title.isEmpty()) {
            return LarkServer.Reply.shop(0, "请输入举报内容", null);
        }
        List<LarkServer.Part> images = new ArrayList<>();
        synchronized (this) {
            for (String url : r.param("images").split(",")) {
                if (!url.trim().isEmpty()) {
                    LarkServer.Part p = uploads.find(url.trim());
                    if (p == null) {
                        return LarkServer.Reply.shop(0, "图片不存在: " + url, null);
                    }
                    images.add(p);
                }
            }
            if (images.size() > 3) {
                return LarkServer.Reply.shop(0, "最多3张图片", null);
            }
            complaints.add(new Complaint(u.userid, title, images));
        }
        return LarkServer.Reply.shop(1, "提交成功", null);
    }
}
