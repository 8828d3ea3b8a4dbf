/*
 * Turns the lawyer verification form rows into one AuthenticationPost request body, checking
 * required values on the way. Each row is matched by its title key against the AcLawyerContentKey
 * constants and its content goes to the matching setter. The type argument decides which rows are
 * mandatory: 1 is strictest, 2 drops the start date, and any other value checks only avatar,
 * expertise and resume. On the first missing mandatory value a short toast is shown and null is
 * returned, so a caller must treat null as "do not submit".
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AcLawyerEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AuthenticationPost;

import java.util.List;

/**
 * @note 上传律师信息
 */

public class AcUploadData {

    /**
     * Plain factory; the class keeps no state, so any instance behaves the same.
     */
    public static AcUploadData create(){
        return new AcUploadData();
    }

    /**
     * Walks the rows in list order, so the toast shown names the first failing row in that order.
     * Each row must have a non-null title key. Rows whose key matches no branch are ignored. A
     * mandatory field is only enforced when its row is actually in the list. Returns the filled
     * post, or null after a toast.
     */
    public AuthenticationPost sortSaveData(List<AcLawyerEntivity> acLawyerEntivities, String recId, int type){

        AuthenticationPost authenticationPost = new AuthenticationPost();
        authenticationPost.setRecid(recId);

        for(AcLawyerEntivity data : acLawyerEntivities){

            // The avatar is mandatory for every type; null or an empty string aborts the whole
            // build.
            if(data.getTitleKey().equals(AcLawyerContentKey.headimage)){ // 头像
                if(data.getContent() == null || data.getContent().equals("")){
                    ToastUtils.showShort("请先上传头像");

                    return null;
                }else{
                    authenticationPost.setHeadimage(data.getContent());
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.authtype)){ // 身份类型
                // Sends the row's numeric id, not its shown text; for example, id 2 becomes the
                // string "2".
                authenticationPost.setAuthtype(data.getId() + "");

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.workbegindate)){ //执业开始时间
                String workbegindate = data.getContent();

                // Only type 1 requires a start date; other types copy it through unchecked, even
                // when it is null or empty.
                if(type == 1){
                    if(workbegindate == null || workbegindate.equals("")){
                        ToastUtils.showShort("请选择执业开始时间");

                        return null;
                    }else{
                        authenticationPost.setWorkbegindate(workbegindate);
                    }

                }else{
                    authenticationPost.setWorkbegindate(workbegindate);
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.lawoffice)){ // 执业律所
                String lawoffice = data.getContent();

                // Types 1 and 2 both require the law office; other types pass it through as-is.
                if(type == 1 || type == 2){
                    if(lawoffice == null || lawoffice.equals("")){
                        ToastUtils.showShort("请填写执业律所");

                        return null;
                    }else{
                        authenticationPost.setLawoffice(lawoffice);
                    }

                }else{
                    authenticationPost.setLawoffice(lawoffice);
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.workarea)){ // 执业区域
                String workarea = data.getContent();

                // Same rule as the law office: required for types 1 and 2 only.
                if(type == 1 || type == 2){
                    if(workarea == null || workarea.equals("")){
                        ToastUtils.showShort("请填写执业区域");

                        return null;
                    }else{
                        authenticationPost.setWorkarea(workarea);
                    }

                }else{
                    authenticationPost.setWorkarea(workarea);
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.lawyernumber)){ // 律师证号
                String lawyernumber = data.getContent();

                // Types 1 and 2 both require this number but toast different wording, matching the
                // label initData gives each type; other types send it unchecked.
                if(type == 1){
                    if(lawyernumber == null || lawyernumber.equals("")){
                        ToastUtils.showShort("请填律师证号");

                        return null;
                    }else{
                        authenticationPost.setLawyernumber(data.getContent());
                    }

                }else if(type == 2){
                    if(lawyernumber == null || lawyernumber.equals("")){
                        ToastUtils.showShort("请填写资格证号");

                        return null;
                    }else{
                        authenticationPost.setLawyernumber(data.getContent());
                    }

                }else{
                    authenticationPost.setLawyernumber(data.getContent());
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.certificate)){ // 证书
                String certificate = "";
                String certificate_back = "";

                // Front and back images are read from the row's map under keys 101 and 102, the
                // same keys initData fills from the server record; a missing entry leaves an empty
                // string.
                if(data.getBooksName().get(101) != null){
                    certificate = data.getBooksName().get(101);
                }

                if(data.getBooksName().get(102) != null){
                    certificate_back = data.getBooksName().get(102);
                }

                authenticationPost.setCertificate(certificate);
                authenticationPost.setCertificate_back(certificate_back);

                // Both sides are needed for types 1 and 2; for example, with the front uploaded
                // and the back missing, certificate_back stays "" and the build aborts.
                if(type == 1 || type == 2){
                    if(certificate.equals("") || certificate_back.equals("")){
                        ToastUtils.showShort("请上传完整的证书正反面");

                        return null;
                    }

                }
            }

            if(data.getTitleKey().equals(AcLawyerContentKey.expertiseids)){ // 业务专长

                // Both the shown text and the id list must be non-empty, for every type; only the
                // id list is sent.
                if(data.getContent() == null || data.getContent().equals("") ||
                        data.getExpertiseids() == null || data.getExpertiseids().isEmpty()){
                    ToastUtils.showShort("请选择业务专长");

                    return null;
                }else{
                    // The singular expertiseid field is sent empty, and the selection goes in
                    // expertiseids instead.
                    authenticationPost.setExpertiseid("");

                    StringBuilder expertiseids = new StringBuilder();

                    // Joins the ids with commas and no trailing comma; for example, [3, 7, 12]
                    // becomes "3,7,12".
                    for(int i =0; i < data.getExpertiseids().size(); i++){

                        if(i == data.getExpertiseids().size()-1){
                            expertiseids.append(data.getExpertiseids().get(i));

                        }else{
                            expertiseids.append(data.getExpertiseids().get(i));
                            expertiseids.append(",");
                        }

                    }

                    authenticationPost.setExpertiseids(expertiseids.toString());
                }

            }

            if(data.getTitleKey().equals(AcLawyerContentKey.resume)){ // 个人简介
                String resume = data.getContent();

                // The resume is mandatory for every type, but only when a resume row is in the
                // list.
                if(resume == null || resume.equals("")){
                    ToastUtils.showShort("请填写个人简介");

                    return null;
                }else{
                    authenticationPost.setResume(data.getContent());
                }

            }

            // Optional fields are copied without checks, so null content is passed through.
            if(data.getTitleKey().equals(AcLawyerContentKey.experience)){ // 经历
                authenticationPost.setExperience(data.getContent());
            }

            if(data.getTitleKey().equals(AcLawyerContentKey.education)){ // 受教育背景
                authenticationPost.setEducation(data.getContent());
            }

            if(data.getTitleKey().equals(AcLawyerContentKey.title)){ // 职称
                authenticationPost.setTitle(data.getContent());
            }

            if(data.getTitleKey().equals(AcLawyerContentKey.reward)){ // 所获奖励
                authenticationPost.setReward(data.getContent());
            }

            if(data.getTitleKey().equals(AcLawyerContentKey.litigationcase)){ // 成功案例
                // The success case is always sent as an empty string; the row's content is not
                // used.
                authenticationPost.setLitigationcase("");
            }

        }

        // Reached only when no mandatory check has failed.
        return authenticationPost;
    }
}
