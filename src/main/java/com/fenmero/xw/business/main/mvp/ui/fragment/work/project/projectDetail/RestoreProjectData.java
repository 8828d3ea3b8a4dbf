/*
 * Copies a project's saved state, as returned in a ProjectRestoreEntivity, back into the stage and
 * module entities already held by a NewProjectAdapter. restoreData walks the returned stages and
 * finds adapter items with the same stage id. It copies their flags, then dispatches each module
 * by its data type to restoreMsg, restoreFiles, restoreTask or restorePerson, which rebuild that
 * module's lists from the response beans. All changes are made in place on the adapter's own
 * objects, and the listener's success is called once, after the whole pass. restoreFiles and
 * sortFolder are public and can also be called on their own.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ArrestdateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CivilrequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ClientBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CustodyplaceEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.DetentiondateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.LitigantBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddAnYouEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddCaseNumEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddClaimEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddFaYuanEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonItemEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * @desc : 项目数据还原
 */

public class RestoreProjectData {

    /**
     * Single-method callback that restoreData invokes once, synchronously, after every stage has
     * been processed; it carries no result because all changes are already applied to the
     * adapter's items.
     */
    public interface CallBackListener{
        void success();
    }

    /**
     * Static factory that only returns a new instance; the class has no fields, so an instance
     * holds no state between calls and can be discarded after use.
     */
    public static RestoreProjectData create(){

        return new RestoreProjectData();
    }
    public RestoreProjectData() {
    }

    /**
     * Merges the response into the adapter's existing items rather than replacing them, so adapter
     * items whose stage id has no match in the response keep their current state. Preconditions:
     * entity.getData() and its stage list are non-null, and every adapter item has a non-null
     * stage id, because equals is called on it.
     */
    public void restoreData(ProjectRestoreEntivity entity, NewProjectAdapter mAdapter, CallBackListener listener){

        // The adapter's list is changed through its elements, so the restored state is visible to
        // the adapter without copying or reassigning the list.
        List<NewProjectEntivity> mData = mAdapter.getData();

        List<ProjectRestoreEntivity.DataBean.StagedatasBean> stagedatas = entity.getData().getStagedatas();

        for (int i = 0; i < stagedatas.size(); i++) {
            ProjectRestoreEntivity.DataBean.StagedatasBean bean = stagedatas.get(i);

            for (NewProjectEntivity projectEntivity : mData) {
                // Stage ids are compared as strings: the response id is turned into text by
                // concatenation, so a stage id of 12 matches an adapter item whose id is "12".
                // Every matching adapter item is updated, not only the first.
                if (projectEntivity.getStageId().equals(bean.getStageid() + "")) {
                    // The role flags and the completion state are copied onto the stage item
                    // itself; the modules inside it receive only the user-defined flag and
                    // completion state below.
                    projectEntivity.setIsmember(bean.isIsmember());
                    projectEntivity.setIsuserdefine(bean.isIsuserdefine());
                    projectEntivity.setIsclientlawyerhost(bean.isIsclientlawyerhost());
                    projectEntivity.setIsclientlawyermanager(bean.isIsclientlawyermanager());
                    projectEntivity.setIsclientmanager(bean.isIsclientmanager());
                    projectEntivity.setIslawyerhost(bean.isIslawyerhost());
                    projectEntivity.setIslawyermanager(bean.isIslawyermanager());
                    projectEntivity.setIslawyermember(bean.isIslawyermember());
                    projectEntivity.setIsclientmember(bean.isIsclientmember());
                    projectEntivity.setStageComplete(bean.isIscomplete());

                    List<NewProjectStageEntivity> entivities = projectEntivity.getDetailEntivities();


                    for (int j = 0; j < entivities.size(); j++) {

                        NewProjectStageEntivity detailEntivity = entivities.get(j);
                        // Each module in the stage gets the stage id, the user-defined flag and
                        // the completion state, and is put back into read-only mode by turning
                        // message editing off, before its content is rebuilt.
                        detailEntivity.setStageId(bean.getStageid());
                        detailEntivity.setIsuserdefine(bean.isIsuserdefine());
                        detailEntivity.setMsgEditEnable(false);
                        detailEntivity.setStageComplete(bean.isIscomplete());


                        // Dispatch by module kind: 0 message fields, 1 files, 2 tasks, 3 members.
                        // Any other data type keeps only the common fields set just above.
                        switch (entivities.get(j).getDataType()) {
                            case 0:
                                LogUtils.i("还原信息模块");
                                restoreMsg(bean, entivities, j);
                                break;
                            case 1:
                                LogUtils.i("还原资料模块");
                                List<ProjectSaveEntivity.StagesBean.FilesBean> filesEntivity = entivities.get(j).getFilesEntivity();
                                // restoreFiles always builds a fresh folder list from the
                                // response, so the old list is read here only to carry over folder
                                // UI state.
                                List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans = restoreFiles(bean.getFiles());
                                // When an earlier folder list exists, each new folder whose folder
                                // id equals an old one inherits its expanded flag, so a restore
                                // does not collapse folders the user had open. Old folders need
                                // non-null folder ids for this comparison. Both branches then
                                // store the new list.
                                if (filesEntivity != null && !filesEntivity.isEmpty()) {
                                    for (ProjectSaveEntivity.StagesBean.FilesBean filesBean1 : filesEntivity) {
                                        for (ProjectSaveEntivity.StagesBean.FilesBean filesBean2 : filesBeans) {
                                            if (filesBean1.getFolderid().equals(filesBean2.getFolderid())) {
                                                /* 保留文件夹原有的展开状态 */

                                                filesBean2.setExpand(filesBean1.isExpand());

                                            }
                                        }
                                    }

                                    entivities.get(j).setFilesEntivity(filesBeans);
                                } else {
                                    entivities.get(j).setFilesEntivity(filesBeans);
                                }
                                break;
                            case 2:
                                LogUtils.i("还原任务模块");
                                restoreTask(bean, entivities, j);
                                break;
                            case 3:
                                LogUtils.i("还原成员模块");
                                restorePerson(bean, entivities, j);

                                break;
                        }
                    }
                }
            }

        }
        // Runs after all stages are merged, including when the stage list is empty or nothing
        // matched; nothing in this method refreshes the adapter itself.
        listener.success();

    }



    /* 还原信息模块 */

    private void restoreMsg(ProjectRestoreEntivity.DataBean.StagedatasBean bean, List<NewProjectStageEntivity>
            entivities, int j) {
        // Each message entry is handled by its field name; names the switch does not list are left
        // untouched. The stage's info bean must be non-null whenever this module holds at least
        // one entry.
        List<MsgDetailEntivity> msgDetailEntivities = entivities.get(j).getMsgDetailEntivities();

        // Shared by the plain text cases; each of them assigns it before use, so no value leaks
        // from one field to the next.
        String content = "";
        ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean info = bean.getInfo();

        for (int k = 0; k < msgDetailEntivities.size(); k++) {
            MsgDetailEntivity msgDetailEntivity = msgDetailEntivities.get(k);
            switch (msgDetailEntivity.getFieldname()) {
                case "client":
                    List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean> clientBeans
                            = info.getClient();
                    List<ClientBean> clientBeanList = (List<ClientBean>) msgDetailEntivity.getItemDatas();

                    // Every client overwrites the same first element of the item list and the
                    // displayed content, so with several clients the last one wins and earlier
                    // ones leave no trace. The item list must already hold at least one element.
                    for ( ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean client: clientBeans) {
                        String title = client.getTitle();
                        // The title is appended in parentheses only when non-empty: name "X" with
                        // title "Y" shows "X(Y)", while a null or empty title shows just "X".
                        if(!TextUtils.isEmpty(title)){
                            title =  "(" +title + ")";
                        }else{
                            title = "";
                        }
                        msgDetailEntivity.setContent(client.getName() + title);
                        // The project type id must be a decimal integer string, or parseInt throws
                        // NumberFormatException. A null contact is stored as an empty string,
                        // while mail, phone and the other fields are copied as they are.
                        clientBeanList.get(0).setIsnew(false)
                                .setProjectType(Integer.parseInt(msgDetailEntivity.getProjectTypeId()))
                                .setIsuserdefine(bean.isIsuserdefine())
                                .setClientId(client.getClientid())
                                .setRectype(client.getRectype())
                                .setPersontype(client.getPersontype()+"")
                                .setContact(client.getContact()==null?"":client.getContact())
                                .setMail(client.getMail())
                                .setName(client.getName())
                                .setPhone(client.getPhone())
                                .setRecid(client.getRecid())
                                .setTitle(client.getTitle())
                                .setTitleid(client.getTitleid());
                    }
                    break;
                case "litigant":

                    // The litigant list is cleared and rebuilt from the response, so litigants
                    // removed on the server disappear locally instead of lingering.
                    List<LitigantBean> litigantBeans = (List<LitigantBean>) msgDetailEntivity.getItemDatas();
                    /**
                     *  1.先清空集合
                     *  2.给集合赋值
                     *  3.拼接字符串
                     *
                     */

                    litigantBeans.clear();

                    for (int i = 0; i < info.getLitigant().size(); i++) {
                        ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.LitigantBean litigantBean = info.getLitigant().get(i);
                        // Record type 1 is built with natural-person field labels and keeps the
                        // response's person type; type 0 gets non-natural-person labels and a
                        // fixed person type "0". A litigant with any other record type is skipped
                        // and appears neither in the list nor in the joined text.
                        if (litigantBean.getRectype() == 1) {

                            litigantBeans.add(new LitigantBean()
                                    .setProjectType(Integer.parseInt(msgDetailEntivity.getProjectTypeId()))
                                    .setTv_title("身份")
                                    .setTv_contact("证件号码")
                                    .setTv_mail("邮箱")
                                    .setTv_name("姓名")
                                    .setTv_phone("联系电话")
                                    .setBtn_select("自然人")
                                    .setRectype(litigantBean.getRectype())
                                    .setIsnew(false)
                                    .setPersontype(litigantBean.getPersontype()+"")
                                    .setIsuserdefine(bean.isIsuserdefine())
                                    .setClientId(litigantBean.getClientid())
                                    .setContact(litigantBean.getContact())
                                    .setMail(litigantBean.getMail())
                                    .setName(litigantBean.getName())
                                    .setPhone(litigantBean.getPhone())
                                    .setRecid(litigantBean.getRecid())
                                    .setTitle(litigantBean.getTitle())
                                    .setTitleid(litigantBean.getTitleid()));

                        } else if (litigantBean.getRectype() == 0) {
                            litigantBeans.add(new LitigantBean()
                                    .setProjectType(Integer.parseInt(msgDetailEntivity.getProjectTypeId()))
                                    .setTv_title("身份")
                                    .setTv_contact("联系人")
                                    .setTv_mail("邮箱")
                                    .setTv_name("名称")
                                    .setTv_phone("联系电话")
                                    .setBtn_select("非自然人")
                                    .setRectype(litigantBean.getRectype())
                                    .setIsnew(false)
                                    .setPersontype("0")
                                    .setIsuserdefine(bean.isIsuserdefine())
                                    .setClientId(litigantBean.getClientid())
                                    .setContact(litigantBean.getContact())
                                    .setMail(litigantBean.getMail())
                                    .setName(litigantBean.getName())
                                    .setPhone(litigantBean.getPhone())
                                    .setRecid(litigantBean.getRecid())
                                    .setTitle(litigantBean.getTitle())
                                    .setTitleid(litigantBean.getTitleid()));

                        }
                    }

                    // Names are joined with a comma and two tabs between entries and nothing after
                    // the last: litigants A, B, C give "A,\t\tB,\t\tC", one gives "A", and none
                    // gives an empty string. A null name is appended as the text "null".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i1 = 0; i1 < litigantBeans.size(); i1++) {
                        LitigantBean litigantBean = litigantBeans.get(i1);
                        if (litigantBeans.size() == 1) {
                            stringBuilder.append(litigantBean.getName());
                        } else if (litigantBeans.size() > 1) {
                            if (i1 == litigantBeans.size() - 1) {
                                stringBuilder.append(litigantBean.getName());
                            } else {
                                stringBuilder.append(litigantBean.getName());
                                stringBuilder.append(",\t\t");
                            }
                        }
                    }
                    msgDetailEntivity.setContent(stringBuilder.toString());
                    break;

                /* 案由  */
                case "causeofaction":
                    // Plain text fields share one pattern: a null response value becomes an empty
                    // string, which is written both to the field's own item and to the displayed
                    // content.
                    ProjectAddAnYouEntivity causeofaction = (ProjectAddAnYouEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getCauseofaction() == null ? "" : info.getCauseofaction();
                    causeofaction.setCauseofaction(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 法院  */
                case "court":
                    ProjectAddFaYuanEntivity projectAddFaYuanEntivity = (ProjectAddFaYuanEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getCourt() == null ? "" : info.getCourt();
                    projectAddFaYuanEntivity.setCourt(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 承办法官及电话  */
                case "fullcourt":
                    List<ProjectFullcourtEntivity> projectFullcourtEntivities = (List<ProjectFullcourtEntivity>) msgDetailEntivity.getItemDatas();

                    // Entries whose name and phone are both null are removed from the response
                    // list itself, walking backwards so that each removal does not shift an index
                    // still to be visited. An entry with only one of the two set is kept.
                    for (int i1 = info.getFullcourt().size() - 1; i1 >= 0; i1--) {
                        ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.FullcourtBean fullcourtBean = info.getFullcourt().get(i1);
                        if (fullcourtBean.getPhone() == null && fullcourtBean.getName() == null) {
                            info.getFullcourt().remove(i1);
                        }
                    }

                    // The local list is cleared and refilled; afterwards personName and phoneNum
                    // hold the last remaining entry, and keep their earlier values when no entry
                    // remains.
                    projectFullcourtEntivities.clear();


                    for (int i1 = 0; i1 < info.getFullcourt().size(); i1++) {


                        String name = info.getFullcourt().get(i1).getName();
                        String phone = info.getFullcourt().get(i1).getPhone();
                        projectFullcourtEntivities.add(new ProjectFullcourtEntivity().setName(name).setPhone(phone)
                                               .setRectype(info.getFullcourt().get(i1).getRectype()+""));
                        msgDetailEntivity.setPersonName(info.getFullcourt().get(i1).getName());
                        msgDetailEntivity.setPhoneNum(info.getFullcourt().get(i1).getPhone());
                    }

                    break;
                /* 书记员及电话  */
                case "clerk":
                    List<ProjectFullcourtEntivity> clerkEntivities = (List<ProjectFullcourtEntivity>) msgDetailEntivity.getItemDatas();

                    // Same cleanup and rebuild as the judge list: blank clerks are removed from
                    // the response list, and the field's person name and phone end up showing the
                    // last clerk kept.
                    for (int i1 = info.getClerk().size() - 1; i1 >= 0; i1--) {
                        ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClerkBean clerkBean = info.getClerk().get(i1);
                        if (clerkBean.getPhone() == null && clerkBean.getName() == null) {
                            info.getClerk().remove(i1);
                        }
                    }

                    clerkEntivities.clear();


                    for (int i1 = 0; i1 < info.getClerk().size(); i1++) {
                        clerkEntivities.add(new ProjectFullcourtEntivity().setName(info.getClerk().get(i1).getName())
                                                .setPhone(info.getClerk().get(i1).getPhone())
                                               .setRectype(info.getClerk().get(i1).getRectype()+""));

                        msgDetailEntivity.setPersonName(info.getClerk().get(i1).getName());
                        msgDetailEntivity.setPhoneNum(info.getClerk().get(i1).getPhone());
                    }

                    break;
                /* 案号  */
                case "casenumber":
                    ProjectAddCaseNumEntivity projectAddCaseNumEntivity = (ProjectAddCaseNumEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getCasenumber() == null ? "" : info.getCasenumber();
                    projectAddCaseNumEntivity.setCasenumber(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 诉求 */
                case "claim":
                    ProjectAddClaimEntivity projectAddClaimEntivity = (ProjectAddClaimEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getClaim() == null ? "" : info.getClaim();
                    projectAddClaimEntivity.setClaim(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 备忘录 */
                case "remark":
                    // The signed-in user's id, read from SpUserTable and parsed as an integer,
                    // decides which remarks count as the user's own; a non-numeric id throws
                    // NumberFormatException.
                    int myId = Integer.parseInt(SpUserTable.getInstance().getUserId());

                    List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean> saveEntivities = (List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean>) msgDetailEntivity.getItemDatas();

                    // Cleared first so that repeated restores do not append duplicate remarks.
                    saveEntivities.clear();

                    for (int i1 = 0; i1 < info.getRemarks().size(); i1++) {
                        // Viewers are copied into fresh save-side beans for each remark, so each
                        // rebuilt remark gets its own viewer list.
                        List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewerBeans = new ArrayList<>();

                        List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.RemarksBean.ViewerBean> viewer
                                = info.getRemarks().get(i1).getViewer();
                        for (ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.RemarksBean.ViewerBean viewerBean : viewer) {
                            viewerBeans.add(new ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean()
                                                    .setUsername(viewerBean.getUsername())
                                                    .setUserid(viewerBean.getUserid())
                                                    .setHeadimage(viewerBean.getHeadimage())
                                                    .setRemarkid(viewerBean.getRemarkid())
                                                    .setRecid(viewerBean.getRecid()));

                        }

                        /*如果是自己添加的备忘录*/
                        if(info.getRemarks().get(i1).getCreatorid() == myId){
                            // The user's own remarks get item type 0 and are inserted at the
                            // front; others get type 1 and are appended. Because each own remark
                            // goes to index 0, own remarks end up in reverse response order: own1,
                            // other1, own2 from the server become own2, own1, other1.
                            saveEntivities.add(0,new ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean()
                                                       .setItemType(0)
                                                       .setContent(info.getRemarks().get(i1).getContent())
                                                       .setCreatorid(info.getRemarks().get(i1).getCreatorid())
                                                       .setCreatorname(info.getRemarks().get(i1).getCreatorname())
                                                       .setRecid(info.getRemarks().get(i1).getRecid())
                                                       .setViewer(viewerBeans));
                        }else{
                            saveEntivities.add(new ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean()
                                                       .setItemType(1)
                                                       .setContent(info.getRemarks().get(i1).getContent())
                                                       .setCreatorid(info.getRemarks().get(i1).getCreatorid())
                                                       .setCreatorname(info.getRemarks().get(i1).getCreatorname())
                                                       .setRecid(info.getRemarks().get(i1).getRecid())
                                                       .setViewer(viewerBeans));
                        }

                    }

                    break;
                /* 拘留时间 */
                case "arrestdate":
                    ArrestdateEntivity arrestdateEntivity = (ArrestdateEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getArrestdate() == null ? "" : info.getArrestdate();
                    arrestdateEntivity.setArrestdate(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 民事诉求  */
                case "civilrequest":
                    CivilrequestEntivity civilrequestEntivity = (CivilrequestEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getCivilrequest() == null ? "" : info.getCivilrequest();
                    civilrequestEntivity.setCivilrequest(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 拘留所  */
                case "custodyplace":
                    CustodyplaceEntivity custodyplaceEntivity = (CustodyplaceEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getCustodyplace() == null ? "" : info.getCustodyplace();
                    custodyplaceEntivity.setCustodyplace(content);
                    msgDetailEntivity.setContent(content);
                    break;
                /* 监视居住时间  */
                case "detentiondate":
                    DetentiondateEntivity detentiondateEntivity = (DetentiondateEntivity) msgDetailEntivity.getItemDatas();
                    content = info.getDetentiondate() == null ? "" : info.getDetentiondate();
                    detentiondateEntivity.setDetentiondate(content);
                    msgDetailEntivity.setContent(content);
                    break;

            }
        }
    }

    /*还原成员模块*/



    private void restorePerson(ProjectRestoreEntivity.DataBean.StagedatasBean bean, List<NewProjectStageEntivity>
            entivities, int j) {
        // Members of all clients are flattened into one list; addClientPerson later splits them
        // again by inner group type only, so members of different clients are mixed within a
        // group.
        List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean.MembersBean> client = new ArrayList<>();//当事人
        List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean> clientBeans = bean.getInfo().getClient();
        for (int n1 = 0; n1 < clientBeans.size(); n1++) {
            ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean clientBean = clientBeans.get(n1);
            List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean.MembersBean> clientBeanMembers = clientBean.getMembers();

            client.addAll(clientBeanMembers);
        }

        List<ProjectRestoreEntivity.DataBean.StagedatasBean.MembersBeanX> membersBeanXES = bean.getMembers();

        // A missing stage member list is treated as empty, so the last row still receives its two
        // action entries.
        if(membersBeanXES == null){
            membersBeanXES = new ArrayList<>();
        }
        List<PersonSectionEntivity> sectionEntivities = entivities.get(j).getPersonSectionEntivities();
        List<ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean> clientchatgroups = bean.getClientchatgroups();
        // Only the last chat group in each list is kept; when the list is null or empty, a new
        // empty bean is assigned instead, so matching header rows never receive null.
        ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean clientchatgroupsBean = new ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean();
        if(clientchatgroups!= null){
            for (ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean clientchatgroup : clientchatgroups) {
                clientchatgroupsBean = clientchatgroup;
            }
        }

        List<ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean> lawyerchatgroups = bean.getLawyerchatgroups();
        ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean lawyerchatgroupsBean = new ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean();
        if(lawyerchatgroups != null){
            for (ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean lawyerchatgroup : lawyerchatgroups) {
                lawyerchatgroupsBean = lawyerchatgroup;
            }
        }

        for (int i = 0; i < sectionEntivities.size(); i++) {
            // Header rows with group type 1 get the client chat group and those with group type 2
            // get the lawyer chat group; other rows are left as they are.
            if(sectionEntivities.get(i).isHeader && sectionEntivities.get(i).getGroupType() == 1){
                sectionEntivities.get(i).setClientchatgroups(clientchatgroupsBean);
            }

            if(sectionEntivities.get(i).isHeader && sectionEntivities.get(i).getGroupType() == 2){
                sectionEntivities.get(i).setLawyerchatgroups(lawyerchatgroupsBean);
            }
            /**
             * 为当事人和客户组成员进行赋值
             */
            addClientPerson(client, sectionEntivities, i, 1);//当事人
            addClientPerson(client, sectionEntivities, i, 2);//客户组

            /**
             * 为律所组,辩护律师成员进行赋值
             */
            if (i == sectionEntivities.size() - 1) {

                // The last row is reserved for stage members: addClientPerson never fills it, and
                // its element must be a PersonItemEntivity or the cast below throws
                // ClassCastException. The row's previous data is replaced, not merged.
                List<MembersBeanX> memberBeans = new ArrayList<>();

                // Real members come first; after the loop, two action entries are appended, kind 2
                // with user id -98 and kind 3 with user id -97, both with client id "-1", group
                // type 2 and inner group type 0, so the grid always ends with them, even when
                // there are no members.
                for (int j1 = 0; j1 < membersBeanXES.size(); j1++) {
                    ProjectRestoreEntivity.DataBean.StagedatasBean.MembersBeanX membersBeanX = membersBeanXES.get(j1);

                    // Each stage member becomes a kind-1 entry with selection and the delete badge
                    // turned off. Its client id is cast to String, so a non-string value in the
                    // response throws ClassCastException.
                    memberBeans.add(new MembersBeanX(1).setClientid((String) membersBeanX.getClientid())
                                            .setDeleteImgVisable(false)
                                            .setGrouptype(membersBeanX.getGrouptype())
                                            .setHost(membersBeanX.isIshost())
                                            .setInnergrouptype(membersBeanX.getInnergrouptype())
                                            .setManager(membersBeanX.isIsmanager())
                                            .setName(membersBeanX.getUsername())
                                            .setRecid(membersBeanX.getRecid())
                                            .setUserid(membersBeanX.getUserid())
                                               .setHeadimage(membersBeanX.getHeadimage())
                                            .setSelect(false));
                }
                /* 添加或者删除成员 */
                memberBeans.add(new MembersBeanX(2).setUserid(-98).setClientid("-1").setGrouptype(2).setInnergrouptype(0));
                /* 设置成员的管理员 */
                memberBeans.add(new MembersBeanX(3).setUserid(-97).setClientid("-1").setGrouptype(2).setInnergrouptype(0));

                ((PersonItemEntivity) sectionEntivities.get(i).t).setData(memberBeans);
            }
        }
    }


    /*还原任务模块*/


    private void restoreTask(ProjectRestoreEntivity.DataBean.StagedatasBean bean, List<NewProjectStageEntivity>
            entivities, int j) {
        // Tasks are copied into save-side beans; the task list must be non-null, and each task
        // name is cast to String, so it must be a string or null.
        List<ProjectRestoreEntivity.DataBean.StagedatasBean.TasksBean> tasksBeans = bean.getTasks();
        List<ProjectSaveEntivity.StagesBean.TasksBean> taskBeans = new ArrayList<>();

        for (ProjectRestoreEntivity.DataBean.StagedatasBean.TasksBean tasksBean : tasksBeans) {
            taskBeans.add(new ProjectSaveEntivity.StagesBean.TasksBean()
                                  .setTaskname((String) tasksBean.getTaskname())
                                  .setIscompleted(tasksBean.isIscompleted())
                                  .setIsclick(tasksBean.isIsclick())
                                  .setTaskid(tasksBean.getTaskid())
                                  .setTaskcontent(tasksBean.getTaskcontent())
                                  .setStageid(tasksBean.getStageid())
                                  .setRecid(tasksBean.getRecid())
                                  .setIshost(tasksBean.isIshost())
                                  .setBegintime(tasksBean.getBegintime())
                                  .setOwnfile(tasksBean.isOwnfile())
                                  .setIsclientvisible(tasksBean.isIsclientvisible()));
        }

        LogUtils.i("还原任务个数:" + taskBeans.size());
        // The new list is reordered in place by ComparatorTimeUtil's ListSort before it replaces
        // the module's task list, so the order shown is that sort's, not the response order.
        ComparatorTimeUtil.create().ListSort(taskBeans);
        entivities.get(j).setTasksBeans(taskBeans);

    }

    /**
     * 还原资料模块数据
     */

    public List<ProjectSaveEntivity.StagesBean.FilesBean> restoreFiles(List<ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean> files) {
        // Each response folder becomes a save-side folder. Each item takes its client id, folder
        // type and inner folder type from its parent folder rather than from itself, and its local
        // file path starts empty.
        List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans = new ArrayList<>();

        for (ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean filesBean : files) {
            List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans = new ArrayList<>();
            for (ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean.ItemsBean itemsBean : filesBean.getItems()) {
                itemsBeans.add(new ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean()
                                       .setClientId(filesBean.getClientId())
                                       .setFoldertype(filesBean.getFoldertype())
                                       .setInnerfoldertype(filesBean.getInnerfoldertype())
                                       .setExtension(itemsBean.getExtension())
                                       .setFilename(itemsBean.getFilename())
                                       .setFilePath("")
                                       .setFileid(itemsBean.getFileid())
                                       .setFiletype(itemsBean.getFiletype())
                                       .setFolderid(itemsBean.getFolderid())
                                       .setFoldername(itemsBean.getFoldername())
                                       .setNewfilename(itemsBean.getNewfilename())
                                       .setUploadfileid(itemsBean.getUploadfileid())
                                       .setIsviewed(itemsBean.isIsviewed())
                                       .setUploader(itemsBean.getUploader())
                                       .setSourcefilename(itemsBean.getSourcefilename())
                                       .setUploadtime(itemsBean.getUploadtime()));
            }
            // Folders with no items are dropped, so an empty folder on the server does not appear
            // after a restore.
            if (!itemsBeans.isEmpty()) {
                filesBeans.add(new ProjectSaveEntivity.StagesBean.FilesBean()
                                       .setClientid(filesBean.getClientId())
                                       .setFolderid(filesBean.getFolderid())
                                       .setFoldername(filesBean.getFoldername())
                                       .setIsclientfolder(filesBean.isIsclientfolder())
                                       .setFoldertype(filesBean.getFoldertype())
                                       .setInnerfoldertype(filesBean.getInnerfoldertype())
                                       .setIsuserdefinefolder(filesBean.isIsuserdefinefolder())
                                       .setItems(itemsBeans));
            }
        }
        // Sorting happens after filtering, so only non-empty folders are reordered, and the caller
        // receives the list already in display order.
        sortFolder(filesBeans);
        return filesBeans;
    }

    /*更换文件夹的位置*/

    public void sortFolder(List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans) {
        // Orders folders by a single key, whether they are client folders: the comparator returns
        // 1 when only the first is a client folder, -1 when only the second is, and 0 otherwise.
        // Because Collections.sort is stable, non-client folders move ahead of client folders and
        // each group keeps its order, so [C1, N1, C2, N2] becomes [N1, N2, C1, C2].
        Collections.sort(filesBeans, new Comparator<ProjectSaveEntivity.StagesBean.FilesBean>() {
            @Override
            public int compare(ProjectSaveEntivity.StagesBean.FilesBean p1, ProjectSaveEntivity.StagesBean.FilesBean p2) {
                boolean firstIsClient = p1.isIsclientfolder();
                boolean secondIsClient = p2.isIsclientfolder();
                return (firstIsClient ^ secondIsClient) ? (firstIsClient ? 1 : -1) : 0;
            }
        });
    }

    /**
     * Fills one client-side member row for the given inner group type, called with 1 and 2 from
     * restorePerson. It acts only on a non-header row that is not the last row and whose inner
     * group type equals type, and does nothing otherwise. The row's element must be a
     * PersonItemEntivity, and its previous data is replaced.
     */
    private void addClientPerson(List<ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean.MembersBean>
                                         members, List<PersonSectionEntivity> sectionEntivities, int i, int type) {

        if (!sectionEntivities.get(i).isHeader) {

            if (i < sectionEntivities.size() - 1 && sectionEntivities.get(i).getInnergrouptype() == type) {

                List<MembersBeanX> memberBeans = new ArrayList<>();

                // After the matching members, the same two action entries as the stage member row
                // are appended, with user ids -98 and -97 and client id "-1", but with group type
                // 1 and this row's inner group type.
                for (int j = 0; j < members.size(); j++) {
                    ProjectRestoreEntivity.DataBean.StagedatasBean.InfoBean.ClientBean.MembersBean membersBean = members.get(j);
                    // Members are selected by inner group type alone, so a member whose value is
                    // neither 1 nor 2 lands in no row.
                    if (membersBean.getInnergrouptype() == type) {
                        memberBeans.add(new MembersBeanX(1).setClientid(membersBean.getClientid())
                                                .setDeleteImgVisable(false)
                                                .setGrouptype(membersBean.getGrouptype())
                                                .setHost(membersBean.isIshost())
                                                .setInnergrouptype(membersBean.getInnergrouptype())
                                                .setManager(membersBean.isIsmanager())
                                                .setName(membersBean.getUsername())
                                                .setRecid(membersBean.getRecid())
                                                .setUserid(membersBean.getUserid())
                                           .setHeadimage(membersBean.getHeadimage())
                                                .setSelect(false));
                    }
                }

                /** 添加或者删除成员 */
                memberBeans.add(new MembersBeanX(2).setUserid(-98).setClientid("-1").setGrouptype(1).setInnergrouptype(type));
                /** 设置管理员 */
                memberBeans.add(new MembersBeanX(3).setUserid(-97).setClientid("-1").setGrouptype(1).setInnergrouptype(type));

                ((PersonItemEntivity) sectionEntivities.get(i).t).setData(memberBeans);
            }
        }
    }
}
