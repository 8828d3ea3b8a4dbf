package greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 客服/系统通知消息 (下班提醒、推送通知等), greenDAO 实体, 表 MSG_KE_FU_DATA; mid 自增.
 * type: "1" 工作提醒, 其余为推送通知类型; ctime: "yyyy-MM-dd HH:mm:ss".
 */
@Entity
public class MsgKeFuData {

    @Id(autoincrement = true)
    private Long mid;
    private String uid;
    private String type;
    private String content;
    private String ctime;

    @Generated(hash = 1)
    public MsgKeFuData(Long mid, String uid, String type, String content, String ctime) {
        this.mid = mid;
        this.uid = uid;
        this.type = type;
        this.content = content;
        this.ctime = ctime;
    }

    @Generated(hash = 2)
    public MsgKeFuData() {
    }

    public Long getMid() {
        return this.mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
