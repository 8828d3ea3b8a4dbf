/*
 * Builds the FolderPost request body for a project stage from a list of message fields. Fields
 * named client and litigant have their item lists copied into client and litigant entries, each
 * holding a name and a client id; all other fields are ignored.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.upload;

import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ClientBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.LitigantBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;

import java.util.ArrayList;
import java.util.List;

public class StageFoldersPostUtil {

    public static StageFoldersPostUtil create() {
        return new StageFoldersPostUtil();
    }

    /**
     * If msgs is empty, the returned FolderPost has no project, stage, client or litigant values
     * set. Otherwise those lists are set even when empty: for example, one client field with two
     * clients and no litigant field gives two clients and an empty litigant list.
     */
    public FolderPost disposeFolderPost(String projectId, String projectType, int stageId, List<MsgDetailEntivity> msgs) {
        FolderPost mPost = new FolderPost();
        List<FolderPost.ClientsBean> clients = new ArrayList<>();
        List<FolderPost.LitigantsBean> litigants = new ArrayList<>();
        if (!msgs.isEmpty()) {
            for (int i = 0; i < msgs.size(); i++) {
                if (msgs.get(i).getFieldname().equals("client")) {
                    List<ClientBean> clientBeans = (List<ClientBean>) msgs.get(i).getItemDatas();
                    if (clientBeans!=null && !clientBeans.isEmpty()){
                        for (ClientBean clientBean : clientBeans) {
                            clients.add(new FolderPost.ClientsBean().setName(clientBean.getName()).setClientid(clientBean.getClientId()));
                        }
                    }
                } else if (msgs.get(i).getFieldname().equals("litigant")) {
                    List<LitigantBean> litigantBeans = (List<LitigantBean>) msgs.get(i).getItemDatas();
                    if (litigantBeans!=null && !litigantBeans.isEmpty()){
                        for (LitigantBean litigantBean : litigantBeans) {
                            litigants.add(new FolderPost.LitigantsBean().setName(litigantBean.getName()).setClientid(litigantBean.getClientId()));
                        }
                    }
                }
            }
            // stageId is sent as a string, so 3 becomes "3".
            mPost.setProjectid(projectId).setProjecttype(projectType).setStageid(stageId + "").setClients(clients).setLitigants(litigants);
        }
        return mPost;
    }

}
