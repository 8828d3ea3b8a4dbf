// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable (com.chad.library, not in the served 3.x): an item whose sub
// items BaseQuickAdapter.expand/collapse insert after it or remove.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
