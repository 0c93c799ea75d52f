/*
 * Fragment base class holding a label and a count. setFragmentTitle and setScreenTitle only store
 * the label; they do not change any visible title.
 */
package com.valmeza.android.storemanager.commons;

import com.valmeza.android.storemanager.core.BaseFragment;

public class PrintOptions extends BaseFragment {
    /**
     * Protected, so subclasses may set it directly without setCount.
     */
    protected int count;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFragmentTitle(String title) {
        setLabel(title);
    }

    public void setScreenTitle(String title) {
        setLabel(title);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Re-shows the tab's data; tabs that share data with their host override it.
     */
    protected void refresh() {
    }
}
