/*
 * Adapts a list of repair records (WxEntity) to list rows, showing title, report date, a picture
 * indicator and a status badge. Each row's action area opens WeixiuDetailActivity for that record.
 * refreshList swaps in a new list and triggers a redraw, and getCount, getItem and the click
 * handler all read whichever list is current.
 */
package com.sollefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollefen.entity.WxEntity;
import com.sollefen.ui.R;
import com.sollefen.ui.WeixiuDetailActivity;

import java.util.List;

/**
 * 维修列表适配器
 */
public class WxAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; a null list makes getCount throw.
     */
    private List<WxEntity> mList;
    private Context context;

    public WxAdapter(final List<WxEntity> mList, final Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WxEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the layout params on the XML root are not resolved against the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.wx_list_item_layout, null);
            holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            holder.textDate = (TextView) convertView.findViewById(R.id.textDate);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.action_layout = (RelativeLayout) convertView.findViewById(R.id.action_layout);
            //保存创建的视图
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WxEntity weixiu = getItem(position);
        holder.textTitle.setText(weixiu.getTitle());
        holder.textDate.setText(weixiu.getBaoxDate());
        // imageView1 is hidden on every bind, so it never appears.
        holder.imageView1.setVisibility(View.INVISIBLE);

        // A non-empty pics value shows the picture indicator; an empty one hides it.
        if (weixiu.getPics().length() > 0) {
            holder.imageView2.setVisibility(View.VISIBLE);
        } else {
            holder.imageView2.setVisibility(View.INVISIBLE);
        }

        // States 1 to 4 each get their own text and background, and states 2 and 4 share a
        // background. Any other state changes neither, so a recycled row keeps the badge it showed
        // before.
        if (weixiu.getState() == 1) {
            holder.textView2.setBackgroundResource(R.drawable.weix_list_ing);
            holder.textView2.setText("      报修中");
        } else if (weixiu.getState() == 2) {
            holder.textView2.setBackgroundResource(R.drawable.weix_list_bxing);
            holder.textView2.setText("      维修中");
        } else if (weixiu.getState() == 3) {
            holder.textView2.setBackgroundResource(R.drawable.weix_list_wcing);
            holder.textView2.setText("        完成");
        } else if (weixiu.getState() == 4) {
            holder.textView2.setBackgroundResource(R.drawable.weix_list_bxing);
            holder.textView2.setText("      待审核");
        }

        // A new listener is set on every bind because recycled rows move between positions. The
        // click reads getItem(position) when it happens, so after refreshList it resolves against
        // the new list at that position.
        holder.action_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeixiuDetailActivity.class);
                // WeixiuDetailActivity reads the record id under the key "weixiu_id".
                intent.putExtra("weixiu_id", getItem(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * 刷新数据
     */
    public void refreshList(List<WxEntity> cList) {
        // Replaces the reference and calls notifyDataSetChanged so the list asks for count and
        // rows again.
        mList = cList;
        this.notifyDataSetChanged();
    }

    /**
     * View 设置
     */
    class ViewHolder {
        public TextView textTitle;
        public TextView textDate;
        public ImageView imageView1;
        public ImageView imageView2;
        public RelativeLayout action_layout;
        public TextView textView2;
    }

}
