/*
 * Drives the app's "me" tab under Robolectric. Each test logs in with its own phone number, and
 * different numbers keep one test's server user from touching another's. The test taps views on
 * the top fragment, or on the UserFragment nested in LarkBottomFragment, and checks three things:
 * the texts shown, the latest toast, and what the test server's store holds afterwards. The photo
 * test passes activity results through BGAPhotoPickerActivity with pickPhoto, so the app gets the
 * picked file the way it would from a real picker.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.UserFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.JubaoFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.userdel.UserDelFragment4;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab: the overview, editing one's profile, reporting with photos, deleting the account. */
public class MeJobsTest extends AppTest {

    /**
     * Bottom-tab items carry their index as an Integer tag, and findViewWithTag compares with
     * equals, so the autoboxed 2 selects the me tab; idle lets the tab switch run before the
     * caller looks at it.
     */
    private LarkActivity openMeTab(LarkActivity activity) {
        activity.getWindow().getDecorView().findViewWithTag(2).performClick();
        idle();
        return activity;
    }

    /**
     * The UserFragment is a child of LarkBottomFragment rather than the top of the back stack, so
     * it is looked up there; get() throws if it is not attached, so call this after openMeTab.
     */
    private static View meTab(LarkActivity activity) {
        return activity.findFragment(LarkBottomFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get().getView();
    }

    /** The texts of the last toast (utilcode's ToastUtils shows its own view; Toast.makeText a plain text). */
    private static String toast() {
        // Runs pending main-looper work first, so a toast posted by the last tap is already
        // recorded.
        idle();
        View v = ShadowToast.getLatestToast().getView();
        // All texts inside a custom toast view are joined with no separator, so a split message
        // compares as one string.
        return v == null ? ShadowToast.getTextOfLatestToast() : String.join("", texts(v));
    }

    /**
     * Reads from the top fragment's view; it throws if the id is absent or is not a TextView.
     */
    private static String text(LarkActivity activity, int id) {
        return text(top(activity).getView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(LarkActivity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void theMeTabShowsNameRoleBalanceAndCertification() {
        // The store user is changed before startLoggedIn, so the app reads these values when it
        // first loads the profile.
        Store.User u = SERVER.store().userForPhone("13800000071");
        u.name = "王小明";
        u.money = "128.50";
        u.authState = 2; // a certified lawyer
        View me = meTab(openMeTab(startLoggedIn("13800000071")));
        waitFor(() -> "王小明".equals(text(me, R.id.id_tv_title_name)));
        assertEquals("律师", text(me, R.id.id_tv_title_identity));
        // The title view holds only part of the name: here the last two of its three characters.
        assertEquals("小明", text(me, R.id.id_tv_title));
        // The balance is shown with a ￥ prefix added to the stored string.
        waitFor(() -> "￥128.50".equals(text(me, R.id.tv_yue)));
        waitFor(() -> "查看、修改认证信息".equals(text(me, R.id.tv_user_status)));
        assertEquals("订单和接单", text(me, R.id.id_tv_order));
    }

    @Test
    public void editMyNameCompanySignatureAndSex() {
        LarkActivity activity = openMeTab(startLoggedIn("13800000072"));
        tap(activity, R.id.id_click_person);
        // The account row is filled only after the details load, so the test waits for it before
        // opening any editor.
        waitFor(() -> "13800000072".equals(text(activity, R.id.id_tv_account)));

        // each row opens its editor; the screen shows what was stored
        int[][] rows = {{R.id.id_click_name, R.id.id_tv_name}, {R.id.id_click_company, R.id.id_tv_company},
                {R.id.id_click_sign, R.id.tv_user_sign}};
        // Matched to rows by index: values[i] is typed into the editor opened by rows[i][0] and
        // then expected in rows[i][1].
        String[] values = {"李律师", "明理律师事务所", "专注劳动争议"};
        for (int i = 0; i < rows.length; i++) {
            tap(activity, rows[i][0]);
            // Every row opens an editor with the same field and save-button ids, so one lookup
            // serves all three.
            EditText field = top(activity).getView().findViewById(R.id.id_ed_alert);
            // An empty save is refused with a toast and the editor stays open, which is why the
            // same field can be filled next.
            field.setText("");
            tap(activity, R.id.id_btn_save);
            assertEquals("请输入修改内容", toast());
            field.setText(values[i]);
            tap(activity, R.id.id_btn_save);
            // Copied into effectively final locals because the lambda below cannot capture the
            // changing loop index.
            int shown = rows[i][1];
            String value = values[i];
            // Both conditions are required: the editor must have closed, back to MyDetailFragment,
            // and its row must show the saved value.
            waitFor(() -> top(activity) instanceof MyDetailFragment && value.equals(text(activity, shown)));
        }
        tap(activity, R.id.id_click_sex);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picker value 1 is shown as 女, and the store records sex as 1, as the final assertion
        // checks.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "女".equals(text(activity, R.id.id_tv_sex)));
        // stored, and the me tab shows the new name
        tap(activity, R.id.id_back);
        View me = meTab(activity);
        waitFor(() -> "李律师".equals(text(me, R.id.id_tv_title_name)));
        Store.User u = SERVER.store().userByPhone("13800000072");
        // All four stored fields are joined into one string, so a single assertion shows every
        // mismatch at once.
        assertEquals("李律师|明理律师事务所|专注劳动争议|1", u.name + "|" + u.company + "|" + u.signature + "|" + u.sex);
    }

    /** Picks a photo in BGAPhotoPicker (which asks the system picker) and hands the result back to the app. */
    private static void pickPhoto(LarkActivity activity, File photo) {
        // The app starts the photo picker for a result, and that picker starts the system picker
        // in turn. The system picker's answer is faked as RESULT_OK with the file's Uri. The photo
        // picker's own result is then handed back under the app's original intent so its request
        // code matches; the steps only work in this order.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void reportWithPhotos() throws Exception {
        LarkActivity activity = startLoggedIn("13800000073");
        activity.start(new JubaoFragment());
        idle();
        JubaoFragment jubao = (JubaoFragment) top(activity);
        // an empty report is refused on the device
        tap(activity, R.id.btn_jubao);
        assertEquals("请输入举报内容", toast());

        BGASortableNinePhotoLayout photos = jubao.getView().findViewById(R.id.bga_add_photos);
        // Each photo gets distinct bytes, so every uploaded file can be matched to the photo it
        // came from.
        byte[][] bytes = {{1, 2, 3, 4}, {5, 6, 7}};
        for (byte[] b : bytes) {
            File photo = File.createTempFile("evidence", ".jpg");
            Files.write(photo.toPath(), b);
            // Without measure and layout the grid has no child cells to click.
            photos.measure(1080, 1920);
            photos.layout(0, 0, 1080, 1920); // lays out the "+" cell
            // The "+" cell comes after the photos already added, so its index is the current data
            // size: 0 for the first pick, 1 for the second.
            photos.getChildAt(photos.getData().size()).performClick();
            pickPhoto(activity, photo);
        }
        assertEquals(2, photos.getData().size());
        // each photo is uploaded as it is picked; the mall keeps its bytes at the url it answered
        java.lang.reflect.Field f = JubaoFragment.class.getDeclaredField("imageUrlList");
        f.setAccessible(true);
        List<?> urls = (List<?>) f.get(jubao);
        // Uploads finish asynchronously, so the list fills later than the picks.
        waitFor(() -> urls.size() == 2);
        for (int i = 0; i < 2; i++) {
            // Only the path of each returned URL is kept and joined to the test server's base URL,
            // so the bytes are fetched from that server whatever host it answered; urls.get(i)
            // must hold the bytes of pick i.
            assertArrayEquals(bytes[i], new URL(SERVER.url() + new URL((String) urls.get(i)).getPath()).openStream().readAllBytes());
        }
        ((EditText) jubao.getView().findViewById(R.id.et_jubao)).setText("群内有人发布诈骗信息");
        tap(activity, R.id.btn_jubao);
        // A successful submit removes the report screen, so isAdded turning false marks
        // completion.
        waitFor(() -> !jubao.isAdded());
        assertEquals("提交成功", toast());
    }

    @Test
    public void deleteMyAccount() {
        LarkActivity activity = startLoggedIn("13800000074");
        openMeTab(activity);
        tap(activity, R.id.id_ln_deluser);
        // The bound phone is masked with four stars in place of its middle four digits.
        assertEquals("将138****0074所绑定的账号注销", text(activity, R.id.tv_phone));
        tap(activity, R.id.tv_next);
        tap(activity, R.id.id_btn_code);
        waitFor(() -> SERVER.lastCode("13800000074") != null);
        EditText code = top(activity).getView().findViewById(R.id.et_code);
        // Prefixing "x" makes the code wrong while keeping it otherwise real.
        code.setText("x" + SERVER.lastCode("13800000074"));
        tap(activity, R.id.tv_verify);
        // The wrong-code verdict comes back from the server, so the test waits for a toast to
        // exist before reading it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", toast());
        code.setText(SERVER.lastCode("13800000074"));
        tap(activity, R.id.tv_verify);
        waitFor(() -> top(activity).getView().findViewById(R.id.radio_group) != null);
        tap(activity, R.id.tv_confirm_del);
        // Confirming with no reason ticked is refused before anything is sent.
        assertEquals("请选择注销原因", toast());
        find(top(activity).getView(), RadioButton.class).setChecked(true);
        tap(activity, R.id.tv_confirm_del);
        UserDelFragment4 last = (UserDelFragment4) top(activity);

        // Advances the main looper's clock by eleven seconds, so delayed tasks posted within that
        // span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> last.getView().findViewById(R.id.tv_del_success).getVisibility() == View.VISIBLE);
        assertNull(SERVER.store().userByPhone("13800000074"));
        // The stored user id is emptied; the start below depends on that to show the login.
        assertEquals("", SpUserTable.getInstance().getUserId());
        // (its back button now leaves the app: utilcode's exitApp ends the process, so it is not tapped here)
        // the next start asks for a login
        LarkActivity again = start();
        assertTrue(String.valueOf(top(again)), top(again) instanceof LoginFragment);
    }
}
