package com.fenmero.xw.business.main;

import static org.junit.Assert.assertTrue;

import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.GuideFragment;

import lark.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuide() {
        LarkActivity activity = start();
        System.out.println(top(activity) + " " + texts(activity.getWindow().getDecorView()));
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof GuideFragment);
    }
}
