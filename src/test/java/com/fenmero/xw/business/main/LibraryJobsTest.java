/*
 * Holds three Robolectric tests. The first opens a SingleSelectWindow over two folders; confirming
 * with nothing picked must show a toast and leave the callback uncalled. Tapping row 1 and
 * confirming must then hand its id and content to the callback and close the window. The second
 * sets the test server's release to the app's own version, where no prompt may appear, then to a
 * newer one. It follows the update prompt from the office tab and from the settings page through
 * to the downloaded file, and restores the release afterwards. The third runs the database upgrade
 * from schema 1 to 2 and checks that a stored WorkFilterEntity row survives it.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity;
import com.fenmero.xw.business.main.db.daohelper.GreenDaoHelper;
import com.fenmero.xw.business.main.db.daohelper.MySQLiteOpenHelper;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.window.singleSelectText.SingleSelectTextEntivity;
import com.fenmero.xw.business.main.mvp.ui.window.singleSelectText.SingleSelectWindow;

import greendao.DaoSession;
import greendao.WorkFilterEntityDao;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that rest on the popup, update and database-upgrade libraries, through the app's own code. */
public class LibraryJobsTest extends AppTest {

    @Test
    public void singleSelectWindowHandsThePickedItemToItsCaller() {
        LarkActivity activity = start();
        List<SingleSelectTextEntivity> folders = Arrays.asList(
                new SingleSelectTextEntivity().setId("7").setContent("民事"),
                new SingleSelectTextEntivity().setId("8").setContent("刑事"));
        // Stays null until the callback fires, which the nothing-picked check relies on.
        String[] picked = new String[2];
        SingleSelectWindow window = SingleSelectWindow.create(activity);
        window.showWinodw(folders, "选择诉讼案例文件夹", "确定", (id, content) -> {
            picked[0] = id;
            picked[1] = content;
        });
        idle();
        assertTrue(window.isShowing());

        window.findViewById(R.id.id_comfit).performClick(); // nothing picked yet
        assertEquals(Arrays.asList("请先选择"), texts(ShadowToast.getLatestToast().getView()));
        assertNull(picked[0]);

        RecyclerView list = window.findViewById(R.id.id_rlv);
        // Position 1 is 刑事, with id 8.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        window.findViewById(R.id.id_comfit).performClick();
        assertEquals(Arrays.asList("8", "刑事"), Arrays.asList(picked));
        assertFalse(window.isShowing());
    }

    @Test
    public void updateCheckPromptsOnlyForANewerReleaseAndDownloadsIt() throws Exception {
        SERVER.store().setRelease(1353, "2.3.15", false); // the app's own version
        LarkActivity activity = startLoggedIn("13800000261"); // the bottom tabs check after the login
        // Waits until the log shows version code 1353; then pending work settles before the check
        // that no dialog came up.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"versioncode\":\"1353\"")));
        settle();
        // The release equals the app's version, so there is no update prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SERVER.store().setRelease(1360, "2.4.0", true);
        try {
            activity.getWindow().getDecorView().findViewWithTag(1).performClick(); // the office tab checks again
            // upgrade returns the text of the downloaded file.
            assertEquals("lark 2.4.0 (1360)", upgrade(null));
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog(); // the download's progress
            settle();
            activity.getWindow().getDecorView().findViewWithTag(2).performClick(); // me → settings → 检查更新
            idle();
            activity.findViewById(R.id.id_ln_setting).performClick();
            idle();
            top(activity).getView().findViewById(R.id.id_ln_update).performClick();
            // Passing the first download's progress dialog makes upgrade wait for a new prompt
            // instead of matching that dialog.
            assertEquals("lark 2.4.0 (1360)", upgrade(last));
        } finally { // the release is the server's, and the later tests' starts check it too
            SERVER.store().setRelease(1353, "2.3.15", false);
        }
    }

    /** Waits for the update prompt after the dialog shown before, taps 升级; the downloaded file's text. */
    private static String upgrade(AlertDialog before) throws Exception {
        // Needs a dialog other than before, and it must also be showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到2.4.0版本？", shadowOf(prompt).getTitle().toString());
        // Cleared so the wait below sees only the toast that the download shows.
        ShadowToast.reset();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("新版本已下载："));
        // substring(7) drops the seven characters of 新版本已下载：, which leaves the file path.
        return new String(Files.readAllBytes(Paths.get(toast.substring(7))), StandardCharsets.UTF_8);
    }

    @Test
    public void schemaUpgradeKeepsTheStoredRows() {
        DaoSession session = GreenDaoHelper.getInstance().getDaoSession();
        WorkFilterEntityDao dao = session.getWorkFilterEntityDao();
        dao.insert(new WorkFilterEntity(null, "10001", 1, 2, 3, 0, true));
        // Calls onUpgrade directly on the open database, from version 1 to 2.
        new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), GreenDaoHelper.DB_NAME, null)
                .onUpgrade(session.getDatabase(), 1, 2);
        // Clears greenDAO's identity scope, so loadAll reads the rows back from the table instead
        // of returning cached objects.
        session.clear();
        List<WorkFilterEntity> rows = dao.loadAll();
        assertEquals(1, rows.size());
        assertEquals("10001", rows.get(0).getUserid());
        // Checks that a middle field and the boolean survive, not only the user id.
        assertEquals(3, rows.get(0).getTaskstate());
        assertTrue(rows.get(0).getIsallread());
    }
}
