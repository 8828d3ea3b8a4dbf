/*
 * Shows a full-screen dialog with options to transfer a role to host or to manager. Each option
 * appears only when the caller's matching flag is true. Picking an option closes the dialog and
 * calls setHost or setManager. The outside area and the dismiss row only close it.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmero.xw.business.R;

public class TransferPersonPowerWindow {

    public static TransferPersonPowerWindow create(){
        return new TransferPersonPowerWindow();
    }

    /**
     * isHost and isManager only control which option rows are visible. With both false, only the
     * dismiss row and the outside area are left.
     */
    public void showWindow(Context context, boolean isHost, boolean isManager, final TransferListener listener){
        DialogWindowFullScreen.create().showWindow(context, R.layout.ppw_task_transfer, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View layout, final Dialog dialog) {
                LinearLayout id_ln_out_side = layout.findViewById(R.id.id_ln_outside);
                LinearLayout id_ln_host = layout.findViewById(R.id.id_ln_host);
                LinearLayout id_ln_manager = layout.findViewById(R.id.id_ln_manager);
                LinearLayout id_ln_dis = layout.findViewById(R.id.id_ln_dis);
                id_ln_dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // GONE removes the row from layout and from touch handling. The click listener
                // attached below stays on the row, but a hidden option cannot trigger its
                // callback.
                if(!isHost){
                    id_ln_host.setVisibility(View.GONE);
                }
                if(!isManager){
                    id_ln_manager.setVisibility(View.GONE);
                }
                id_ln_out_side.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Dismissal happens before the listener runs, so the dialog closes even if setHost
                // throws. The listener has no null check and must be non-null here.
                id_ln_host.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.setHost();
                    }
                });
                id_ln_manager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.setManager();
                    }
                });
            }
        });
    }



    /**
     * setHost and setManager are each called only from their own option row, after the dialog has
     * been dismissed.
     */
    public interface TransferListener{
        void setHost();
        void setManager();
    }
}
