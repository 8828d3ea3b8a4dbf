/*
 * Holds the optional result callbacks that DaoUtils reports to after its asynchronous greenDAO
 * operations, with one field for each kind of operation and a plain getter and setter for each.
 * Any field may be null, in which case the matching result is dropped. DaoUtils is one shared
 * instance, so setting a callback here replaces the previous one for every caller.
 */
package com.fenmero.xw.business.main.db.util;

public class DaoInterface<T> {
    protected IdbStatus.OnQueryAllInterface<T> onQueryAllInterface;
    protected IdbStatus.OnUpdateInterface<T> onUpdateInterface;
    /**
     * The insert callback receives true only when the whole async transaction finished without an
     * exception.
     */
    protected IdbStatus.OnIsertInterface<T> onIsertInterface;
    protected IdbStatus.OnQuerySingleInterface<T> onQuerySingleInterface;
    protected IdbStatus.OnDeleteInterface<T> onDeleteInterface;

    public IdbStatus.OnQueryAllInterface<T> getOnQueryAllInterface() {
        return onQueryAllInterface;
    }

    public void setOnQueryAllInterface(IdbStatus.OnQueryAllInterface<T> onQueryAllInterface) {
        this.onQueryAllInterface = onQueryAllInterface;
    }

    public IdbStatus.OnUpdateInterface<T> getOnUpdateInterface() {
        return onUpdateInterface;
    }

    public void setOnUpdateInterface(IdbStatus.OnUpdateInterface<T> onUpdateInterface) {
        this.onUpdateInterface = onUpdateInterface;
    }

    public IdbStatus.OnIsertInterface<T> getOnIsertInterface() {
        return onIsertInterface;
    }

    public void setOnIsertInterface(IdbStatus.OnIsertInterface<T> onIsertInterface) {
        this.onIsertInterface = onIsertInterface;
    }

    public IdbStatus.OnQuerySingleInterface<T> getOnQuerySingleInterface() {
        return onQuerySingleInterface;
    }

    public void setOnQuerySingleInterface(IdbStatus.OnQuerySingleInterface<T> onQuerySingleInterface) {
        this.onQuerySingleInterface = onQuerySingleInterface;
    }

    public IdbStatus.OnDeleteInterface<T> getOnDeleteInterface() {
        return onDeleteInterface;
    }

    public void setOnDeleteInterface(IdbStatus.OnDeleteInterface<T> onDeleteInterface) {
        this.onDeleteInterface = onDeleteInterface;
    }
}
