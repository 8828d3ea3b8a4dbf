/*
 * Declares the single-method callbacks that DaoInterface stores. Each boolean flag is true when
 * the matching async operation completed successfully.
 */
package com.fenmero.xw.business.main.db.util;

import java.util.List;

public class IdbStatus {

    interface OnQueryAllInterface<T> {
        void onQueryAllBatchInterface(List<T> list);
    }

    interface OnUpdateInterface<T> {
        void onUpdateInterface(boolean flag);
    }

    interface OnIsertInterface<T> {
        void onIsertInterface(boolean flag);
    }

    interface OnQuerySingleInterface<T> {
        void onQuerySingleInterface(T t);
    }

    interface OnDeleteInterface<T> {
        void onDeleteInterface(boolean flag);
    }
}
