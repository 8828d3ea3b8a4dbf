/*
 * Turns the stage-by-stage project data held by the project detail screens into one
 * ProjectSaveEntivity, serializes it with fastjson and posts it through RestClient, reporting the
 * outcome through CallBackListener. addUploadData walks each stage's detail list by position,
 * filling info through getMsgInfo (which calls getMembers), folders through removeFileById, then
 * tasks and members, and returns a message string instead of uploading when a check fails.
 * uploadProjectData is the only method that touches the network, and save also uses it for a body
 * that is already serialized. No state is kept between calls; each method works only on its
 * arguments.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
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
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no fields, so an instance from create() or from the constructor can be reused for any
 * number of calls or thrown away after one.
 */
public class SaveProjectData {
    /**
     * Receives exactly one of success or error for each upload started by uploadProjectData; the
     * text passed in is fixed wording, never the server's reply.
     */
    public interface CallBackListener{
        void success(String msg);
        void error(String msg);
    }
    /**
     * Plain factory; each call returns a new, stateless instance.
     */
    public static SaveProjectData create(){
        return new SaveProjectData();
    }
    //保存委托
    public void save(String updata, CallBackListener callBackListener){
        // Sends updata unchanged as the raw request body, so the caller must have serialized it
        // already; the result arrives later through callBackListener.
        uploadProjectData(updata, "project/save", callBackListener);
    }
    /**
     *
     * @param detialList 项目数据
     * @param url 上传接口
     * @param projectname
     * @return 空字符串为已提交，否则为提交前提条件不满足的提示
     */
    public String addUploadData(List<NewProjectEntivity> detialList,
                              String url,
                              String projecttype,
                              String projectid,
                              String projectname,
                              CallBackListener callBackListener){

        // Return contract: a non-empty string means a check failed and nothing was sent; an empty
        // string only means the POST was started, with the real outcome arriving later through
        // callBackListener. projecttype must be a decimal integer string, otherwise
        // Integer.parseInt throws NumberFormatException.
        ProjectSaveEntivity projectEntivity = new ProjectSaveEntivity();
        projectEntivity.setProjectid(projectid);
        projectEntivity.setProjecttype(Integer.parseInt(projecttype));
        projectEntivity.setName(projectname);
        // One StagesBean is built per entry of detialList, in the same order, so index i below
        // addresses the bean made from detialList.get(i).
        List<ProjectSaveEntivity.StagesBean> stagesBeans = new ArrayList<>();
        if (detialList!=null && !detialList.isEmpty()){
            for (NewProjectEntivity entivity : detialList) {
                // Each stage's stageId must parse as an integer, just like projecttype.
                stagesBeans.add(new ProjectSaveEntivity.StagesBean()
                        .setStageid(Integer.parseInt(entivity.getStageId()))
                        .setStageorder(entivity.getStageorder())

                );
            }
            if (stagesBeans.isEmpty()){
                return "阶段添加失败";
            }
            // Every check runs before the single upload at the end, so a failure in any stage
            // returns early and no part of the project is sent.
            for (int i=0;i<detialList.size();i++){
                List<NewProjectStageEntivity> entivities = detialList.get(i).getDetailEntivities();
                for (int j=0;j<entivities.size();j++){
                    // The meaning of each detail entry comes from its position j, not from its
                    // type: positions 0 to 3 each fill one part of the stage, and entries at
                    // position 4 or later match no case and are ignored.
                    switch (j){
                        case 0:   //阶段信息
                            // getMsgInfo reads entivities.get(0) and, when a client field is
                            // present, also entivities.get(3) through getMembers, so the member
                            // entry must already sit at position 3. On failure it has already
                            // shown a toast naming the missing value, so this return adds a
                            // second, generic message.
                            ProjectSaveEntivity.StagesBean.InfoBean infoBean = create().getMsgInfo(entivities);
                            if (infoBean != null){
                                stagesBeans.get(i).setInfo(infoBean);
                            }else {
                                return"信息数据为空";
                            }
                            break;
                        case 1:  //阶段文件
                            // Files are attached as given; the same file list also feeds the
                            // folder list built below.
                            stagesBeans.get(i).setFiles(entivities.get(1).getFilesEntivity());
                            // Folders combine the folder data carried on each file with the custom
                            // folders; custom folders are always marked as non-lawyer folders.
                            List<ProjectSaveEntivity.StagesBean.FoldersBean> list = new ArrayList<>();
                            for (ProjectSaveEntivity.StagesBean.FilesBean entivity : entivities.get(1).getFilesEntivity()) {
                                list.add(
                                        new ProjectSaveEntivity.StagesBean.FoldersBean()
                                        .setLawyerfolder(entivity.isLawyerfolder())
                                        .setClientid(entivity.getClientid())
                                        .setFolderid(entivity.getFolderid())
                                        .setFoldername(entivity.getFoldername())
                                        .setFoldertype(entivity.getFoldertype())
                                );
                            }
                            for (CustomFolderRequest entivity : entivities.get(1).getCustomFolders()) {
                                list.add(
                                        new ProjectSaveEntivity.StagesBean.FoldersBean()
                                        .setLawyerfolder(false)
                                        .setClientid(entivity.getData().getClientid())
                                        .setFolderid(entivity.getData().getFolderid())
                                        .setFoldername(entivity.getData().getFoldername())
                                        .setFoldertype(entivity.getData().getFoldertype())
                                );
                            }
                            // removeFileById collapses entries that share a folder id, which
                            // happens when several files sit in one folder or a file's folder is
                            // also listed as a custom folder.
                            stagesBeans.get(i).setFolders(removeFileById(list));
                            break;
                        case 2: //阶段任务
                            List<ProjectSaveEntivity.StagesBean.TasksBean> tasksBeans = entivities.get(2).getTasksBeans();
                            List<ProjectSaveEntivity.StagesBean.TasksBean> listTasks = new ArrayList<>();
                            for (ProjectSaveEntivity.StagesBean.TasksBean entivity : tasksBeans) {
                                // Each task is copied field by field into a new TasksBean, so only
                                // begintime, stageid, ishost, recid, taskcontent, taskid and
                                // taskname reach the request; other fields on the source beans are
                                // dropped.
                                listTasks.add(new ProjectSaveEntivity.StagesBean.TasksBean()
                                        .setBegintime(entivity.getBegintime())
                                        .setStageid(entivity.getStageid())
                                        .setIshost(entivity.isIshost())
                                        .setRecid(entivity.getRecid())
                                        .setTaskcontent(entivity.getTaskcontent())
                                        .setTaskid(entivity.getTaskid())
                                        .setTaskname(entivity.getTaskname())
                                );
                            }
                            stagesBeans.get(i).setTasks(listTasks);
                            break;
                        case 3: //阶段委托人
                            List<PersonSectionEntivity> sectionEntivities = entivities.get(3).getPersonSectionEntivities();
                            if (sectionEntivities != null && !sectionEntivities.isEmpty()) {
                                List<ProjectSaveEntivity.StagesBean.MembersBeanX> clientList = new ArrayList<>();
                                // Only the last person section supplies the stage members;
                                // getMembers uses every section before it for the client groups.
                                List<MembersBeanX> membersBeans = sectionEntivities.get(sectionEntivities.size() - 1).t.getData();
                                for (int c = 0; c < membersBeans.size(); c++) {
                                    // The last two entries of that section are left out: with 5
                                    // entries c runs 0 to 4, but only 0, 1 and 2 pass c < 3. With
                                    // 2 or fewer entries nothing is copied and the stage gets an
                                    // empty member list, which is not treated as an error.
                                    if (c < membersBeans.size() - 2) {
                                        clientList.add(new ProjectSaveEntivity.StagesBean.MembersBeanX()
                                                .setClientid(membersBeans.get(c).getClientid())
                                                .setGrouptype(membersBeans.get(c).getGrouptype())
                                                .setIshost(membersBeans.get(c).isHost())
                                                .setInnergrouptype(membersBeans.get(c).getInnergrouptype())
                                                .setIsmanager(membersBeans.get(c).isManager())
                                                .setUserid(membersBeans.get(c).getUserid())
                                                .setUsername(membersBeans.get(c).getName())
                                                .setRecid(membersBeans.get(c).getRecid())
                                        );
                                    }
                                }
                                stagesBeans.get(i).setMembers(clientList);
                            }else {
                                // Reached when the entry at position 3 has a null or empty section
                                // list.
                                return "请添加委托人";
                            }
                            break;
                    }
                }
            }
            // Stages are attached only after every stage has passed its checks.
            projectEntivity.setStages(stagesBeans);
            LogUtils.d("上传项目的数据: ",JSON.toJSONString(projectEntivity)+";接口:"+url);
            // The body is the fastjson form of projectEntivity, so the request's field names
            // follow how fastjson maps the bean's getters.
            uploadProjectData(JSON.toJSONString(projectEntivity),url,callBackListener);
        }else {
            // Reached when detialList is null or empty; projectid and projecttype are read before
            // this check, so a non-numeric projecttype throws even here.
            return "请先添加阶段";
        }
        return "";
    }

    /**
     * Deduplicates by the text form of folderid using a TreeSet. When two entries compare equal
     * the one added first stays, and the result is sorted by string comparison, not numerically:
     * ids 9, 10, 9 come out as 10, 9, because "10" sorts before "9" and the second 9 is discarded.
     */
    private List<ProjectSaveEntivity.StagesBean.FoldersBean> removeFileById(List<ProjectSaveEntivity.StagesBean.FoldersBean> list){
        Set<ProjectSaveEntivity.StagesBean.FoldersBean> ts1 = new TreeSet<>((o1, o2) -> {
            String a = String.valueOf(o1.getFolderid());
            String b = String.valueOf(o2.getFolderid());
            return a.compareTo(b);
        });
        ts1.addAll(list);
        return new ArrayList<>(ts1);

    }

    /**
     * Posts raw as the request body to url and maps every outcome to exactly one callback call:
     * success only when the reply parses to a BaseRequest whose success value is 1. A reply that
     * parses to null or another value, one that fails to parse, a server error and a transport
     * failure all produce error with the same message. callBackListener must not be null, since
     * every path invokes it.
     */
    public void uploadProjectData(final String raw, final String url, final CallBackListener callBackListener){
        RestClient.builder()
                .raw(raw)
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try{
                            // Parsing runs inside the try, so a malformed body becomes an error
                            // callback instead of an exception escaping the network callback.
                            BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                            if (baseRequest != null && baseRequest.getSuccess() == 1){
                                callBackListener.success("保存成功");
                            }else {
                                callBackListener.error("保存失败");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callBackListener.error("保存失败");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The code and message are only logged; callers never see them.
                        LogUtils.e("code"+code+"\nmsg:\n"+msg);
                        callBackListener.error("保存失败");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The throwable is neither logged nor passed on; the caller gets only the
                        // generic message.
                        callBackListener.error("保存失败");
                    }
                })
                .build().post();
    }

    /**
     * Builds the stage info by dispatching on the fieldname of each field entry in the first
     * detail entry; names matching no case are skipped. Each item's data is cast to the type its
     * name implies, so a mismatch throws ClassCastException. Returns null, after a toast, as soon
     * as a client fails validation or has no valid member group; otherwise returns the InfoBean,
     * even if no name matched.
     */
    public ProjectSaveEntivity.StagesBean.InfoBean getMsgInfo(List<NewProjectStageEntivity> entivities){
        ProjectSaveEntivity.StagesBean.InfoBean infoBean = new ProjectSaveEntivity.StagesBean.InfoBean();
        for (MsgDetailEntivity msgDetailEntivity : entivities.get(0).getMsgDetailEntivities()) {
            // A null fieldname makes this switch throw NullPointerException, since switching on a
            // String calls hashCode on it.
            switch (msgDetailEntivity.getFieldname()) {
                case "client":
                    //委托人
                    List<ClientBean> clientEntivities = (List<ClientBean>) msgDetailEntivity.getItemDatas();
                    // A null client list leaves the client field unset rather than failing.
                    if (clientEntivities != null) {
                        List<ProjectSaveEntivity.StagesBean.InfoBean.ClientBean> listClient = new ArrayList<>();
                        for (ClientBean clientBean : clientEntivities) {
                            //判断数据有效性
                            //校验个人信息
                            if (clientBean.getRectype() == 1) {
                                if (clientBean.getName().equals("")) {
                                    ToastUtils.showShort("请填写委托人姓名");
                                    return null;
                                } else if (clientBean.getPhone().equals("")) {
                                    ToastUtils.showShort("请填写委托人电话");
                                    return null;
                                }
                            } else if (clientBean.getRectype() == 0) {
                                //校验企业信息
                                if (clientBean.getName().equals("")) {
                                    ToastUtils.showShort("请填写委托人名称");
                                    return null;
                                } else if (clientBean.getContact().equals("")) {
                                    ToastUtils.showShort("请填写委托人联系人");
                                    return null;
                                } else if (clientBean.getPhone().equals("")) {
                                    ToastUtils.showShort("请填写委托人电话");
                                    return null;
                                }
                            }

                            //校验委托人组成员
                            List<ProjectSaveEntivity.StagesBean.InfoBean.ClientBean.MembersBean> membersBeans =
                                    getMembers(clientBean.getClientId(), entivities);

                            // Only a null from getMembers fails here; an empty member list is
                            // accepted. Passing clients are added in input order, with rectype
                            // sent as its decimal text, so 0 becomes "0".
                            if (membersBeans != null) {
                                listClient.add(new ProjectSaveEntivity.StagesBean.InfoBean.ClientBean()
                                        .setClientid(clientBean.getClientId())
                                        .setContact(clientBean.getContact())
                                        .setMail(clientBean.getMail())
                                        .setName(clientBean.getName())
                                        .setPhone(clientBean.getPhone())
                                        .setPersontype(clientBean.getPersontype())
                                        .setRecid(clientBean.getRecid())
                                        .setRectype(clientBean.getRectype() + "")
                                        .setTitle(clientBean.getTitle())
                                        .setTitleid(clientBean.getTitleid())
                                        .setMembers(membersBeans)
                                );
                            }else {
                                ToastUtils.showShort("请增加委托人组成员");
                                return null;
                            }
                        }
                        // Set only when every client passed; any failure has already returned
                        // null.
                        infoBean.setClient(listClient);
                    }

                    break;
                case "litigant":
                    //当事人
                    List<LitigantBean> litigantBeans = (List<LitigantBean>) msgDetailEntivity.getItemDatas();
                    if (litigantBeans != null) {
                        List<ProjectSaveEntivity.StagesBean.InfoBean.LitigantBean> listLitigantBean = new ArrayList<>();
                        for (LitigantBean litigantBean : litigantBeans) {
                            // Litigants are copied without any validation, in input order.
                            listLitigantBean.add(new ProjectSaveEntivity.StagesBean.InfoBean.LitigantBean()
                                    .setClientid(litigantBean.getClientId())
                                    .setContact(litigantBean.getContact())
                                    .setMail(litigantBean.getMail())
                                    .setName(litigantBean.getName())
                                    .setPhone(litigantBean.getPhone())
                                    .setRecid(litigantBean.getRecid())
                                    .setPersontype(litigantBean.getPersontype())
                                    .setRectype(litigantBean.getRectype() + "")
                                    .setTitle(litigantBean.getTitle())
                                    .setTitleid(litigantBean.getTitleid())
                            );
                        }
                        infoBean.setLitigant(listLitigantBean);
                    }
                    break;
                case "causeofaction":
                    //案由
                    ProjectAddAnYouEntivity projectAddAnYouEntivity = (ProjectAddAnYouEntivity) msgDetailEntivity.getItemDatas();
                    if (projectAddAnYouEntivity != null) {
                        infoBean.setCauseofaction(projectAddAnYouEntivity.getCauseofaction());
                    }
                    break;
                case "court":
                    //法院
                    ProjectAddFaYuanEntivity projectAddFaYuanEntivity = (ProjectAddFaYuanEntivity) msgDetailEntivity.getItemDatas();
                    if (projectAddFaYuanEntivity != null) {
                        infoBean.setCourt(projectAddFaYuanEntivity.getCourt());
                    }
                    break;
                case "fullcourt":
                    //全程法官
                    List<ProjectFullcourtEntivity> fullcourtEntivities = (List<ProjectFullcourtEntivity>) msgDetailEntivity.getItemDatas();
                    if (fullcourtEntivities != null) {
                        List<ProjectSaveEntivity.StagesBean.InfoBean.FullcourtBean> fullcourtBeans = new ArrayList<>();
                        for (ProjectFullcourtEntivity fullcourtBean : fullcourtEntivities) {
                            // An entry is dropped only when both name and phone are blank: name ""
                            // with phone "123" is kept, both "" is not. TextUtils.isEmpty treats
                            // null as empty, so a null name counts as blank.
                            if (!TextUtils.isEmpty(fullcourtBean.getName()) || !TextUtils.isEmpty(fullcourtBean.getPhone())) {
                                fullcourtBeans.add(new ProjectSaveEntivity.StagesBean.InfoBean.FullcourtBean()
                                        .setName(fullcourtBean.getName())
                                        .setPhone(fullcourtBean.getPhone())
                                        .setRectype(fullcourtBean.getRectype())
                                );
                            }
                        }
                        infoBean.setFullcourt(fullcourtBeans);
                    }
                    break;
                case "clerk":
                    //书记员
                    List<ProjectFullcourtEntivity> clerkEntivities = (List<ProjectFullcourtEntivity>) msgDetailEntivity.getItemDatas();
                    if (clerkEntivities != null) {
                        List<ProjectSaveEntivity.StagesBean.InfoBean.ClerkBean> clerkBeans = new ArrayList<>();
                        for (ProjectFullcourtEntivity clerkBean : clerkEntivities) {
                            // Same filter as the full-court list: an entry survives if either name
                            // or phone is non-blank.
                            if (!TextUtils.isEmpty(clerkBean.getName()) || !TextUtils.isEmpty(clerkBean.getPhone())) {
                                clerkBeans.add(new ProjectSaveEntivity.StagesBean.InfoBean.ClerkBean()
                                        .setName(clerkBean.getName())
                                        .setPhone(clerkBean.getPhone())
                                        .setRectype(clerkBean.getRectype())
                                );
                            }
                        }
                        infoBean.setClerk(clerkBeans);
                    }
                    break;
                case "casenumber":
                    //案号
                    ProjectAddCaseNumEntivity projectAddCaseNumEntivity = (ProjectAddCaseNumEntivity) msgDetailEntivity.getItemDatas();
                    if (projectAddCaseNumEntivity != null) {
                        // Concatenating with an empty string stores the String.valueOf form of
                        // whatever getCasenumber returns, because the target field takes text.
                        infoBean.setCasenumber(projectAddCaseNumEntivity.getCasenumber() + "");
                    }
                    break;
                case "claim":
                    //诉讼请求
                    ProjectAddClaimEntivity projectAddClaimEntivity = (ProjectAddClaimEntivity) msgDetailEntivity.getItemDatas();
                    if (projectAddClaimEntivity != null) {
                        // Same conversion to text as the case number.
                        infoBean.setClaim(projectAddClaimEntivity.getClaim() + "");
                    }
                    break;
                case "arrestdate":
                    //逮捕日期
                    ArrestdateEntivity arrestdateEntivity = (ArrestdateEntivity) msgDetailEntivity.getItemDatas();
                    // Here and in the next three cases the item data is used without a null check,
                    // so an entry with one of these names must carry its object.
                    infoBean.setArrestdate(arrestdateEntivity.getArrestdate());
                    break;
                case "detentiondate":
                    //拘留日期
                    DetentiondateEntivity detentiondateEntivity = (DetentiondateEntivity) msgDetailEntivity.getItemDatas();
                    infoBean.setDetentiondate(detentiondateEntivity.getDetentiondate());
                    break;
                case "civilrequest":
                    //民事诉讼
                    CivilrequestEntivity civilrequestEntivity = (CivilrequestEntivity) msgDetailEntivity.getItemDatas();
                    infoBean.setCivilrequest(civilrequestEntivity.getCivilrequest());
                    break;
                case "custodyplace":
                    //收押场所
                    CustodyplaceEntivity custodyplaceEntivity = (CustodyplaceEntivity) msgDetailEntivity.getItemDatas();
                    infoBean.setCustodyplace(custodyplaceEntivity.getCustodyplace());
                    break;
                case "remark":
                    //备注
                    List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean> strings = (List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean>) msgDetailEntivity.getItemDatas();
                    // The remark list is handed to setRemarks as it is, without filtering.
                    infoBean.setRemarks(strings);
                    break;
            }
        }
        return infoBean;
    }



    /**
     * Collects group members from every person section at position 3 except the last, which
     * addUploadData uses for the stage members instead. Returns null to signal an incomplete
     * group; otherwise returns a list that may be empty.
     */
    private List<ProjectSaveEntivity.StagesBean.InfoBean.ClientBean.MembersBean> getMembers(String clientId, List<NewProjectStageEntivity> entivities){
        List<ProjectSaveEntivity.StagesBean.InfoBean.ClientBean.MembersBean> members = new ArrayList<>();
        List<PersonSectionEntivity> personSectionEntivities = entivities.get(3).getPersonSectionEntivities();
        // subList drops the final section, so the section list must hold at least one element.
        for (PersonSectionEntivity sectionEntivity : personSectionEntivities.subList(0,personSectionEntivities.size()-1)) {
            //组标题跳过
            if (!sectionEntivity.isHeader){
                //groupType为1 的必须是三人
                List<MembersBeanX> membersBeanXList = sectionEntivity.t.getData();
                // The size check counts every entry in the section's data, not just the itemType 1
                // entries copied below, so a section with 3 entries of which 2 are itemType 1
                // still passes. One short section fails the whole lookup, discarding members
                // already collected from earlier sections.
                if (sectionEntivity.getGroupType() == 1 && sectionEntivity.getInnergrouptype() == 1 &&
                        sectionEntivity.t.getData().size() < 3){
                    return null;
                }
                for (MembersBeanX membersBeanX : membersBeanXList) {
                    // Only itemType 1 entries become members; other item types in the data are
                    // skipped.
                    if (membersBeanX.getItemType() == 1){
                        members.add(new ProjectSaveEntivity.StagesBean.InfoBean.ClientBean.MembersBean()
                                .setClientid(membersBeanX.getClientid())
                                .setGrouptype(membersBeanX.getGrouptype())
                                .setIshost(membersBeanX.isHost())
                                .setUsername(membersBeanX.getName())
                                .setInnergrouptype(membersBeanX.getInnergrouptype())
                                .setIsmanager(membersBeanX.isManager())
                                .setRecid(membersBeanX.getRecid())
                                .setUserid(membersBeanX.getUserid())
                        );
                    }
                }
            }
        }
        return members;
    }
}
