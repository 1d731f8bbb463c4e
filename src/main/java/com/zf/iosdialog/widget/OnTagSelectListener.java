package com.zf.iosdialog.widget;

import java.util.List;

/**
 * Receives the whole list of selected positions on every change.
 */
public interface OnTagSelectListener {

    /**
     * Invoked when selected positions changed
     * @param parent view that hosts tags
     * @param selected position list of selected tags
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selected);
}
