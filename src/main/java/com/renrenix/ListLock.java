package com.renrenix;

import java.util.List;

/** How each effect is unlocked, by filter name; stored as JSON under EFFECTS_LOCK. */
public class ListLock {
    private final List<LayoutEffects.UnLock> locks;
    private final List<String> listFilterName;

    public ListLock(List<LayoutEffects.UnLock> locks, List<String> listFilterName) {
        this.locks = locks;
        this.listFilterName = listFilterName;
    }

    public List<LayoutEffects.UnLock> getLocks() {
        return locks;
    }

    public List<String> getListFilterName() {
        return listFilterName;
    }
}
