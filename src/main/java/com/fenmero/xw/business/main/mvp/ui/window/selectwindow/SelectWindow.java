/*
 * Shows a full-screen dialog that lists items and reports the one tapped. showWindow asks
 * DialogWindowFullScreen to inflate the dialog_select layout. In its callback it wires a dismiss
 * area and a list whose adapter wraps the caller's items. Tapping a row closes the dialog and
 * hands that item to the listener. Instances hold no state, so create just returns a fresh object.
 */
package com.fenmero.xw.business.main.mvp.ui.window.selectwindow;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindowFullScreen;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class SelectWindow {
    public static SelectWindow create() {
        return new SelectWindow();
    }

    public void showWindow(Context context, final List<ItemBean> data, final TransferListener listener) {
        DialogWindowFullScreen.create()
                .showWindow(context, R.layout.dialog_select, new DialogWindowFullScreen.DialogListener() {
                    @Override
                    public void listenerCallBack(View view, final Dialog dialog) {
                        RecyclerView id_select_rv = (RecyclerView) view.findViewById(R.id.id_select_rv);
                        LinearLayout id_ln_dis = (LinearLayout) view.findViewById(R.id.id_ln_dis);
                        // Tapping this area closes the dialog without calling the listener, so the
                        // caller hears nothing on cancel.
                        id_ln_dis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        final SelectWindowAdapter windowAdapter = new SelectWindowAdapter(R.layout.item_select_dialog, data);
                        // The layout manager is built with the application context rather than the
                        // dialog's context.
                        id_select_rv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
                        id_select_rv.setAdapter(windowAdapter);

                        windowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Dismisses first, then reports; with a null listener the tap just
                                // closes the dialog.
                                dialog.dismiss();
                                if (listener != null) {
                                    // Takes the item from the adapter's data at the tapped
                                    // position, not from the data parameter directly.
                                    listener.CallBack(windowAdapter.getData().get(position));
                                }
                            }
                        });
                    }
                });
    }

    public interface TransferListener {
        void CallBack(ItemBean itemBean);
    }

    /**
     * A row's display text plus an int type that the adapter never shows; the type goes back to
     * the caller unchanged with the chosen item.
     */
    public static class ItemBean {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public ItemBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getContent() {
            return content;
        }

        public ItemBean setContent(String content) {
            this.content = content;
            return this;
        }
    }

}
