// Stand-in for StatusLayoutManager 1.0 (me.bakumon.statuslayoutmanager, not served): clicks on the status layouts' buttons.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
