/*
 * MVP contract for user info: like the user center contract, its single view callback takes a
 * ContactMySelfEntivity.DataBean, and the model adds nothing.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;

/**
 * 个人信息
 */
public interface UserContract {
    interface View extends IView {

        void userDataCallBack(ContactMySelfEntivity.DataBean data);

    }

    interface Model extends IModel {


    }
}
