// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseMultiItemQuickAdapter (com.chad.library, not in the served 3.x): the
// row layout is chosen by the item's getItemType() from the types registered with addItemType; removeDataFromParent drops
// a sub item from its expandable parent.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) throw new IllegalStateException("no layout registered for item type " + viewType);
        return createBaseViewHolder(parent, layoutResId);
    }

    /** Removes the child from the sub items of the nearest expandable item above it that holds it. */
    protected void removeDataFromParent(T child) {
        int position = mData.indexOf(child);
        for (int i = position - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable) {
                List subItems = ((IExpandable) item).getSubItems();
                if (subItems != null && subItems.remove(child)) return;
            }
        }
    }
}
