/*
 * List adapter that shows each LouEntity's name in the single TextView of lou_list_item_layout,
 * inflating a row only when no recycled row is passed in. Unlike AdapterBase it keeps the caller's
 * list object itself rather than a copy. refreshList swaps that reference wholesale and then
 * notifies the list view.
 */
package com.sollefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollefen.entity.LouEntity;
import com.sollefen.ui.R;

import java.util.List;

/**
 * 楼栋列表的adapter
 */
public class LouAdapter extends BaseAdapter {

    private List<LouEntity> mList;
    private LayoutInflater inflater;

    public LouAdapter(List<LouEntity> mList, Context context) {
        // Stored by reference, so edits the caller makes to this list show up on the next redraw.
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LouEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row's layout params come from the list view rather
            // than from the XML root.
            convertView = inflater.inflate(R.layout.lou_list_item_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(getItem(position).getName());
        return convertView;
    }

    /**
     * 刷新数据
     */
    public void refreshList(List<LouEntity> cList) {
        // Replaces rather than appends; the new list becomes the one that getCount and getItem
        // read.
        mList = cList;
        this.notifyDataSetChanged();
    }
}
