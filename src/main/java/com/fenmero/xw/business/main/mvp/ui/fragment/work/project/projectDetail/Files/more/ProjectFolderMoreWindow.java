/*
 * Popup menu for a project folder, anchored to the bottom end of a given view with an x offset of
 * -30. showWinodw shows it, then finds its rows, sets the visibility label from the current state
 * and routes taps to the CallBack. The delete row is hidden, so only the visibility row can be
 * tapped.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.more;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.business.R;

import razerdp.basepopup.BasePopupWindow;

public class ProjectFolderMoreWindow extends BasePopupWindow {

    public static ProjectFolderMoreWindow create(Context context, int width, int height){
        return new ProjectFolderMoreWindow(context,width,height);
    }
    private ProjectFolderMoreWindow(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.ppw_project_folder_more);
    }

    public void showWinodw(View view, boolean isMemberVis, CallBack callBack){
        setPopupGravity(Gravity.END|Gravity.BOTTOM);
        setOffsetX(-30);
        showPopupWindow(view);

        // Views are looked up after showPopupWindow on each call; setOnClickListener replaces any
        // earlier listener, so repeated shows do not stack handlers.
        LinearLayout ln_mamber_vis = (LinearLayout) findViewById(R.id.id_ln_membervis);
        LinearLayout ln_delete = (LinearLayout) findViewById(R.id.id_ln_delete);
        TextView tv_ismember = (TextView) findViewById(R.id.id_tv_ismember);

        if(isMemberVis){
            tv_ismember.setText("设为委托人(不)可见");
        }else{
            tv_ismember.setText("设为委托人可见");
        }

        ln_mamber_vis.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   // With a null callback a tap does nothing and the popup stays open.
                   if(callBack!=null){
                       callBack.setMemberVis();
                       dismiss();
                   }
              }
        });

        ln_delete.setVisibility(View.GONE);
        ln_delete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(callBack!=null){
                     callBack.deleteFolder();
                     dismiss();
                 }
             }
        });

    }

    public interface CallBack{
        void setMemberVis();
        void deleteFolder();
    }
}
