/*
 * MVP contract for global search: each result reaches the view paired with the keyword string it
 * belongs to, and the model adds nothing to IModel.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;

/**
 * 全局搜索
 */
public interface GlobalSearchContract {
    interface View extends IView {
        void dataCallBack(String keyword, GlobalSearchEntity data);
    }

    interface Model extends IModel {


    }
}
