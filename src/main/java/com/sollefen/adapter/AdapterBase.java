/*
 * Base list adapter that owns its own ArrayList and answers the BaseAdapter count, item and id
 * calls from it, while subclasses build each row in getExView using the inflater created once from
 * the activity. Callers grow the list with setData and empty it with clearData, and both methods
 * notify the attached list view so that it redraws.
 */
package com.sollefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter 基类：持有自己的数据列表，行视图交给 getExView
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    /**
     * setData copies the elements in with addAll, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<T> mList = new ArrayList<T>();
    private final LayoutInflater mInflater;

    public AdapterBase(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after clearData and a reload the same id can refer to a
        // different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent, mInflater);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);

    /**
     * 追加数据
     */
    public void setData(List<T> list) {
        // Appends rather than replaces: setData([a]) followed by setData([b]) leaves [a, b]. A
        // null list adds nothing but still triggers a redraw.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
