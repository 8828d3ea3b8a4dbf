package lark;

import static org.junit.Assert.assertNotNull;

import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;

import org.junit.Test;

/**
 * The start command (README, "Start"): runs the stand-in server in-process, starts LarkActivity as the launcher does
 * and prints what the screen shows.
 */
public class StartLark extends AppTest {

    @Test
    public void startLark() {
        LarkActivity activity = start();
        assertNotNull(activity);
        System.out.println("backend: " + SERVER.url());
        // top(activity) can be null when no fragment is shown; printing null keeps the run going
        // instead of throwing on getClass.
        System.out.println("top fragment: " + (top(activity) == null ? null : top(activity).getClass().getName()));
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
