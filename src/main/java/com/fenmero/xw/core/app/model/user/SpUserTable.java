/*
 * Stores the signed-in user's profile, credentials, token and app flags in one SharedPreferences
 * file, through a singleton whose static SPUtils field is opened by the constructor. Each getter
 * reads a key from SpContents with a fixed default. The credential getters also fall back to the
 * CacheDoubleUtils cache when the preference is empty or the read throws. clearUserTable is the
 * logout path: it unregisters push and IM first, then wipes the preference files and cache, posts
 * a clear event and rewrites the guide flag.
 */
package com.fenmero.xw.core.app.model.user;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.core.app.model.busentity.EventBusForClearData;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.imsdk.tencent.business.LoginBusiness;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.simple.eventbus.EventBus;

/**
 * sp 保存用户的数据
 */
public class SpUserTable {
    /**
     * Static, so every instance shares it; methods use it directly and rely on the constructor
     * having set it.
     */
    private static SPUtils userSp=null;

    /**
     * 静态内部类单例
     */
    private static class Holder{
        static SpUserTable userMsgTable=new SpUserTable();
    }

    public static SpUserTable getInstance(){
        return Holder.userMsgTable;
    }

    public void setHeadImg(String url){
        userSp.put(SpContents.SP_USER_HEAD_IMAGE,url);
    }

    public String getHeadImg(){
        return userSp.getString(SpContents.SP_USER_HEAD_IMAGE,"");
    }

    /**
     * 获取用户的信息
     * @return
     */
    public SPUtils getUserSp() {
        // Returns a fresh lookup without storing it if the field is still null.
        return userSp==null ? SPUtils.getInstance(SpContents.SP_USER_TAB_NAME): userSp;
    }

    /**
     * 设置用户的信息表
     */
    public void setUserSp(){
        if (userSp==null){
            userSp=SPUtils.getInstance(SpContents.SP_USER_TAB_NAME);
        }
    }

    /**
     * Public, so further instances can be created, but they all reuse the same static file handle.
     */
    public SpUserTable(){
        setUserSp();
    }

    public boolean isShowWorkDialog(){
       // Defaults to true, so the dialog shows until false has been stored.
       return  userSp.getBoolean(SpContents.SP_IS_SHOW_WORK_DIALOG,true);
    }

    public void setShowWorkDialog(boolean showWorkDialog){
        userSp.put(SpContents.SP_IS_SHOW_WORK_DIALOG,showWorkDialog);
    }

    public boolean isLawyer(){
       return userSp.getBoolean(SpContents.SP_IS_LAWYER,false);
    }

    public void setIsLawyer(boolean isLawyer){
        userSp.put(SpContents.SP_IS_LAWYER,isLawyer);
    }

    public String getBirthday(){
        return userSp.getString(SpContents.SP_USER_BIRTHDAY,"");
    }

    public void setBirthday(String birthday){
        userSp.put(SpContents.SP_USER_BIRTHDAY,birthday);
    }

    public String getLanguageName(){
        return userSp.getString(SpContents.SP_USER_LANGUAGE_NAME,"");
    }

    public void setLanguageName(String languageName){
        userSp.put(SpContents.SP_USER_LANGUAGE_NAME,languageName);
    }

    public String getLanguageId(){
        return userSp.getString(SpContents.SP_USER_LANGUAGE_ID,"");
    }

    public void setLanguageId(String languageId){
        userSp.put(SpContents.SP_USER_LANGUAGE_ID,languageId);
    }

    public void setTitleTag(String tag){
        userSp.put(SpContents.SP_TITLE_TAG,tag);
    }

    public String getTitleTag(){
        // Returns "-1" when no tag has been stored.
        return userSp.getString(SpContents.SP_TITLE_TAG,"-1");
    }

    /**
     * 获取 userinfo
     * @return
     */
    public String getUserInfo(){
        return userSp.getString(SpContents.SP_USER_INFO,"");
    }

    /**
     * 设置userinfo
     * @param info
     */
    public void setUserInfo(String info){
        userSp.put(SpContents.SP_USER_INFO,info);
    }

    /**
     * 设置新的token
     */
    public void setToken(String token){
        userSp.put(SpContents.SP_USER_TOKEN,token);
    }


    /**
     * 判断是否是第一次进入APP
     * @return
     */
    public boolean getGuideState(){
       // Returns true when the key has never been written.
       return userSp.getBoolean(SpContents.SP_FIRST_ENTER_APP,true);
    }

    /**
     * 设置是否是第一次进入APP
     * @param isFirst
     */
    public void setGuideState(boolean isFirst){
        userSp.put(SpContents.SP_FIRST_ENTER_APP,isFirst);
    }

    /**
     * 获取当前最后的日期
     * @return
     */
    public synchronized String getCurrentDay(){
       return userSp.getString(SpContents.SP_CURRENT_DAY,"");
    }

    /**
     * 设置当前的日期
     * @param currentDay
     */
    public synchronized void setCurrentDay(String currentDay){
        userSp.put(SpContents.SP_CURRENT_DAY,currentDay);
    }

    public synchronized String getUserTitleImg(){
        return userSp.getString(SpContents.SP_USER_TITLE_IMG,"");
    }

    public synchronized String getUserTitleImgUrl(){
        // Puts a fixed server file path in front of the stored image key; with nothing stored, the
        // result is the base path alone.
        return "https://api.service.example/app/file/" + userSp.getString(SpContents.SP_USER_TITLE_IMG,"");
    }

    public synchronized void setUserTitleImg(String url){
        userSp.put(SpContents.SP_USER_TITLE_IMG,url);
    }

    public synchronized void setRealName(String realName){
        userSp.put(SpContents.SP_USER_REAL_NAME,realName);
    }

    public synchronized String getRealName(){
        String realName=null;
        try {
            realName=userSp.getString(SpContents.SP_USER_REAL_NAME,"");
            // Falls back to the CacheDoubleUtils copy when the preference is empty. The catch
            // block repeats the fallback, so a read that throws still yields the cached value. For
            // example, a preference of "" and a cache of "Li" returns "Li", and if both are empty
            // the result is "".
            if (realName ==null || realName.equals(""))realName=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_REAL_NAME,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (realName ==null || realName.equals(""))realName=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_REAL_NAME,"");
        }
        return realName;
    }

    public synchronized String getUserName(){
        String userName=null;
        try {
            // Same preference-then-cache lookup as getRealName.
            userName=userSp.getString(SpContents.SP_USER_NAME,"");
            if (userName ==null || userName.equals(""))userName=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_NAME,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (userName ==null || userName.equals(""))userName=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_NAME,"");
        }
        return userName;
    }

    public synchronized String getPwd(){
        String pwd=null;
        try {
            // Same preference-then-cache lookup as getRealName.
            pwd=userSp.getString(SpContents.SP_USER_PWD,"");
            if (pwd == null ||pwd.equals(""))pwd=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_PWD,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (pwd == null ||pwd.equals(""))pwd=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_PWD,"");
        }
        return pwd;
    }

    public synchronized String getUserSig(){
        String sig=null;
        try {
            // Same preference-then-cache lookup as getRealName.
            sig=userSp.getString(SpContents.SP_USER_SIG,"");
            if (sig == null ||sig.equals(""))sig=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_SIG,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (sig == null ||sig.equals(""))sig=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_SIG,"");
        }
        return sig;
    }

    public synchronized String getUserId(){
        String userId=null;
        try {
            // Same preference-then-cache lookup as getRealName.
            userId=userSp.getString(SpContents.SP_USER_SERVER_USER_ID,"");
            if (userId == null ||userId.equals(""))userId=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_SERVER_USER_ID,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (userId == null ||userId.equals("")) userId=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_SERVER_USER_ID,"");
        }
        return userId;
    }

    public synchronized String getTooken(){
        String tooken="";
        try {
            // Same lookup as the other credential getters; TokenUtil.reFreshToken needs a
            // non-empty result here before it does anything.
            tooken=userSp.getString(SpContents.SP_USER_TOKEN,"");
            if (tooken ==null || tooken.equals(""))tooken=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_TOKEN,"");
        } catch (Exception e) {
            e.printStackTrace();
            if (tooken ==null || tooken.equals(""))tooken=CacheDoubleUtils.getInstance().getString(SpContents.SP_USER_TOKEN,"");
        }
        return tooken;
    }

    /**
     * 清空数据表
     */
    public void clearUserTable(){
        // Push alias removal and IM logout run first, while the user data is still in place.
        removeListener();//tim下线
        userSp.clear();
        // Also clears the separate expand-view file and the default preferences file, so the wipe
        // reaches beyond this table.
        SPUtils.getInstance(SpContents.SP_EXPANDVIEW).clear();
        SPUtils.getInstance().clear();
        CacheDoubleUtils.getInstance().clear();
        // Posted with true, so listeners can tell a full logout wipe from clearCarch, which posts
        // false.
        EventBus.getDefault().post(new EventBusForClearData().setIsclear(true));//是否清除了键值对
        // Written after the clear so the key exists as false; without it, getGuideState would fall
        // back to its default of true.
        setGuideState(false);
    }

    public void removeListener(){
        JPushHelper.create().removeAlias();
        // Both callbacks are empty, so the logout outcome is not observed and clearing goes on
        // either way.
        LoginBusiness.logout(new V2TIMCallback() {
            @Override
            public void onError(int errorCode, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 清除缓存
     */
    public void clearCarch(){
        // Clears only the two-level cache and leaves preferences intact; the event is posted
        // before the cache is emptied.
        EventBus.getDefault().post(new EventBusForClearData().setIsclear(false));//是否清除了键值对
        CacheDoubleUtils.getInstance().clear();
    }
}
