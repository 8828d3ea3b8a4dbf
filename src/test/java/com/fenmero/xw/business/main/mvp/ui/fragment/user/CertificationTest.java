/*
 * Robolectric tests of the me tab for a logged-in user: filling in and saving the lawyer
 * certification form, the profile extras a certified lawyer may edit, and sharing a lawyer-fee
 * result. Each test starts with openMeTab, moves between screens by tapping views, and waits on
 * the fragment that top returns. It then checks the app's state against SERVER's Store, either by
 * reading Store.User fields, by posting to the server with ask, or by fetching uploaded files with
 * served. The review's outcome is played by setting a Store.User's authState in place, after which
 * screens must reload to show it.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailMoreFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle.AcBookFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle.AcLawyerFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle.AuthenticationFragment;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab: the lawyer certification, personal abilities of certified lawyers, sharing a fee calculation. */
public class CertificationTest extends AppTest {

    private LarkActivity openMeTab(String phone) {
        LarkActivity activity = startLoggedIn(phone);
        // The bottom bar's buttons carry their index as a view tag, and tag 2 opens the tab whose
        // fragment meTab returns.
        activity.getWindow().getDecorView().findViewWithTag(2).performClick();
        idle();
        return activity;
    }

    private static View meTab(LarkActivity activity) {
        // LarkBottomFragment holds the tab fragments as children; the me tab is the child that is
        // a UserFragment, and get() throws if none is attached.
        return activity.findFragment(LarkBottomFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        idle();
        // Some toasts carry a custom view instead of text. Their shown text is the joined texts of
        // that view, so both kinds compare as one plain string.
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : String.join("", texts(v));
    }

    private static void tap(LarkActivity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
        idle();
    }

    /** The row at this position of the list, laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // An unsized RecyclerView binds no rows, and findViewHolderForAdapterPosition then returns
        // null. Measuring and laying out at 1080 by 8000 pixels gives room for the rows these
        // tests reach, so those positions have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picker the screen started with this photo, as the system picker does. */
    private static void pickPhoto(LarkActivity activity, String name, byte[] bytes) throws Exception {
        // Takes the next request the activity started for a result, which must be the picker the
        // last tap opened; a null here means the tap started none.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), name);
        Files.write(photo.toPath(), bytes);
        // The result goes back to the screen that asked, as a file Uri in the cache directory, so
        // later checks can compare what was uploaded with these bytes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The app's assets (src/main/assets), added as Android finds them in the apk (the build's aapt has no -A yet). */
    private static void pickInDialog(int index) {
        // Sets the first NumberPicker in the latest AlertDialog by index and confirms with the
        // positive button. The value is a position in the picker's list, not the shown text, so
        // the screen's resulting text is what shows which entry was chosen.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void certifyAsALawyer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PicassoProvider.class); // as Android does from the manifest entry
        LarkActivity activity = openMeTab("13800000231");
        View me = meTab(activity);
        // The status line is filled once the user's data has come back; waiting on its text means
        // the certification entry is ready to open.
        waitFor(() -> "进入认证服务商身份".equals(text(me, R.id.tv_user_status)));
        me.findViewById(R.id.id_ln_ac_title).performClick();
        idle();
        AuthenticationFragment status = (AuthenticationFragment) top(activity);
        assertEquals("未验证", text(status.getView(), R.id.id_ispassed));
        tap(activity, R.id.id_rl_lawyer);
        AcLawyerFragment form = (AcLawyerFragment) top(activity);
        RecyclerView rows = form.getView().findViewById(R.id.id_rv);

        // the code's own check: nothing filled in yet
        tap(activity, R.id.id_ln_save);
        // The form's own check runs before any request, and with everything empty it refuses with
        // the photo message first.
        assertEquals("请先上传头像", toast());

        // 0 photo, 2 start date, 3 office, 4 area, 5 licence number, 6 certificate, 7 expertise
        row(rows, 0).performClick();
        idle();
        pickPhoto(activity, "me.png", new byte[]{1, 2, 3});
        // The photo row's content turns non-empty once the picked photo has been handled; that
        // value is later fetched from /app/file/.
        waitFor(() -> !((String) field(form, 0)).isEmpty());

        row(rows, 2).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 8 becomes 09 in the 2015-09-01 the form
        // shows.
        date.updateDate(2015, 8, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) row(rows, 3).findViewById(R.id.id_ed_content)).setText("明理律师事务所");
        row(rows, 4).performClick();
        idle();
        Dialog area = ShadowDialog.getLatestDialog();
        find(area.getWindow().getDecorView(), NumberPicker.class).setValue(18); // 广东省 (its first city)
        ((ViewGroup) find(area.getWindow().getDecorView(), Button.class).getParent()).getChildAt(2).performClick(); // 确定
        idle();
        ((EditText) row(rows, 5).findViewById(R.id.id_ed_content)).setText("14401201510123456");

        // the certificate's two sides, on their own screen; none picked yet is refused there
        row(rows, 6).performClick();
        idle();
        // Confirming with no photo picked must be refused on the certificate screen itself, before
        // any upload.
        tap(activity, R.id.id_comfit);
        assertEquals("请先添加证件照", toast());
        tap(activity, R.id.id_btn_base);
        pickPhoto(activity, "front.png", new byte[]{4, 5});
        tap(activity, R.id.id_btn_revert);
        pickPhoto(activity, "back.png", new byte[]{6, 7, 8});
        tap(activity, R.id.id_comfit);
        // After both sides are confirmed, the certificate screen closes itself and leaves the form
        // on top.
        waitFor(() -> top(activity) == form);
        assertEquals("上传成功", toast());

        row(rows, 7).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView expertises = pick.findViewById(R.id.id_rlv);
        row(expertises, 1).performClick(); // 刑事辩护
        row(expertises, 3).performClick(); // 劳动争议
        pick.findViewById(R.id.id_comfit).performClick();
        idle();
        // range(1, 8) leaves out the photo at position 0, whose value is a server file name
        // checked separately. The list's toString gives the bracketed, comma-and-space form
        // compared here.
        assertEquals("[律师, 2015-09-01, 明理律师事务所, 广东省,广州市, 14401201510123456, 已上传, 刑事辩护,劳动争议]",
                String.valueOf(java.util.stream.IntStream.range(1, 8).mapToObj(n -> field(form, n)).collect(java.util.stream.Collectors.toList())));

        // The photo field holds the name under which the server stored the file, and fetching it
        // back must give the three bytes that were picked.
        assertArrayEquals(new byte[]{1, 2, 3}, served((String) field(form, 0)));

        tap(activity, R.id.id_ln_save);
        // Saving sends the form and returns to the same status page instance, which must now show
        // the pending state.
        waitFor(() -> top(activity) == status && "审核中".equals(text(status.getView(), R.id.id_ispassed)));
        Store.User u = SERVER.store().userByPhone("13800000231");
        // authState is 1 right after saving; the test sets 2 below to play a passed review.
        assertEquals(1, u.authState);
        // authtype, the area as picked, and the expertise ids for list positions 1 and 3 are
        // joined with | so that one assert shows all three.
        assertEquals("1|广东省,广州市|2,4", u.auth.get("authtype") + "|" + u.auth.get("workarea") + "|" + u.auth.get("expertiseids"));
        assertArrayEquals(new byte[]{6, 7, 8}, served(u.auth.getString("certificate_back")));

        // once the review passes, the me tab shows it, and so does the status page
        u.authState = 2;
        // Leaving the status page brings back the me tab, which must reload the user and find
        // authState 2.
        tap(activity, R.id.id_cancel);
        waitFor(() -> "查看、修改认证信息".equals(text(me, R.id.tv_user_status)));
        me.findViewById(R.id.id_ln_ac_title).performClick();
        idle();
        waitFor(() -> "已验证".equals(text(top(activity).getView(), R.id.id_ispassed)));
    }

    @Test
    public void personalAbilitiesOfACertifiedLawyer() throws Exception {
        LarkActivity activity = openMeTab("13800000232");
        tap(activity, R.id.id_click_person);
        // The personal page shows the lawyer status only after loading the user; no certification
        // has been saved for this phone.
        waitFor(() -> "未认证".equals(text(top(activity).getView(), R.id.id_tv_ispassed_lvshi)));
        // not certified: "more" only tells so
        waitFor(() -> { // "more" does nothing until my profile (friend/me) has arrived
            // Each try taps again. The condition holds once the latest dialog contains the button
            // text that the code then clicks to dismiss it.
            tap(activity, R.id.id_click_more);
            return ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我知道了");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();

        Store.User u = SERVER.store().userByPhone("13800000232");
        u.authState = 2; // the review passed
        // Going back and reopening the personal page reloads the user, so the changed authState is
        // read.
        tap(activity, R.id.id_back);
        tap(activity, R.id.id_click_person);
        waitFor(() -> "已认证".equals(text(top(activity).getView(), R.id.id_tv_ispassed_lvshi)));
        waitFor(() -> { // again only once my profile has arrived
            tap(activity, R.id.id_click_more);
            return top(activity) instanceof MyDetailMoreFragment;
        });
        View more = top(activity).getView();

        tap(activity, R.id.id_rl_sx);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The picker is set by index, so the choice is checked by the text the more page then
        // shows.
        pickInDialog(4);
        assertEquals("龙", text(more, R.id.id_tv_sx));
        tap(activity, R.id.id_rl_language);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The choice is applied only after the popup's id_comfit is clicked.
        row(pick.findViewById(R.id.id_rlv), 2).performClick(); // 英语
        pick.findViewById(R.id.id_comfit).performClick();
        waitFor(() -> "英语".equals(text(more, R.id.id_tv_language)));
        tap(activity, R.id.id_ln_user_about);
        ((EditText) top(activity).getView().findViewById(R.id.id_ed_alert)).setText("十年劳动争议诉讼经验");
        tap(activity, R.id.id_btn_save);
        // Saving the about text pops back to the more page; comparing root views shows it is the
        // same page instance, now with the new text.
        waitFor(() -> top(activity).getView() == more && "十年劳动争议诉讼经验".equals(text(more, R.id.id_tv_user_about)));

        // stored: the zodiac with the mall, the rest with the profile
        JSONObject mall = ask("/api/auth/index", "token=" + SPUtils.getInstance().getString("shoplogintoken"), "");
        JSONObject me = ask("/app/api/friend/me", "", SpUserTable.getInstance().getTooken());
        // The three values come from two answers: the zodiac from the mall's auth index, and the
        // language and resume from the profile.
        assertEquals("龙|英语|十年劳动争议诉讼经验", mall.getJSONObject("data").get("shengxiao") + "|"
                + me.getJSONObject("data").get("languageids_name") + "|" + me.getJSONObject("data").get("resume"));
    }

    @Test
    public void shareAFeeCalculationToWeChat() {
        LarkActivity activity = openMeTab("13800000233");
        tap(activity, R.id.id_ln_calculate);
        CalculateBaseFragment calc = (CalculateBaseFragment) top(activity);
        // The calculator holds its pages as child fragments, and the first one is the page driven
        // here.
        View lawyer = calc.getChildFragmentManager().getFragments().get(0).getView();
        // The case style text appears once the page has its data; the test waits so that the count
        // below runs with it.
        waitFor(() -> text(lawyer, R.id.id_tv_case_style).length() > 0);
        ((EditText) lawyer.findViewById(R.id.id_ed_money)).setText("500000");
        lawyer.findViewById(R.id.id_btn_count).performClick();
        waitFor(() -> text(lawyer, R.id.id_tv_law_fee).length() > 0);
        lawyer.findViewById(R.id.id_tv_remark_share).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.wallet_share_weixin).performClick();
        // toast runs idle first, so the click's work has finished before the toast is read.
        assertEquals("请先安装微信", toast()); // no WeChat app here
        // The share dialog closes even though sharing could not start.
        assertTrue(!share.isShowing());
    }

    /** Asks the stand-in what it stored, as the app does (form body; the main API's token in Authorization). */
    private static JSONObject ask(String path, String form, String token) throws Exception {
        // setDoOutput makes this a POST. An empty form still writes a zero-length body, and an
        // empty token still sets the header, with an empty value.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", token);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private static byte[] served(String name) throws Exception {
        // Uploaded files are fetched by the name the app got back, under /app/file/ on SERVER; all
        // bytes are read so callers can compare them exactly.
        try (InputStream in = new URL(SERVER.url() + "/app/file/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Object field(AcLawyerFragment form, int position) {
        // Reads a row's value from the adapter's data rather than from its view, so rows not bound
        // still answer; the position must be within the data list.
        RecyclerView rows = form.getView().findViewById(R.id.id_rv);
        return ((com.fenmero.xw.business.main.mvp.model.entity.user.setting.AcLawyerEntivity)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(position)).getContent();
    }
}
