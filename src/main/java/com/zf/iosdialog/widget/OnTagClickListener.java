package com.zf.iosdialog.widget;

import android.view.View;

/**
 * Called once for each tap on a tag in a FlowTagLayout.
 */
public interface OnTagClickListener {
    /**
     * @param parent view that hosts tags
     * @param view item view
     * @param position position of item, from 0
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
