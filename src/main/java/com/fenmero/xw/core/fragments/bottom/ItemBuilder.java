/*
 * Collects bottom-tab entries mapped to their fragments in a LinkedHashMap, so the tabs keep the
 * order in which they were added.
 */
package com.fenmero.xw.core.fragments.bottom;

import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.LinkedHashMap;

/**
 * 底部 tab 构建器: tab 按加入顺序排列
 */
public final class ItemBuilder {

    private final LinkedHashMap<BottomTabBean, LarkFragment> ITEMS = new LinkedHashMap<>();

    static ItemBuilder builder() {
        return new ItemBuilder();
    }

    public final ItemBuilder addItems(LinkedHashMap<BottomTabBean, LarkFragment> items) {
        ITEMS.putAll(items);
        return this;
    }

    /**
     * Returns the builder's own map, not a copy, so later addItems calls on this builder still
     * change the map a caller already holds.
     */
    public final LinkedHashMap<BottomTabBean, LarkFragment> buid() {
        return ITEMS;
    }
}
