/*
 * Round-trips conversation-list stages through MessageDataController. Each helper call first sets
 * the current user in the shared preferences, then saves that user's stages if any are given, then
 * loads them back through the controller's callback. The save and the load are asynchronous, so
 * the helper waits on a latch queued on utilcode's single pool and then polls for the callback.
 * The tests check that a user's load returns only that user's stages with their groups, and that a
 * second save replaces the user's earlier stages.
 */
package com.fenmero.xw.business.main.mvp.model;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import lark.AppTest;

import org.junit.Test;

/** The conversation list's cache: greenDAO tables through MySQLiteOpenHelper, per user, groups under their stage. */
public class MessageDataControllerTest extends AppTest {

    /**
     * Builds one stage with one MsgConversation per group id, in the order given; the project name
     * comes from the id, e.g. id 2 gives "project 2".
     */
    private static MsgListDataEntity stage(long id, String user, String... groupIds) {
        MsgListDataEntity stage = new MsgListDataEntity().setUserid(user);
        stage.setId(id);
        stage.setProjectname("project " + id);
        List<MsgConversation> groups = new ArrayList<>();
        for (String g : groupIds) {
            MsgConversation c = new MsgConversation().setUserid(user);
            c.setGroupid(g);
            groups.add(c);
        }
        stage.setGroups(groups);
        return stage;
    }

    private static List<MsgListDataEntity> saveAndLoad(String user, MsgListDataEntity... stages) throws InterruptedException {
        // Set before the save and the load, so both calls act for this user; the tests switch
        // users only through this key.
        SPUtils.getInstance("spusertabname").put("identify", user);
        // With no stages the helper skips saving and only loads, which is how the tests read a
        // cache back.
        if (stages.length > 0) {
            MessageDataController.getInstance().saveMsgDataToDb(new ArrayList<>(Arrays.asList(stages)));
            CountDownLatch saved = new CountDownLatch(1);
            ThreadUtils.getSinglePool().execute(saved::countDown); // the save's one thread runs this after it
            // Blocks until the marker task has run, so the load below starts only after the save.
            saved.await();
        }
        AtomicReference<List<MsgListDataEntity>> loaded = new AtomicReference<>();
        MessageDataController.getInstance().loadMsgDbData(loaded::set);
        waitForCallback(loaded);
        return loaded.get();
    }

    private static void waitForCallback(AtomicReference<?> ref) throws InterruptedException {
        // Polls up to 200 rounds of 10 ms plus an idle step each; if no callback arrives, the loop
        // just ends and the caller reads null.
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void savedStagesComeBackPerUserWithTheirGroups() throws InterruptedException {
        saveAndLoad("7", stage(1, "7", "g1", "g2"), stage(2, "7", "g3"));
        List<MsgListDataEntity> other = saveAndLoad("8", stage(3, "8", "g4"));
        assertEquals(1, other.size());
        assertEquals("g4", other.get(0).getGroups().get(0).getGroupid());

        List<MsgListDataEntity> mine = saveAndLoad("7");
        assertEquals(2, mine.size());
        for (MsgListDataEntity s : mine) {
            List<String> ids = new ArrayList<>();
            for (MsgConversation c : s.getGroups()) ids.add(c.getGroupid());
            // Stage 1 must come back with g1 then g2 and stage 2 with g3 alone, so group order
            // within a stage has to survive the round trip.
            assertEquals(s.getId() == 1 ? Arrays.asList("g1", "g2") : Arrays.asList("g3"), ids);
        }
    }

    @Test
    public void savingAgainReplacesTheUsersCache() throws InterruptedException {
        saveAndLoad("9", stage(4, "9", "a"), stage(5, "9", "b"));
        saveAndLoad("9", stage(6, "9", "c"));
        List<MsgListDataEntity> now = saveAndLoad("9");
        assertEquals(1, now.size());
        assertEquals("c", now.get(0).getGroups().get(0).getGroupid());
    }
}
