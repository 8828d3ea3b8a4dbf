/*
 * Builds a popup that fills the screen width and the height left over after the status bar and
 * action bar, and inflates the group member layout as its content. Callers get an instance only
 * through create, because the constructor is private.
 */
package com.fenmero.xw.business.main.tencentIm.ui.contacts;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.xw.business.R;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TimSingleMemberWindow extends BasePopupWindow {


    private TimSingleMemberWindow(Context context, int width, int height) {
        super(context, width, height);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.window_group_member );
    }

    public  static TimSingleMemberWindow  create(Context  context){
        int  width= ScreenUtils.getScreenWidth();
        // Example: a 2000-pixel screen with a 60-pixel status bar and a 140-pixel action bar gives
        // a popup height of 1800 pixels.
        int  height=ScreenUtils.getScreenHeight()- BarUtils.getStatusBarHeight() - BarUtils.getActionBarHeight();
        return  new  TimSingleMemberWindow(context,width,height);
    }

    // 成员选择回调接口
    public  interface   SelectMemberListener{
        void callBack(List<V2TIMUserFullInfo>  selectGruopEntities);
    }

    public  void   show(String  mTitile, SelectMemberListener  selectMemberListener){




    }


}
