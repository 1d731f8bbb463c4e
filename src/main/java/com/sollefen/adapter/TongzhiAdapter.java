/*
 * Binds notification (Tongzhi) items to list rows, showing each item's title, send date and an
 * unread marker. Rows are recycled: a new row is inflated only when no old view is passed in, and
 * its three text views are cached in a ViewHolder kept in the view's tag.
 */
package com.sollefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollefen.entity.Tongzhi;
import com.sollefen.ui.R;

/**
 * 通知adapter
 */
public class TongzhiAdapter<T> extends AdapterBase<T> {

    private Activity activity;

    public TongzhiAdapter(Activity act) {
        super(act);
        this.activity = act;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = convertView;
        ViewHolder holder;

        // The item is cast to Tongzhi whatever T is, so the adapter's data must hold Tongzhi
        // objects or this cast throws.
        Tongzhi obj = (Tongzhi) getItem(position);

        if (view == null) {
            // Inflating against parent with attachToRoot false lets the row's layout params be
            // resolved for the list while leaving attachment to the list itself.
            view = activity.getLayoutInflater().inflate(R.layout.item_tongzhi, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.textView1);
            holder.timeView = (TextView) view.findViewById(R.id.textView2);
            holder.readView = (TextView) view.findViewById(R.id.textView3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(obj.getTitle());
        holder.timeView.setText(obj.getSendDate());
        // An isRead of 0 shows the marker and any other value hides it; both branches are needed
        // because a recycled row keeps the visibility it was last given.
        if (obj.getIsRead() == 0) {
            holder.readView.setVisibility(View.VISIBLE);
        } else {
            holder.readView.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView readView;
    }

}
