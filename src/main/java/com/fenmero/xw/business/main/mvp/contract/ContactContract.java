/*
 * MVP contract for contacts: the view receives the whole loaded result as one ContactsEntivity,
 * and the model adds nothing to IModel.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;

/**
 * 联系人
 */
public interface ContactContract {
    interface View extends IView {
        void getContactsSuccess(ContactsEntivity data);
    }

    interface Model extends IModel {


    }
}
