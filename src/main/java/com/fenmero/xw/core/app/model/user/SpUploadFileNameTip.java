/*
 * Keeps a comma-separated list of uploaded file names in its own SharedPreferences file and
 * answers whether a given name is in it. The singleton's constructor opens the file into a static
 * field. Every edit splits the stored string, changes it as a list and joins it back through save.
 * isExistFileName pulls a name out of colon-separated input before looking it up.
 */
package com.fenmero.xw.core.app.model.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收集手动上传的文件名
 */
public class SpUploadFileNameTip {
    /**
     * Set by setUploadFileNameSp; the methods below use it directly, so they rely on the
     * constructor having set it.
     */
    private static SPUtils notificationSP = null;//存放上传文件名的sp
    private static final String NOTIFICATION_MSG="NOTIFICATION_MSG";//上传文件名的key



    /**
     * 单例模式--静态内部类
     */
    private static final class Holder {
        private static final SpUploadFileNameTip INSTANCE = new SpUploadFileNameTip();
    }

    public static SpUploadFileNameTip getInstance() {
        return SpUploadFileNameTip.Holder.INSTANCE;
    }

    /**
     * 初始化
     */
    private SpUploadFileNameTip() {
        setUploadFileNameSp();
    }

    /**
     * 获取存取数据的sp文件
     */
    public SPUtils getNotificationSp() {
        return notificationSP == null ? SPUtils.getInstance(SpContents.SP_MSG_NOTIFICATION_TIP) : notificationSP;
    }

    /**
     * 设置存取数据的sp文件
     */
    public void setUploadFileNameSp() {
        if (notificationSP == null) {
            notificationSP = SPUtils.getInstance(SpContents.SP_MSG_NOTIFICATION_TIP);
        }
    }


    /**
     * 获取已保存的上传文件名称,以逗号分割
     */
    public String getUploadFileNames() {
        return notificationSP.getString(NOTIFICATION_MSG,"");
    }

    /**
     * 保存上传的文件名称,以逗号去分割
     * @param fileNames
     */
    public void setUploadFileNames(String fileNames) {
        notificationSP.put(NOTIFICATION_MSG,fileNames);
    }

    /**
     * 保存上传的文件名称,以逗号去分割
     * @param fileNames
     */
    public void setUploadFileNames(List<String> fileNames) {
        // Appends each non-empty name to the stored list; names already present are added again,
        // because nothing is de-duplicated. For example, stored "a,b" plus [c, "", d] saves
        // "a,b,c,d".
        String uploadFileNames = getUploadFileNames();
        String[] strings = uploadFileNames.split(",");
        List<String> list=new ArrayList<>(Arrays.asList(strings));
        for (String fileName:fileNames){
            if (!TextUtils.isEmpty(fileName))list.add(fileName);
        }
        /**
         * 保存
         */
        save(list);
    }

    /**
     * 移除上传的文件名字
     */
    public void removeUploadFileNameASave(String uploadFileName){
        String uploadFileNames = getUploadFileNames();
        // Nothing is rewritten when either the name or the stored list is empty.
        if (!TextUtils.isEmpty(uploadFileName) && !TextUtils.isEmpty(uploadFileNames)){
            String[] strings = uploadFileNames.split(",");
            List<String> list=new ArrayList<>(Arrays.asList(strings));
            // Removes only the first entry equal to the name; for stored "a,b,a" and the name "a",
            // the saved result is "b,a".
            for (String string:strings){
                if (!TextUtils.isEmpty(string) && string.equals(uploadFileName)){
                    list.remove(string);
                    break;
                }
            }
            /**
             * 保存
             */
            save(list);
        }
    }

    /**
     * 保存
     */
    private void save(List<String> list){
        StringBuilder builder=new StringBuilder();
        // Joins the entries with commas and no trailing separator; an empty list stores the empty
        // string.
        for (int i=0;i<list.size();i++){
            builder.append(list.get(i));
            if (i!=list.size()-1)builder.append(",");
        }
        setUploadFileNames(builder.toString());
    }

    /**
     * 是否存在该文件名
     */
    public boolean isExistFileName(String fileSize){
        String fileName="";
        // Takes the text between the first and second colon as the file name. For example,
        // "12:report.pdf" looks up "report.pdf", while input with no colon, or with nothing after
        // it such as "12:", returns false.
        if (fileSize.contains(":")){
            String[] strings=fileSize.split(":");
            if (strings.length>1){
                fileName=strings[1];
            }else{
                return false;
            }
        }else{
            return false;
        }
        String uploadFileNames = getUploadFileNames();
        if (!TextUtils.isEmpty(uploadFileNames) && !TextUtils.isEmpty(fileName)){
            String[] strings=uploadFileNames.split(",");
            List<String> list=new ArrayList<>(Arrays.asList(strings));
            return list.contains(fileName);
        }else{
            return false;
        }
    }
}
