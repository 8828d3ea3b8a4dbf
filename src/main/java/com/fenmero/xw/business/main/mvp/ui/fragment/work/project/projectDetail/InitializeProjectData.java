/*
 * Builds the blank rows and default member groups shown when a project stage is first created.
 * addStageMsgData turns the server's field list into one MsgDetailEntivity per recognised field
 * name, each carrying an empty value holder. addPersonData lays out the stage's member sections.
 * Both read the logged-in user's name and id from SpUserTable, and the id is parsed as an int, so
 * it must be a numeric string. The class keeps no state, and create() only returns a fresh
 * instance.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.text.TextUtils;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ArrestdateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CivilrequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ClientBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CustodyplaceEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.DetentiondateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddAnYouEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddCaseNumEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddClaimEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddFaYuanEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonItemEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectFieldRequestEntivity;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.util.ArrayList;
import java.util.List;

public class InitializeProjectData {

    public InitializeProjectData() {

    }

    /**
     * Returns a new instance on each call; nothing is cached or shared between callers.
     */
    public static InitializeProjectData create() {
        return new InitializeProjectData();
    }

    /**
     * Walks beans in order and appends one row per recognised field name, so the result keeps the
     * server's field order. Beans whose field name matches no case are dropped without a row.
     * Every row gets the same stageId and projectTypeId, and the constructor argument of each
     * MsgDetailEntivity selects the row kind. An empty beans list gives an empty result.
     * projectTypeId must be non-null because several branches call equals on it, and it must parse
     * as an int when a client field is present.
     */
    public List<MsgDetailEntivity> addStageMsgData(List<ProjectFieldRequestEntivity.DataBean> beans, String stageId, String projectTypeId,
                                                   boolean isuserdefine, String clientId) {
        List<MsgDetailEntivity> detailEntivities = new ArrayList<>();
        for (ProjectFieldRequestEntivity.DataBean bean : beans) {
            // A switch on a String throws NullPointerException when the value is null, so every
            // bean needs a non-null field name.
            switch (bean.getFieldname()) {
                case "court":
                    // A court field whose display name equals this exact string always gets row
                    // kind 8, whatever the project type or stage.
                    if (TextUtils.equals(bean.getDisplayname(), "审理检察院")) {
                        ProjectAddFaYuanEntivity faYuanEntivity = new ProjectAddFaYuanEntivity();
                        faYuanEntivity.setCourt("");
                        detailEntivities.add(new MsgDetailEntivity(8)
                                .setStageId(stageId)
                                .setItemDatas(faYuanEntivity)
                                .setTypeName(bean.getDisplayname())
                                .setFieldname(bean.getFieldname())
                                .setContent("")
                                .setProjectTypeId(projectTypeId));
                    } else {
                        // For other court fields, types 1 and 2 choose between kinds 10 and 0
                        // below, and any other type gets kind 0. For example, type 2 with stage 12
                        // or type 1 with any stage yields kind 10, while type 7 with any stage
                        // yields kind 0.
                        if (projectTypeId.equals("1") ||
                                projectTypeId.equals("2")) {
                            // type "2" uses the plain item for stages 26, 34 and 25
                            if (projectTypeId.equals("1") || (!stageId.equals("26") && !stageId.equals("34") && !stageId.equals("25"))) {
                                ProjectAddFaYuanEntivity faYuanEntivity = new ProjectAddFaYuanEntivity();
                                faYuanEntivity.setCourt("");
                                detailEntivities.add(new MsgDetailEntivity(10)
                                        .setStageId(stageId)
                                        .setItemDatas(faYuanEntivity)
                                        .setTypeName(bean.getDisplayname())
                                        .setFieldname(bean.getFieldname())
                                        .setContent("")
                                        .setProjectTypeId(projectTypeId));
                            } else {
                                ProjectAddFaYuanEntivity faYuanEntivity = new ProjectAddFaYuanEntivity();
                                faYuanEntivity.setCourt("");
                                detailEntivities.add(new MsgDetailEntivity(0)
                                        .setStageId(stageId)
                                        .setItemDatas(faYuanEntivity)
                                        .setTypeName(bean.getDisplayname())
                                        .setFieldname(bean.getFieldname())
                                        .setContent("")
                                        .setProjectTypeId(projectTypeId));
                            }

                        } else {
                            ProjectAddFaYuanEntivity faYuanEntivity = new ProjectAddFaYuanEntivity();
                            faYuanEntivity.setCourt("");
                            detailEntivities.add(new MsgDetailEntivity(0)
                                    .setStageId(stageId)
                                    .setItemDatas(faYuanEntivity)
                                    .setTypeName(bean.getDisplayname())
                                    .setFieldname(bean.getFieldname())
                                    .setContent("")
                                    .setProjectTypeId(projectTypeId));
                        }

                    }
                    break;
                // Seeds the client row with a single ClientBean holding fixed texts in its tv_ and
                // btn_ fields, empty values and the clientId passed in. Integer.parseInt throws
                // NumberFormatException if projectTypeId is not numeric.
                case "client":
                    List<ClientBean> cilentData = new ArrayList<>();
                    cilentData.add(new ClientBean()
                            .setTv_title("身份")
                            .setTv_contact("证件号码")
                            .setTv_mail("邮箱")
                            .setTv_name("姓名")
                            .setBtn_select("自然人")
                            .setRectype(1)
                            .setProjectType(Integer.parseInt(projectTypeId))
                            .setIsuserdefine(isuserdefine)
                            .setTv_phone("联系电话")
                            .setPersontype("1")
                            .setClientId(clientId)
                            .setName("")
                            .setMail("")
                            .setPhone("")
                            .setRecid("")
                            .setContact("")
                            .setTitleid("")
                            .setTitle("")
                    );
                    // The client row is the only one here flagged as required through
                    // setMust(true).
                    detailEntivities.add(new MsgDetailEntivity(7)
                            .setStageId(stageId)
                            .setMust(true)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId)
                            .setItemDatas(cilentData));
                    break;
                // fullcourt and clerk build the same kind-1 row. They differ only in the rectype
                // of their single empty entry, which is 0 here and 1 for clerk. Both set the phone
                // number "0000" on the row itself rather than on the entry.
                case "fullcourt":
                    List<ProjectFullcourtEntivity> projectAddItems = new ArrayList<>();
                    projectAddItems.add(new ProjectFullcourtEntivity().setRectype("0").setName("").setPhone(""));
                    detailEntivities.add(new MsgDetailEntivity(1)
                            .setStageId(stageId)
                            .setItemDatas(projectAddItems)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setPersonName("")
                            .setPhoneNum("0000")
                            .setProjectTypeId(projectTypeId));

                    break;
                case "clerk":
                    List<ProjectFullcourtEntivity> clerkitems = new ArrayList<>();
                    clerkitems.add(new ProjectFullcourtEntivity().setRectype("1").setName("").setPhone(""));
                    detailEntivities.add(new MsgDetailEntivity(1)
                            .setStageId(stageId)
                            .setItemDatas(clerkitems)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setPersonName("")
                            .setPhoneNum("0000")
                            .setProjectTypeId(projectTypeId));

                    break;
                // The litigant row starts with an empty list, so it has no entries until something
                // adds them.
                case "litigant":
                    List<Object> litigantItems = new ArrayList<>();
                    detailEntivities.add(new MsgDetailEntivity(0)
                            .setStageId(stageId)
                            .setItemDatas(litigantItems)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId));
                    break;
                // Cause of action follows the court rule without the stage check: types 1 and 2
                // get kind 9, and every other type gets kind 0.
                case "causeofaction":
                    if (projectTypeId.equals("1") ||
                            projectTypeId.equals("2")) {
                        ProjectAddAnYouEntivity addAnYouEntivity = new ProjectAddAnYouEntivity();
                        addAnYouEntivity.setCauseofaction("");
                        detailEntivities.add(new MsgDetailEntivity(9)
                                .setStageId(stageId)
                                .setItemDatas(addAnYouEntivity)
                                .setTypeName(bean.getDisplayname())
                                .setFieldname(bean.getFieldname())
                                .setContent("")
                                .setProjectTypeId(projectTypeId));
                    } else {
                        ProjectAddAnYouEntivity addAnYouEntivity = new ProjectAddAnYouEntivity();
                        addAnYouEntivity.setCauseofaction("");
                        detailEntivities.add(new MsgDetailEntivity(0)
                                .setStageId(stageId)
                                .setItemDatas(addAnYouEntivity)
                                .setTypeName(bean.getDisplayname())
                                .setFieldname(bean.getFieldname())
                                .setContent("")
                                .setProjectTypeId(projectTypeId));
                    }

                    break;
                // The case number holder keeps its default values, and unlike most rows no empty
                // content is set.
                case "casenumber":
                    detailEntivities.add(new MsgDetailEntivity(3)
                            .setStageId(stageId)
                            .setItemDatas(new ProjectAddCaseNumEntivity())
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setProjectTypeId(projectTypeId));
                    break;
                case "claim":
                    ProjectAddClaimEntivity addClaimEntivity = new ProjectAddClaimEntivity();
                    addClaimEntivity.setClaim("");
                    detailEntivities.add(new MsgDetailEntivity(2)
                            .setStageId(stageId)
                            .setItemDatas(addClaimEntivity)
                            .setContent("")
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setProjectTypeId(projectTypeId));
                    break;
                // The remark row starts with one empty remark whose creator is the current user
                // and whose viewer list is empty. The stored user id must be numeric, or parseInt
                // throws.
                case "remark":
                    List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean> remarksBeans = new ArrayList<>();
                    List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewerBeans = new ArrayList<>();
                    remarksBeans.add(new ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean()
                            .setViewer(viewerBeans)
                            .setItemType(0)
                            .setRecid("")
                            .setCreatorname(SpUserTable.getInstance().getRealName())
                            .setCreatorid(Integer.parseInt(SpUserTable.getInstance().getUserId()))
                            .setContent("")
                    );
                    detailEntivities.add(new MsgDetailEntivity(4)
                            .setStageId(stageId)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setProjectTypeId(projectTypeId)
                            .setItemDatas(remarksBeans));
                    break;
                // Arrest and detention dates are both plain kind-0 rows, each holding an empty
                // date string.
                case "arrestdate":
                    ArrestdateEntivity arrestdateEntivity = new ArrestdateEntivity();
                    arrestdateEntivity.setArrestdate("");
                    detailEntivities.add(new MsgDetailEntivity(0)
                            .setStageId(stageId)
                            .setItemDatas(arrestdateEntivity)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId));
                    break;
                case "detentiondate":
                    DetentiondateEntivity detentiondateEntivity = new DetentiondateEntivity();
                    detentiondateEntivity.setDetentiondate("");
                    detailEntivities.add(new MsgDetailEntivity(0)
                            .setStageId(stageId)
                            .setItemDatas(detentiondateEntivity)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId));
                    break;
                // Civil request and custody place each have their own row kind, 5 and 6, holding
                // an empty text value.
                case "civilrequest":
                    CivilrequestEntivity civilrequestEntivity = new CivilrequestEntivity();
                    civilrequestEntivity.setCivilrequest("");
                    detailEntivities.add(new MsgDetailEntivity(5)
                            .setStageId(stageId)
                            .setItemDatas(civilrequestEntivity)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId));
                    break;
                case "custodyplace":
                    CustodyplaceEntivity custodyplaceEntivity = new CustodyplaceEntivity();
                    custodyplaceEntivity.setCustodyplace("");
                    detailEntivities.add(new MsgDetailEntivity(6)
                            .setStageId(stageId)
                            .setItemDatas(custodyplaceEntivity)
                            .setTypeName(bean.getDisplayname())
                            .setFieldname(bean.getFieldname())
                            .setContent("")
                            .setProjectTypeId(projectTypeId));
                    break;
            }
        }
        return detailEntivities;
    }

    /**
     * Builds the member sections for a new stage. A header section is made with true plus a title,
     * and an item section wraps one PersonItemEntivity with its member list. The clientid argument
     * is set on the header and groups built from mClientsteamData and mLawyerdata, while the
     * myData section uses clientid "-1" and group type 2.
     */
    public List<PersonSectionEntivity> addPersonData(String clientid, String clientType) {
        List<PersonSectionEntivity> sectionEntivities = new ArrayList<>();
        String userName = SpUserTable.getInstance().getRealName();
        String userId = SpUserTable.getInstance().getUserId();


        // myData members: the current user as host and manager with the delete icon hidden, then
        // two entries with the fixed user ids -98 and -97 and no name. Every group built here ends
        // with this same pair of fixed entries.
        List<MembersBeanX> myData = new ArrayList<>();
        myData.add(new MembersBeanX(1).setName(userName).setClientid("-1").setGrouptype(2).setInnergrouptype(0).setManager(true).setHost(true).setDeleteImgVisable(false).setUserid(Integer.parseInt(userId)));
        myData.add(new MembersBeanX(2).setDeleteImgVisable(false).setUserid(-98).setClientid("-1").setGrouptype(2).setInnergrouptype(0));
        myData.add(new MembersBeanX(3).setDeleteImgVisable(false).setUserid(-97).setClientid("-1").setGrouptype(2).setInnergrouptype(0));
        // The myData header and item are added first, at indices 0 and 1. The later inserts at
        // size() - 2 keep this pair at the end of the list.
        sectionEntivities.add(new PersonSectionEntivity(true, "律师协作团队").setClientId("-1").setGroupType(2));
        sectionEntivities.add(new PersonSectionEntivity(new PersonItemEntivity().setGroupName("").setInnergrouptype(0).setData(myData).setClientid("-1").setGrouptype(2)).setInnergrouptype(0).setGroupType(2).setClientId("-1"));


        /*委托人组*/
        List<MembersBeanX> mClientsteamData = new ArrayList<>();
        // The fixed entries of this group use clientid "-2" rather than the clientid argument.
        mClientsteamData.add(new MembersBeanX(2).setDeleteImgVisable(false).setUserid(-98).setClientid("-2").setGrouptype(1).setInnergrouptype(1));
        mClientsteamData.add(new MembersBeanX(3).setDeleteImgVisable(false).setUserid(-97).setClientid("-2").setGrouptype(1).setInnergrouptype(1));
        // Insert trace: the list is [myData header, myData item], so the insert at size() - 2 = 0
        // gives [this header, myData header, myData item]. The next insert, at 3 - 2 = 1, places
        // the mClientsteamData group right after this header.
        sectionEntivities.add(sectionEntivities.size() - 2, new PersonSectionEntivity(true, "委托人协作团队").setClientId(clientid).setGroupType(1));
        sectionEntivities.add(sectionEntivities.size() - 2,
                new PersonSectionEntivity(new PersonItemEntivity().setGroupName("委托人组").setGrouptype(1).setInnergrouptype(1).setRecid("").setClientid(clientid)
                        .setData(mClientsteamData)).setGroupType(1).setInnergrouptype(1).setClientId(clientid));

        /*律师代理组*/
        List<MembersBeanX> mLawyerdata = new ArrayList<>();
        // The current user is again host and manager, this time with the given clientid and inner
        // group type 2. The two fixed entries keep clientid "-2".
        mLawyerdata.add(new MembersBeanX(1).setName(userName).setManager(true).setHost(true).setClientid(clientid).setDeleteImgVisable(false).setInnergrouptype(2).setGrouptype(1).setUserid(Integer.parseInt(userId)));
        mLawyerdata.add(new MembersBeanX(2).setDeleteImgVisable(false).setUserid(-98).setClientid("-2").setGrouptype(1).setInnergrouptype(2));
        mLawyerdata.add(new MembersBeanX(3).setDeleteImgVisable(false).setUserid(-97).setClientid("-2").setGrouptype(1).setInnergrouptype(2));
        // Inserted at 4 - 2 = 2, so the final order is: mClientsteamData header, mClientsteamData
        // group, mLawyerdata group, myData header, myData group. The mLawyerdata group has no
        // header of its own.
        sectionEntivities.add(sectionEntivities.size() - 2, new PersonSectionEntivity(new PersonItemEntivity().setGroupName("律师代理组").setGrouptype(1).setInnergrouptype(2).setRecid("").setClientid(clientid)
                .setData(mLawyerdata)).setGroupType(1).setInnergrouptype(2).setClientId(clientid));
        return sectionEntivities;

    }

}
