/*
 * Lists the units of a building (ZhuhuEntity), showing each door label on a text view whose
 * background reflects the unit's status. A LayoutInflater is created once in the constructor and
 * reused, and rows are recycled through a ViewHolder kept in the view's tag. refreshList replaces
 * the backing list and notifies the list to rebind.
 */
package com.sollefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollefen.entity.ZhuhuEntity;
import com.sollefen.ui.R;
import com.sollefen.utils.ABViewUtil;

import java.util.List;

/**
 * 楼栋列表的adapter
 */
public class ZhuhuAdapter extends BaseAdapter {

    /**
     * Stored by reference; getCount and getItem index into whichever list was last set.
     */
    private List<ZhuhuEntity> mList;
    private LayoutInflater inflater;
    private Context context;

    public ZhuhuAdapter(List<ZhuhuEntity> mList, Context context) {
        this.mList = mList;
        this.context = context;
        // Built once from the context so each getView call does not need a new lookup.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ZhuhuEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            // With a null root the layout params on the XML root are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.lou_list_item_layout, null);
            vHolder.tv = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        ZhuhuEntity entity = getItem(position);

        // Statuses 0 to 4 each pick their own icon, and any other value falls back to the status-0
        // icon. Every row therefore has its background set, even when it is recycled.
        switch (entity.getStatus()) {
            case 0:
                // The drawable comes from the context's resources and is handed to
                // ABViewUtil.setBackgroundDrawable rather than set directly on the view.
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_weishou));
                break;
            case 1:
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_yishou));
                break;
            case 2:
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_jiaofu));
                break;
            case 3:
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_zhuangxiu));
                break;
            case 4:
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_ruzhu));
                break;
            default:
                ABViewUtil.setBackgroundDrawable(vHolder.tv, context.getResources().getDrawable(R.drawable.icon_weishou));
                break;
        }

        // This looks up the same item as entity, so the label and the icon always come from one
        // record.
        vHolder.tv.setText(getItem(position).getMenpai());
        return convertView;
    }


    /**
     * 刷新数据
     */
    public void refreshList(List<ZhuhuEntity> cList) {
        // Swaps the reference and calls notifyDataSetChanged so the list requests rows again.
        mList = cList;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv;
    }

}
