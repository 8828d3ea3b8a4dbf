/*
 * Builds the rows of the lawyer verification form and fills them from a server record.
 * initAcLawyerEntivities creates the default rows, then initData overwrites each row's content,
 * title and visibility by matching its title key, driven by the record's authtype (1, 2 or 3). The
 * expertise row is filled later by a network call that maps the stored ids to names.
 * listener.refresh therefore runs once right after the loop and again when that reply parses, and
 * the row list can change after initData has returned. The certificate row keeps front and back
 * images in a map keyed 101 and 102, which AcUploadData reads back.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AcLawyerEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Expertises;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @note 律师认证信息展示数据 需要与 AcLawyerContentKey 配合使用
 */

public class ActitleInitData {

    /**
     * Plain factory; no fields are kept between calls.
     */
    public static ActitleInitData create(){
        return new ActitleInitData();
    }

    /**
     * Creates eight rows in display order: avatar, identity type, start date, law office, area,
     * lawyer number, certificate and expertise. Every row is marked mandatory and editable
     * according to isEdit. No rows are created for resume, experience, education, title, reward or
     * success cases, so the branches for those keys in initData and AcUploadData act only on rows
     * a caller adds.
     */
    public List<AcLawyerEntivity> initAcLawyerEntivities(boolean isEdit){
        List<AcLawyerEntivity> acLawyerEntivities = new ArrayList<>();

        acLawyerEntivities.add(new AcLawyerEntivity(4)
                .setContent("")
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.headimage)
                .setMust(true)
        );

        // Defaults to id 1 with the lawyer label; unless initData changes it, AcUploadData sends
        // authtype "1".
        acLawyerEntivities.add(new AcLawyerEntivity(2)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.authtype)
                .setTitleValue("身份类型")
                .setMoreIcon(true)
                .setMust(true)
                .setContent("律师")
                .setId(1)
        );

        acLawyerEntivities.add(new AcLawyerEntivity(2)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.workbegindate)
                .setTitleValue("执业开始时间")
                .setMoreIcon(true)
                .setMust(true)
                .setContent("")
        );

        acLawyerEntivities.add(new AcLawyerEntivity(3)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.lawoffice)
                .setTitleValue("执业律所")
                .setMoreIcon(false)
                .setMust(true)
                .setContent("")
        );

        acLawyerEntivities.add(new AcLawyerEntivity(2)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.workarea)
                .setTitleValue("执业区域")
                .setMoreIcon(true)
                .setMust(true)
                .setContent("")
        );

        acLawyerEntivities.add(new AcLawyerEntivity(3)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.lawyernumber)
                .setTitleValue("律师证号")
                .setMoreIcon(false)
                .setMust(true)
                .setContent("")
        );

        acLawyerEntivities.add(new AcLawyerEntivity(2)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.certificate)
                .setTitleValue("律师证书")
                .setMoreIcon(true)
                .setMust(true)
                .setContent("")
        );

        acLawyerEntivities.add(new AcLawyerEntivity(2)
                .setEdit(isEdit)
                .setTitleKey(AcLawyerContentKey.expertiseids)
                .setTitleValue("业务专长")
                .setMoreIcon(true)
                .setMust(true)
                .setContent("")
        );

        return acLawyerEntivities;
    }

    /**
     * A null record returns at once without calling refresh. A null row list skips the loop but
     * still refreshes, so listener must never be null. Any authtype other than 1, 2 or 3 leaves
     * the type-dependent rows as they were built.
     */
    public void initData(Authuserlist.DataBean authuser, List<AcLawyerEntivity> acLawyerEntivities, CallBackListener listener){
        if(authuser == null) return;

        if(acLawyerEntivities != null){
            for(AcLawyerEntivity data : acLawyerEntivities){

                if(data.getTitleKey().equals(AcLawyerContentKey.headimage)){ // 头像 authuser.getHeadimage()
                    data.setContent(authuser.getHeadimage());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.authtype)){ // 身份类型 authtype
                    // Maps authtype 1, 2 and 3 to their labels and copies the number into the row
                    // id, so AcUploadData later sends the same type back.
                    if(authuser.getAuthtype() == 1){
                        data.setContent("律师").setId(authuser.getAuthtype());
                    }

                    if(authuser.getAuthtype() == 2){
                        data.setContent("实习律师").setId(authuser.getAuthtype());
                    }

                    if(authuser.getAuthtype() == 3){
                        data.setContent("律师助理").setId(authuser.getAuthtype());
                    }

                }

                if(data.getTitleKey().equals(AcLawyerContentKey.workbegindate)){ // 执业开始时间 authuser.getWorkbegindate()
                    // The start date is shown only for type 1; type 2 keeps the date but hides the
                    // row, and type 3 clears it.
                    if(authuser.getAuthtype() == 1){
                        data.setContent(authuser.getWorkbegindate()).setItemVisable(true);
                    }

                    if(authuser.getAuthtype() == 2){
                        data.setContent(authuser.getWorkbegindate()).setItemVisable(false);
                    }

                    if(authuser.getAuthtype() == 3){
                        data.setContent("").setItemVisable(false);
                    }

                }

                if(data.getTitleKey().equals(AcLawyerContentKey.lawoffice)){ // 执业律所 authuser.getLawoffice()
                    data.setContent(authuser.getLawoffice());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.workarea)){ // 执业区域 authuser.getWorkarea()
                    data.setContent(authuser.getWorkarea());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.lawyernumber)){ // 律师证号 authuser.getLawyernumber()
                    // Type 2 relabels the row as a qualification number; type 3 clears and hides
                    // it along with its title.
                    if(authuser.getAuthtype() == 1){
                        data.setContent(authuser.getLawyernumber()).setTitleValue("律师证号").setItemVisable(true);
                    }

                    if(authuser.getAuthtype() == 2){
                        data.setContent(authuser.getLawyernumber()).setTitleValue("资格证号").setItemVisable(true);
                    }

                    if(authuser.getAuthtype() == 3){
                        data.setContent("").setItemVisable(false).setTitleValue("");
                    }

                }

                if(data.getTitleKey().equals(AcLawyerContentKey.certificate)){ // 证书 authuser.getCertificate(), authuser.getCertificate_back()
                    // Keys 101 (front) and 102 (back) must match what AcUploadData reads.
                    Map<Integer, String> bookName = new HashMap<>();
                    bookName.put(101, authuser.getCertificate());
                    bookName.put(102, authuser.getCertificate_back());

                    String content = "";

                    // Marks the row uploaded only when both sides are non-empty. Both certificate
                    // strings must be non-null, because there is no try block here.
                    if(!authuser.getCertificate().equals("") && !authuser.getCertificate_back().equals("")){
                        content = "已上传";
                    }

                    if(authuser.getAuthtype() == 1){
                        data.setTitleValue("律师证书")
                                .setBooksName(bookName)
                                .setContent(content)
                                .setItemVisable(true);
                    }

                    if(authuser.getAuthtype() == 2){
                        data.setTitleValue("资格证书")
                                .setBooksName(bookName)
                                .setContent(content)
                                .setItemVisable(true);
                    }

                    if(authuser.getAuthtype() == 3){
                        data.setContent("").setItemVisable(false).setTitleValue("");
                    }

                }

                if(data.getTitleKey().equals(AcLawyerContentKey.expertiseids)){ // 业务专长 authuser.expertiseids

                    // Asynchronous: the expertise row is only filled when the network reply
                    // arrives, after this loop has finished.
                    getExpertiseid(data, authuser.getExpertiseids(), listener);
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.resume)){ // 个人简介 authuser.getResume()
                    data.setContent(authuser.getResume());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.experience)){ // 经历 authuser.getExperience()
                    data.setContent(authuser.getExperience());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.education)){ // 受教育背景 authuser.getEducation()
                    data.setContent(authuser.getEducation());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.title)){ // 职称 authuser.getTitle()
                    data.setContent(authuser.getTitle());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.reward)){ // 所获奖励 authuser.getReward()
                    data.setContent(authuser.getReward());
                }

                if(data.getTitleKey().equals(AcLawyerContentKey.litigationcase)){ // 成功案例 authuser.getLitigationcase()
                    data.setContent(authuser.getLitigationcase());
                }

            }
        }

        // Runs before the expertise reply, so at this point the expertise row still shows its
        // earlier content.
        listener.refresh();
    }

    /**
     * A null id string sends no request, so there is no second refresh. The stored ids are split
     * on commas; for example, "3,7" becomes ["3", "7"].
     */
    private void getExpertiseid(AcLawyerEntivity acLawyerEntivity, String expertiseids, CallBackListener listener){
        if(expertiseids == null) return;

        List<String> expertiseidList = Arrays.asList(expertiseids.split(","));

        StringBuilder expertiseidContent = new StringBuilder();

        RestClient.builder()
                .url("account/expertises")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("律师业务专长数据", response);

                        try {
                            Expertises expertises = JSON.parseObject(response, Expertises.class);

                            if(expertises != null){

                                // The outer loop keeps the stored id order, and the inner loop
                                // finds each id in the catalogue by comparing it with recorder as
                                // a string. For example, with ids ["3", "7"], 3 named A and 7
                                // named B, the content becomes "A,B".
                                for(int i = 0; i <expertiseidList.size(); i++ ){

                                    for(Expertises.DataBean data: expertises.getData()){

                                        if(expertiseidList.get(i).equals(data.getRecorder() + "")){
                                            if(i == expertiseidList.size()-1){
                                                expertiseidContent.append(data.getRecname());
                                            }else{
                                                expertiseidContent.append(data.getRecname()).append(",");
                                            }

                                        }

                                    }

                                }

                                acLawyerEntivity.setContent(expertiseidContent.toString());
                                // Keeps the split strings, so AcUploadData can join them back into
                                // the same comma list.
                                acLawyerEntivity.setExpertiseids(expertiseidList);

                                // The second refresh happens only after a successful, non-null
                                // parse; a parse exception is printed and skips it.
                                listener.refresh();
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })

                .build()
                .post();

    }

    /**
     * Callback used to redraw the form; an implementer can receive it twice for one initData call.
     */
    public interface CallBackListener{
        void refresh();
    }
}
