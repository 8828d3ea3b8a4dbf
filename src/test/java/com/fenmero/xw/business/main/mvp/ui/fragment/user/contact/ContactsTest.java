/*
 * Tests friends and contacts between two Store users, run against SERVER. Each test creates users
 * in the Store and seeds server-side state such as friend requests or friendships. It then logs
 * one user in by writing the values a login stores and drives the screens by tapping shown text.
 * Results are checked on screen, after letting lists lay out, and in the Store's applies and
 * friendship records.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.squareup.picasso.PicassoProvider;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.time.Duration;
import java.util.List;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContactsTest extends AppTest {

    /** Stores what the login stores for this account, then starts the program as the launcher does. */
    private LarkActivity startAs(Store.User u) {
        Store store = SERVER.store();
        // Each value is freshly issued by the Store for u, so the server treats the app's requests
        // and IM login as coming from that user.
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(store.newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, store.newSig(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        Robolectric.setupContentProvider(PicassoProvider.class); // as Android does from the manifest entry
        return start();
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        shown(root);
        View v = find(root, text);
        // Labels are often plain TextViews inside a clickable row, so walking up the parents
        // reaches the view that handles the click. Text that is not found leaves v null, and the
        // assert then lists every text under root.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    /** The texts of a view tree after a frame has passed (lists lay out their rows on a frame). */
    private static List<String> shown(View view) {
        // Advancing the main looper's clock by 50 ms runs the frame callbacks that bind new rows,
        // which a plain idle does not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(view);
    }

    private static View find(View view, String text) {
        // Depth-first, and the first match wins. Text is compared after trim, so padded labels
        // still match, but a partial match does not; visibility is not checked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the me tab and its 通讯录 (ContactsFragment), as the user does. */
    private ContactsFragment openContacts(LarkActivity activity) {
        tap(activity.getWindow().getDecorView(), "我的");
        // The contacts entry on the me tab pushes ContactsFragment, which must then be on top.
        activity.findViewById(R.id.id_ln_contracts).performClick();
        idle();
        return (ContactsFragment) top(activity);
    }

    @Test
    public void findAUserByPhoneAndAskToBeFriends() throws InterruptedException {
        Store.User a = SERVER.store().userForPhone("13800000001");
        Store.User b = SERVER.store().userForPhone("13800000002");
        b.name = "李律师";
        LarkActivity activity = startAs(a);
        tap(activity.getWindow().getDecorView(), "办公");
        activity.findViewById(R.id.iv_work_more_float_ball).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_add_friend).performClick();
        idle();
        AddContactFragment add = (AddContactFragment) top(activity);

        add.ed_search.setText(b.phone);
        // Calling onEditorAction with DONE runs the search as the keyboard's done key would.
        add.ed_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> shown(add.rv).contains("李律师"));
        // Exactly one row: the phone search matches only b.
        assertEquals(1, add.rv.getAdapter().getItemCount());
        tap(add.rv, "李律师");
        ContactEmendationFragment detail = (ContactEmendationFragment) top(activity);
        assertTrue(shown(detail.getView()).toString(), shown(detail.getView()).contains(b.phone));
        detail.ln_friend.performClick();
        waitFor(() -> top(activity) == add);
        // The request is checked in the Store as an apply record from a to b.
        assertTrue(SERVER.store().applies.values().stream().anyMatch(r -> r.from == a.userid && r.to == b.userid));
        settle(); // the request's own reload of the search

        add.ed_search.setText("13900000000"); // nobody has this phone
        add.ed_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A phone nobody has empties the list rather than keeping the earlier result.
        waitFor(() -> add.rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void acceptARequestAndBothAreFriends() {
        Store.User a = SERVER.store().userForPhone("13800000011");
        Store.User b = SERVER.store().userForPhone("13800000012");
        a.name = "王委托";
        b.name = "赵律师";
        // The request from a to b exists before b starts, so b sees the new-friends dot right
        // away.
        SERVER.store().apply(a.userid, b.userid);
        LarkActivity activity = startAs(b);
        ContactsFragment contacts = openContacts(activity);
        View dot = activity.findViewById(R.id.id_img_friend_count);
        assertEquals(View.VISIBLE, dot.getVisibility());

        tap(contacts.getView(), "新的朋友");
        ContactApplyFragment applies = (ContactApplyFragment) top(activity);
        waitFor(() -> shown(applies.mRv).contains("王委托"));
        applies.mRv.findViewById(R.id.id_ln_apply).performClick();
        waitFor(() -> shown(applies.mRv).contains("已添加"));
        // Going back from the request list must refresh the contacts list with the new friend.
        activity.onBackPressed();
        idle();
        waitFor(() -> shown(contacts.recyclerView).contains("王委托"));
        activity.onBackPressed();
        // Once the request has been accepted and contacts are left, the dot must disappear.
        waitFor(() -> dot.getVisibility() == View.GONE);

        // Finishing b's activity and starting again as a shows the friendship from a's side too,
        // loaded from the server.
        activity.finish(); // the other user now has the first as a friend
        ContactsFragment theirs = openContacts(startAs(a));
        waitFor(() -> shown(theirs.recyclerView).contains("赵律师"));
    }

    @Test
    public void deleteAFriend() {
        Store.User a = SERVER.store().userForPhone("13800000021");
        Store.User b = SERVER.store().userForPhone("13800000022");
        b.name = "钱律师";
        // apply returns the request and pass accepts it, so a and b start out as friends.
        SERVER.store().pass(SERVER.store().apply(a.userid, b.userid));
        LarkActivity activity = startAs(a);
        ContactsFragment contacts = openContacts(activity);
        waitFor(() -> shown(contacts.recyclerView).contains("钱律师"));

        tap(contacts.recyclerView, "钱律师");
        ContactEmendationFragment detail = (ContactEmendationFragment) top(activity);
        detail.ln_friend.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top(activity) == contacts && !shown(contacts.recyclerView).contains("钱律师"));
        // The Store no longer holds a friendship between a and b.
        assertNull(SERVER.store().friendship(a.userid, b.userid));
    }
}
