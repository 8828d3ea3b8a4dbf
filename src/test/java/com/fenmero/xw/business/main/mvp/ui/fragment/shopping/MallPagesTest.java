/*
 * Checks the mall H5 pages reached from the me tab and the profile screens, and the
 * AndroidWebInterface bridge those pages call to reach native screens. Helpers log in, wait for
 * the mall token, open an entry and report its fragment type with the URL its web view loaded.
 * They also have the page create a project through the bridge and find its id in the server's
 * project store. Tests compare whole "Type URL" strings, or the fragment on top, the started
 * intent or the toast text after each bridge call.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import static com.fenmero.xw.business.main.mvp.ui.fragment.shopping.MallWebTest.bridge;
import static com.fenmero.xw.business.main.mvp.ui.fragment.shopping.MallWebTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.core.activitys.CustomServiceActivity;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.webviews.AndroidWebInterface;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.previewlibrary.GPreviewActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;

import lark.AppTest;
import lark.server.ProjectHandler;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The mall's other H5 pages (certification and litigation-case pages) and the page's jumps into native screens. */
public class MallPagesTest extends AppTest {

    /** Logs in as a user does, waits for the mall login and opens the "me" tab (the third bottom tab). */
    private LarkActivity openMeTab(String phone) {
        LarkActivity activity = startLoggedIn(phone);
        // The me tab's entries put the mall token in their URLs, so the tab is opened only once
        // the mall login has stored it.
        waitFor(() -> !SPUtils.getInstance().getString("shoplogintoken").isEmpty());
        // The boxed Integer 2 is matched with equals against each view's tag in the decor tree.
        activity.getWindow().getDecorView().findViewWithTag(2).performClick();
        idle();
        return activity;
    }

    /** Taps the entry and returns the page it opened (its type and the URL its web view loaded), then goes back. */
    private static String open(LarkActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        idle();
        String opened = top(activity).getClass().getSimpleName() + " " + shadowOf(web(top(activity).getView())).getLastLoadedUrl();
        // Going back after each entry returns to the screen holding the next entry, so callers can
        // chain open calls.
        activity.onBackPressed();
        idle();
        return opened;
    }

    @Test
    public void walletOrdersAndInvitationPagesFromTheMeTab() {
        LarkActivity activity = openMeTab("13800000113");
        assertEquals("ShopUserWebFragment https://store-h5.example/#/pages/client/user/wallet", open(activity, R.id.id_ln_shopuesr));
        assertEquals("CustomWebViewFragment3 https://shoph5.example/#/pages/client/user/order", open(activity, R.id.id_ln_order));
        assertEquals("CustomWebViewFragment2 https://shoph5.example/#/pages/client/user/invite", open(activity, R.id.id_ln_hehuo));
    }

    @Test
    public void certificationPagesFromMyProfileCarryTheMallToken() {
        LarkActivity activity = openMeTab("13800000114");
        String token = SPUtils.getInstance().getString("shoplogintoken");
        activity.findViewById(R.id.id_click_person).performClick();
        idle();
        String service = "CustomWebViewFragment2 https://shoph5.sample.example/#/pages/service/";
        // Each certification page's URL ends in "?token=" plus the mall token stored when the tab
        // opened.
        assertEquals(service + "lawyerAuth/lawyerAuth?token=" + token, open(activity, R.id.id_rl_lvshi));
        assertEquals(service + "investors/investors?token=" + token, open(activity, R.id.id_rl_touzi));
        assertEquals(service + "legalAffairs/legalAffairs?token=" + token, open(activity, R.id.id_rl_fawu));
    }

    /** Has the mall page create a one-stage project with this case number (court 天河区人民法院); returns its id. */
    private static String createProject(AndroidWebInterface phone, String name, String caseNumber) {
        // The page's JSON has one stage, stageid 101 and stageorder 1; the name and case number
        // are pasted in as they are, so they must not contain quotes.
        phone.createproject("{\"name\":\"" + name + "\",\"projecttype\":1,\"stages\":[{\"stageid\":101,\"stageorder\":1,"
                + "\"info\":{\"casenumber\":\"" + caseNumber + "\",\"court\":\"天河区人民法院\"}}]}");
        // The toast helper returns the text list's string, so the success text is compared inside
        // brackets.
        waitFor(() -> ShadowToast.getLatestToast() != null && "[保存成功]".equals(toast()));
        // Looks the id up by name among the server store's projects; if no project has that name,
        // get() throws NoSuchElementException and the test fails.
        return ProjectHandler.of(SERVER.store()).projects.values().stream().filter(p -> p.name.equals(name)).findFirst().get().id;
    }

    @Test
    public void theLitigationCasesOfACertifiedLawyerAndTheirPage() {
        // Set on the server's user before the login, so the profile later shows the certified
        // state this test waits for.
        SERVER.store().userForPhone("13800000116").authState = 2;
        LarkActivity activity = openMeTab("13800000116");
        createProject(bridge(web(activity.getWindow().getDecorView())), "王五买卖合同纠纷", "(2026)粤0106民初88号");
        activity.findViewById(R.id.id_click_person).performClick();
        // "more" does nothing until both the certification and my profile (its account line) have arrived
        waitFor(() -> texts(top(activity).getView()).containsAll(java.util.Arrays.asList("已认证", "13800000116")));
        activity.findViewById(R.id.id_click_more).performClick();
        waitFor(() -> top(activity).getClass().getSimpleName().equals("MyDetailMoreFragment"));
        assertEquals("CustomWebViewFragment2 https://mall-h5.example/#/pages/service/suit/suit?token="
                + SPUtils.getInstance().getString("shoplogintoken"), open(activity, R.id.id_tv_user_anli));
    }

    @Test
    public void thePageCreatesAndOpensAProject() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the project screen's images
        Store.User u = SERVER.store().userForPhone("13800000117"); // the stored login (a fresh UI login's delayed
        SpUserTable.getInstance().setGuideState(false);                // keyboard call hits the gone login page)
        SpUserTable.getInstance().getUserSp().put("identify", String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(SERVER.store().newToken(u));
        LarkActivity activity = start();
        AndroidWebInterface phone = bridge(web(activity.getWindow().getDecorView()));
        // An empty case number is accepted; the returned id is the one the next two bridge calls
        // open.
        String id = createProject(phone, "赵六借款纠纷", "");

        phone.openProject(id);
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains("赵六借款纠纷"));
        // Backing out first means the wait below cannot pass on the project screen that is already
        // on top.
        activity.onBackPressed();
        phone.startproject(id, "101"); // a filing started on the page: the project at that stage
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains("赵六借款纠纷"));
    }

    @Test
    public void thePageOpensTheChatOfTheFirstProject() {
        Store.User u = SERVER.store().userForPhone("13800000118");
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put("identify", String.valueOf(u.userid));
        // Unlike the previous test, this stored login also puts a sig in the user preferences.
        SpUserTable.getInstance().getUserSp().put("sig", SERVER.store().newSig(u));
        SpUserTable.getInstance().setToken(SERVER.store().newToken(u));
        LarkActivity activity = start();
        AndroidWebInterface phone = bridge(web(activity.getWindow().getDecorView()));
        createProject(phone, "孙七租赁纠纷", "");
        // An empty id still opens a chat; the check below expects the group of the project just
        // created.
        phone.openChat("");
        waitFor(() -> top(activity) instanceof MsgChatFragment);
        assertTrue(texts(top(activity).getView()).contains("委协[咨询]孙七租赁纠纷")); // its first stage's client group
    }

    /** The utilcode toast's text (ToastUtils shows its own view). */
    private static String toast() {
        idle();
        // The text list's toString wraps the texts in brackets, which is why expected toasts are
        // written as "[...]".
        return String.valueOf(texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void thePageJumpsIntoNativeScreens() throws Exception {
        LarkActivity activity = startLoggedIn("13800000115");
        AndroidWebInterface phone = bridge(web(activity.getWindow().getDecorView()));
        ShadowActivity shadow = shadowOf(activity);

        // Each bridge call is followed by idle() so its navigation has run before the top fragment
        // is checked.
        phone.gotoJiSuanQi(1);
        idle();
        assertTrue(top(activity) instanceof CalculateBaseFragment);
        phone.identityAuthentication();
        idle();
        assertTrue(top(activity) instanceof MyDetailFragment);
        phone.openNotificationSettings();
        idle();
        assertTrue(top(activity) instanceof PermissionSettingFragment);
        assertTrue(SPUtils.getInstance().getBoolean("isMsgset"));

        phone.previewPicture("[{\"url\":\"https://mall-api.example/a.png\",\"index\":0},"
                + "{\"url\":\"https://mall-api.example/b.png\",\"index\":1}]");
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("[https://mall-api.example/a.png, https://mall-api.example/b.png]", preview.getStringArrayListExtra("urls").toString());
        // Of the two entries' indexes, the started preview carries 1 in its "index" extra.
        assertEquals(1, preview.getIntExtra("index", 0));

        phone.callService("https://kefu.example/chat?from=mall");
        idle();
        Intent service = shadow.getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("https://kefu.example/chat?from=mall", service.getStringExtra("customServiceUrl"));

        // a file the page lists that was downloaded before opens in a viewer
        File pdf = new File(Api.downLoadFilePath + "/F7.pdf/F7.pdf");
        // The file lives at downLoadFilePath/F7.pdf/F7.pdf: a folder named after the file with the
        // file inside, so the folder is made first.
        pdf.getParentFile().mkdirs();
        // Only the PDF header bytes are written; ISO-8859-1 maps each of these characters to one
        // byte.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes("ISO-8859-1"));
        // With the file already present, the bridge starts an ACTION_VIEW intent typed
        // application/pdf.
        phone.openfile("F7", "起诉状", "pdf", "https://api.service.example/app/file/F7.pdf");
        idle();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // the checks the bridge makes on what the page hands over
        phone.createproject("");
        assertEquals("[数据出错了]", toast());
        // A JSON object with no image address gets the failure toast shown below.
        phone.saveImage("{}");
        assertEquals("[保存失败:图片地址错误]", toast());
    }
}
