/*
 * Runnable that clears the stored user table and then opens LoginFragment from the activity of the
 * callback's fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;

class ShoppingWebLoginStart implements Runnable {
    final ShoppingWebCallback outer;

    ShoppingWebLoginStart(ShoppingWebCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Runs before the login screen opens, so it starts with no stored user.
        SpUserTable.getInstance().clearUserTable();
        LogUtils.i("Fragment: --------------");
        this.outer.fragment.getProxyActivity().start(LoginFragment.create());
    }
}
