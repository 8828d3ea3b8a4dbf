/*
 * Holds the app's network endpoints and local storage paths as static fields. Each endpoint is one
 * of two kinds. Some are absolute URLs, a few of them built by prefixing BASE_URL or BASE_URL_API
 * when the class loads. The rest are bare relative paths with no host, which callers must join to
 * a base themselves. The storage path fields start under the shared external storage root and can
 * be changed. resetPath can move them onto an app-specific directory, so code that reads them
 * before that call sees the original locations.
 */
package com.fenmero.xw.core.app.model.api;

import android.content.Context;
import android.os.Environment;

import com.fenmero.xw.core.utils.CompatUtils;

/**
 * Has no instance state; every member is static, so the class serves only as a namespace.
 */
public class Api {

    /**
     * Both bases end in a slash, so the paths appended below start without one. BASE_URL_API is
     * BASE_URL plus api/, written out as a literal rather than derived.
     */
    public static final String BASE_URL = "https://api.service.example/app/";
    public static final String BASE_URL_API = "https://api.service.example/app/api/";
    /**
     * Concatenating constants makes this a compile-time constant that Java inlines into callers,
     * so changing a base means recompiling every class that uses it.
     */
    public static final String UPDATE_URL = BASE_URL_API + "version/getversion";
    @Deprecated
    public static final String LOGIN_URL = "account/login";
    /**
     * Absolute URL pointing at account/cancellation; the relative account/confimweblogin path is
     * held by ACCOUNT_CONFIMWEBRELOGIN instead.
     */
    public static final String CONFIMWEBLOGIN = BASE_URL_API + "account/cancellation";
    /**
     * Relative, unlike CONFIMWEBLOGIN above, so the caller must prepend a base.
     */
    public static final String CheckcodeLogin = "account/checkcodelogin";
    public static final String ACCOUNT_CHECK_WEB_LOGIN = "account/checkWeblogined";
    @Deprecated
    public static final String REGESTER_URL = "account/register";
    @Deprecated
    public static final String ACCOUNT_CHECKPHONE = "account/checkphone";//检查用户是否存在
    public static final String ACCOUNT_GETCODE = "account/getcode";
    public static final String ACCOUNT_EXPERTISES = "account/expertises";
    public static final String ACCOUNT_AUTHPROCESS = "account/authprocess";
    public static final String ACCOUNT_CONFIMWEBRELOGIN = "account/confimweblogin";
    public static final String ACCOUNT_SELECT = "account/select";
    public static final String ACCOUNT_AUTHUSER = "account/authuser";
    public static final String ACCOUNT_AUTHSERLIST = "account/authuserlist";
    /**
     * Same account/checkcode path as the deprecated relative ACCOUNT_CHECKCODE, but already
     * prefixed with BASE_URL_API.
     */
    public static final String CHECKCODE = BASE_URL_API + "account/checkcode";
    /**
     * A host separate from the api host; no path in this class is joined to it here.
     */
    public static final String BASE_URL_BIGCHUN = "https://shop.service.example/";
    /**
     * Equals BASE_URL plus file/, the same prefix the html pages below are built from, so those
     * pages also live under this host path.
     */
    public static final String VIEW_FILE_HOST = "https://api.service.example/app/file/";
    //shopping mall
    public static final String SHOPPING_MALL = "https://shoph5.service.example/#/";// 商圈
    public static final String TOUZIREN = "https://shoph5.service.example/#/pages/service/investors/investors";//投资人
    public static final String FAWU = "https://shoph5.service.example/#/pages/service/legalAffairs/legalAffairs";  // 法务合同
    public static final String LVSHI = "https://shoph5.service.example/#/pages/service/lawyerAuth/lawyerAuth";// 律师
    public static final String SUSONG = "https://shoph5.service.example/#/pages/service/suit/suit";//诉讼服务
    public static final String HEHUOPREN = "https://shoph5.service.example/#/pages/client/user/invite";// 合伙人
    public static final String SHOPPING_USER = "https://shoph5.service.example/#/pages/client/user/wallet";//个人中心
    public static final String SHOPPING_ORDER = "https://shoph5.service.example/#/pages/client/user/order";//订单
    //account
    @Deprecated
    public static final String ACCOUNT_CHECKCODE = "account/checkcode";
    /**
     * Absolute URL on its own host, apart from the api, shop and shoph5 hosts, and used without
     * any base.
     */
    public static final String APP_SHOP_LOGIN = "https://shop-login.example/api/Login/appReg";
    public static final String GET_TOKEN = "account/getmobilenewtoken";
    @Deprecated
    public static final String ACCOUNT_ALTERPWD = "account/changepwd";
    //project
    public static final String PROJECT_SAVE = "project/save";
    //用户协议
    public static final String USERAGREEMENT = BASE_URL + "file/useragreement.html";
    //诉讼费用
    public static final String LITIGATIONCONSTS = BASE_URL + "file/litigationcosts.html";
    /**
     * Built as BASE_URL + file/ + page name, for example BASE_URL followed by
     * file/lawyersfee.html.
     */
    public static final String LAWYERSFEE = BASE_URL + "file/lawyersfee.html";
    public static final String ZHUXIAO = BASE_URL + "file/zuxiao.html";
    //隐私政策
    public static final String PRIVACY_POLICY = BASE_URL + "file/privarypolicy.html";
    /**
     * Relative fee paths, distinct from the absolute html fee pages above.
     */
    public static final String FEE_CASE = "fee/case";
    public static final String FEE_LAWYER = "fee/lawer";
    public static final String FEE_LITIGATION = "fee/litigation";
    public static final String PROJECT_SAVENAME = "project/savename";
    public static final String PROJECT_FIELDS = "project/fields";
    public static final String PROJECT_ALLFIELDS = "project/allfields";
    public static final String PROJECT_PERMISSON = "project/permission";
    public static final String PROJECT_DETAIL = "project/detail";
    public static final String PROJECT_CAUSEFACTION = "project/causeofaction";
    public static final String PROJECT_COURT = "project/courts";
    public static final String PROJECT_TYPES = "project/types";
    public static final String PROJECT_TITLE = "project/titles";
    public static final String PROJECT_SAVEPROJECTSTAGE = "project/savestagedata";
    /**
     * The project and task list endpoints sit under a v2 segment, as do the add-file endpoints and
     * the chat group info. Other members of the same groups do not.
     */
    public static final String PROJECT_LIST = "project/v2/list";
    public static final String PROJECT_STAGES = "project/stages";
    public static final String PROJECT_RESTART = "project/restart";
    public static final String PROJECT_COMPLETE = "project/complete";
    public static final String PROJECT_SETMANAGER = "project/setmanager";
    public static final String PROJECT_COMPLETESTAGE = "project/completestage";
    /**
     * Listed with the project constants, but its path is under chat/.
     */
    public static final String GROUP_NEXTSTAGE = "chat/nextstage";
    public static final String PROJECT_ADDMEMBER = "project/addmember";
    public static final String PROJECT_DELETEMEMBER = "project/deletemember";
    public static final String PROJECT_FOLDER = "project/folder";
    public static final String PROJECT_ADDFILES = "project/v2/addfile";
    public static final String PROJECT_VIEW_FILE = "project/viewfile";
    public static final String PROJECT_GET_ALL_FILE = "project/getfiles";
    public static final String PROJECT_FILEMERGE = "project/filemerge";
    public static final String PROJECT_SAVESTAGE = "project/savestage";
    public static final String PROJECT_SETHOST = "project/sethost";
    public static final String SAVE_CUSTOMFOLDER = "project/savefolder";
    public static final String PROJECT_SAVEINFO = "project/saveinfo";
    public static final String PROJECT_FOLDERVISABLE = "project/foldervisible";
    public static final String PROJECT_DELETESTAGE = "project/deletestage";
    public static final String PROJECT_DELETEFILES = "project/deletefiles";
    public static final String PROJECT_RESTARTSTAGE = "project/restartstage";
    public static final String PROJECT_DELETE = "project/delete";
    public static final String PROJECT_DELETEFILE = "project/deletefile";
    public static final String PROJECT_UNCOMPLETED = "project/uncompleted";
    public static final String PROJECT_RENAMEFILE = "project/renamefile";
    public static final String PROJECT_LISTFORTASK = "project/listfortask";
    public static final String PROJECT_COPY_FOLDERS = "project/projectfolders";
    //task
    public static final String TASK_SAVE = "task/save";
    public static final String TASK_LIST = "task/v2/list";
    public static final String TASK_ADDMEMBER = "task/addmember";
    public static final String TASK_DELETEMEMBER = "task/deletemember";
    public static final String TASK_REPEATTYPE = "task/repeattype";
    public static final String TASK_SAVEINFO = "task/saveinfo";
    public static final String TASK_DETAIL = "task/detail";
    public static final String TASK_COMPLETE = "task/complete";
    public static final String TASK_TASKLIST = "task/tasklist";
    public static final String TASK_SAVEREMINDER = "task/savereminder";
    public static final String TASK_RESTART = "task/restart";
    public static final String TASK_ADDFILE = "task/v2/addfile";
    public static final String TASK_VIEW_FILE = "task/viewfile";
    public static final String TASK_GET_ALL_FILE = "task/getfiles";

    public static final String GLOBAL_SEARCH = "utility/searchadv";

    /**
     * Shared upload path, under neither project/ nor task/.
     */
    public static final String FILE_UPLOAD = "file/upload";

    /**
     * These order paths already begin with api/, so joining them to BASE_URL_API would give
     * api/api/.
     */
    public static final String ORDER_UPLOAD = "api/order/saveFileArray";
    public static final String ORDER_FILES = "api/order/files";
    public static final String ORDER_ORDER_CONFIG = "api/order/config";
    /**
     * The only int constant here and not an endpoint; being a final constant, it can serve as a
     * switch case label.
     */
    public static final int FILE_REUQEST_CODE = 1000;

    public static final String TASK_DELETEFILE = "task/deletefile";
    // 未完成的任务列表
    public static final String TASK_UNCOMPLETED = "task/uncompleted";
    public static final String TASK_RENAMEFILE = "task/renamefile";
    /**
     * Listed with the task constants, but it resolves to a project/ path.
     */
    public static final String TASK_FOLDERLIST = "project/folderlist";
    public static final String TASK_SETMANAGER = "task/setmanager";
    public static final String TASK_SETHOST = "task/sethost";
    public static final String TASK_TRANSFERHOST = "task/transferhost";
    public static final String TASK_TRANSFERMANAGER = "task/transfermanager";
    public static final String TASK_AHEADTYPE = "task/aheadtype";

    //案件库
    public static final String FRIEND_CENTER_CASES_ADD_FILE = "friend/addfile";
    public static final String FRIEND_CENTER_CASES_DELETE_FILE = "friend/deletefile";
    public static final String FRIEND_CENTER_CASES_GET_FILE = "friend/getfile";

    public static final String TASK_DELETE = "task/delete";
    public static final String TASK_UPLOADFILES = "task/uploadfiles";
    public static final String TASK_FILEMERGE = "task/filemerge";
    /**
     * The name says stop, but the path is task/pause.
     */
    public static final String TASK_STOP = "task/pause";


    //校验token
    public static final String VALID_TOKEN = "account/checktoken";
    public static final String USER_LANGUAGE = "basedata/language";

    //IM----
    public static final String GROUP_CHECKTOPIC = "chat/checktopic";
    public static final String GROUP_STAGE = "chat/stage";
    public static final String GROUP_DETAIL = "chat/detail";
    public static final String GROUP_INFO = "chat/v2/group";
    public static final String GROUP_INFO_SINGLE = "chat/stagegroup";
    public static final String CHAT_STARTBRANCH = "chat/startbranch";
    public static final String CHAT_STOPBRANCH = "chat/finishbranch";
    public static final String CHAT_QUESTIONS = "chat/questions";
    public static final String CHAT_ANSWERS = "chat/answers";
    public static final String CHAT_STAGEDETAIL = "chat/stagedetail";
    public static final String CHAT_SEND = "chat/send";
    public static final String FRIEND_SAVEME = "friend/saveme";
    public static final String FRIEND_ME = "friend/me";
    //friendList
    public static final String FRIEND_LIST = "friend/list";
    public static final String FRIEND_SAVE = "friend/saveapply";
    public static final String FRIEND_PASSAPPLY = "friend/passapply";
    public static final String FRIEND_CONTACTS = "friend/contacts";
    public static final String FRIEND_APPLYCOUNT = "friend/applycount";
    public static final String FRIEND_APPLYLIST = "friend/applylist";
    public static final String FRIEND_DELETE = "friend/delete";
    public static final String FRIEND_SETHASVIEWED = "friend/sethasviewed";
    public static final String GLOBAL_CHAT_SEARCHLIST = "utility/searchlist";
    public static final String GLOBAL_CHAT_SEARCHDETAIL = "utility/searchdetail";
    //filePath
    public static String path = Environment.getExternalStorageDirectory().getPath();
    /**
     * Each subfolder is spelled out from the storage root again rather than built from basePath.
     * For example, basePath is root + /lark and titleImgPath is root + /lark/titleimg.
     */
    public static String basePath = Environment.getExternalStorageDirectory().toString() + "/lark";
    public static String titleImgPath = Environment.getExternalStorageDirectory().toString() + "/lark/titleimg";
    public static String downLoadFilePath = Environment.getExternalStorageDirectory().toString() + "/lark/files";
    public static String mapScreenFilePath = Environment.getExternalStorageDirectory().toString() + "/lark/mapshot";

    /**
     * Rewrites the path fields only when CompatUtils.useNewStoragePermission() is true and
     * otherwise leaves them untouched. It writes static state that every reader shares, so it must
     * run before anything builds a file from these fields.
     */
    public static void resetPath(Context context){
        if (CompatUtils.useNewStoragePermission()){
            // path is set first because the four fields below are derived from it. With an
            // app-specific directory P, basePath becomes P/lark and downLoadFilePath becomes
            // P/lark/files.
            path = context.getExternalFilesDir("root").getAbsolutePath();
            basePath = path + "/lark";
            titleImgPath = path + "/lark/titleimg";
            downLoadFilePath = path + "/lark/files";
            mapScreenFilePath = path + "/lark/mapshot";
        }
    }
}
