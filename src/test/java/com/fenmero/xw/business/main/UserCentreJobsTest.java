/*
 * Exercises the "me" tab's fee calculators and its cache clearing. Each test logs in with its own
 * phone, finds the bottom tab by its label and clicks it, then checks texts and toasts. Toasts
 * from utilcode carry their own view, so their texts are read from that view and compared in the
 * bracketed list form.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab: fee calculators, clearing the cache, deleting the account. */
public class UserCentreJobsTest extends AppTest {

    /** Logs in as a user does and opens the "me" tab. */
    private LarkActivity openMeTab(String phone) {
        LarkActivity activity = startLoggedIn(phone);
        // The label is found first; the clickable tab item is the nearest ancestor tagged with an
        // Integer index.
        View tab = find(activity.getWindow().getDecorView(), "我的");
        while (!(tab.getTag() instanceof Integer)) {
            // Climbs one parent at a time; if no ancestor has such a tag, the cast fails at the
            // view root.
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle();
        return activity;
    }

    /** The TextView showing this text. */
    private static View find(View v, String text) {
        // contentEquals compares characters, so styled or Spanned text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the last toast (utilcode's ToastUtils shows its own view). */
    private static String toast() {
        idle();
        // String.valueOf renders the texts in list form, so the expected toasts below are written
        // in brackets, for example "[请输入金额]".
        return String.valueOf(texts(ShadowToast.getLatestToast().getView()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feeCalculators() {
        LarkActivity activity = openMeTab("13800000061");
        activity.findViewById(R.id.id_ln_calculate).performClick();
        idle();
        CalculateBaseFragment calc = (CalculateBaseFragment) top(activity);
        // Child fragment 0 is taken as the lawyer-fee page and child 1 as the lawsuit-fee page.
        View lawyer = calc.getChildFragmentManager().getFragments().get(0).getView();
        View lawsuit = calc.getChildFragmentManager().getFragments().get(1).getView();
        // The case-style labels load asynchronously; the buttons are pressed only once both are
        // filled.
        waitFor(() -> text(lawyer, R.id.id_tv_case_style).length() > 0 && text(lawsuit, R.id.id_tv_case_style).length() > 0);

        // The default property case; an empty amount is refused on the device
        lawyer.findViewById(R.id.id_btn_count).performClick();
        assertEquals("[请输入金额]", toast());
        ((EditText) lawyer.findViewById(R.id.id_ed_money)).setText("500000");
        lawyer.findViewById(R.id.id_btn_count).performClick();
        waitFor(() -> text(lawyer, R.id.id_tv_law_fee).length() > 0);
        // 100,000×8% + 400,000×5% = 28,000 ; 100,000×10% + 400,000×7% = 38,000 ; per case 1,000–5,000
        assertEquals("28,000.00——38,000.00", text(lawyer, R.id.id_tv_law_fee));
        assertEquals("1,000.00——5,000.00", text(lawyer, R.id.id_tv_cut_law_fee));
        // The total is formatted without thousands separators, unlike the two ranges above it.
        assertEquals("57000.00——81000.00", text(lawyer, R.id.id_tv_law_fee_all));

        // 1,000,000 sued (copied into the preserved amount)
        ((EditText) lawsuit.findViewById(R.id.id_ed_lawsuit_money)).setText("1000000");
        // Typing the sued amount fills the preserved amount as well.
        assertEquals("1000000", text(lawsuit, R.id.id_ed_close_money));
        lawsuit.findViewById(R.id.id_btn_count).performClick();
        waitFor(() -> text(lawsuit, R.id.id_tv_processing_fee).length() > 0);
        assertEquals("13,800.00元", text(lawsuit, R.id.id_tv_processing_fee));
        assertEquals("5,000.00元", text(lawsuit, R.id.id_tv_security_fee));
        assertEquals("3000.00元", text(lawsuit, R.id.id_tv_security_fee_bao));
        // The total is the sum of the three fees above: 13,800 + 5,000 + 3,000 = 21,800.
        assertEquals("21800.00元", text(lawsuit, R.id.id_tv_security_fee_all));
    }

    @Test
    public void clearCachedData() {
        LarkActivity activity = openMeTab("13800000062");
        activity.findViewById(R.id.id_ln_setting).performClick();
        idle();
        top(activity).getView().findViewById(R.id.id_ln_clear).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation dialog is checked by its text before it is accepted.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否清除信息缓存?"));
        dialog.findViewById(R.id.id_sure).performClick();
        assertEquals("[已清除数据]", toast());
        // The cached identify entry is gone after clearing.
        assertNull(CacheDoubleUtils.getInstance().getString("identify"));
        // the cache only: the user stays logged in
        assertEquals("13800000062", SpUserTable.getInstance().getUserName());
    }
}
