// Stand-in for PopupWindowList (com.zengyu.popupwindowlist, no published artifact): a ListPopupWindow of plain text rows
// anchored to a view; row clicks go to the item click listener.
package com.zengyu.popupwindowlist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

public class PopupWindowList {
    private final Context context;
    private final ListPopupWindow popup;
    private List<String> itemData;
    private AdapterView.OnItemClickListener listener;

    public PopupWindowList(Context context) {
        this.context = context;
        this.popup = new ListPopupWindow(context);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    public void setItemData(List<String> data) {
        itemData = data;
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
    }

    public void setModal(boolean modal) {
        popup.setModal(modal);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (itemData != null) {
            popup.show();
        }
    }

    public void hide() {
        popup.dismiss();
    }
}
