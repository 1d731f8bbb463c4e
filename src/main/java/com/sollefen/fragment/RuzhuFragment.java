/*
 * Fragment that posts the zhuhu_id from the host activity's Intent to the "ruzhu" endpoint. On a
 * "000" result it replaces its RuzhuEntity rows with the parsed "ruzhulist" array. The root view
 * is inflated once and reused when the view is recreated. onCreateView rebuilds the list, the
 * adapter and the response handler before onViewCreated sends the request, so a handler is always
 * in place for the reply. The inner adapter reads the fragment's ruzhulist field directly, and the
 * handler changes that same list in place before notifying.
 */
package com.sollefen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.entity.RuzhuEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One list row per resident from the "ruzhu" endpoint, for the "zhuhu_id" Intent extra.
 */
public class RuzhuFragment extends Fragment {
    private String zhuhu_id;
    private View rootView;
    private ListView ruzhulistView;
    private MyJsonHttpResponseHandler responseHandler;
    private MyRuzhuAdapter mAdapter;
    private List<RuzhuEntity> ruzhulist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view built by an earlier onCreateView when the fragment is asked for its view
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuhuinfo_ruzhu_fragmentlayout, null);
        }
        // A reused root may still be attached to its old container, and adding a view that already
        // has a parent throws, so the root is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // initView runs on every call, so each view creation starts with a new empty ruzhulist and
        // a new adapter, and the handler created next writes to that same list.
        initView();
        initHandler();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the host activity's Intent rather than from fragment arguments, so
        // every fragment in that activity queries the same resident.
        zhuhu_id = getActivity().getIntent().getStringExtra("zhuhu_id");
        RequestParams params = new RequestParams();
        params.put("zhuhu_id", zhuhu_id);
        MyHttpService.post("ruzhu", params, responseHandler);
    }

    private void initHandler() {
        responseHandler = new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                // Any other result, including a missing one, leaves the rows as they were.
                if (response.optString("result", "").equals("000")) {
                    List<RuzhuEntity> list = JSON.parseArray(response.optString("ruzhulist", ""), RuzhuEntity.class);
                    // Cleared in place rather than reassigned, because the adapter reads this same
                    // list object. A "000" reply with no parsable array therefore empties the
                    // screen, since the null check below skips only the addAll.
                    ruzhulist.clear();
                    if (list != null) {
                        ruzhulist.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    private void initView() {
        ruzhulist = new ArrayList<RuzhuEntity>();
        ruzhulistView = (ListView) rootView.findViewById(R.id.ruzhulistView);
        mAdapter = new MyRuzhuAdapter();
        ruzhulistView.setAdapter(mAdapter);
    }

    /**
     * Reads the enclosing fragment's ruzhulist on every call, so it shows the list's current
     * contents without being handed a list.
     */
    private class MyRuzhuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ruzhulist.size();
        }

        @Override
        public RuzhuEntity getItem(int position) {
            return ruzhulist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // ViewHolder pattern: the three TextViews are looked up once per inflated row and
            // stored in the row's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ruzhu_item_layout, null);
                viewHolder.renTv = (TextView) convertView.findViewById(R.id.ruzhu_ren);
                viewHolder.lxdhTv = (TextView) convertView.findViewById(R.id.ruzhu_lxdh);
                viewHolder.dateTv = (TextView) convertView.findViewById(R.id.ruzhu_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RuzhuEntity entity = getItem(position);
            viewHolder.renTv.setText(entity.getRuzhuRen());
            viewHolder.lxdhTv.setText(entity.getLxdh());
            viewHolder.dateTv.setText(entity.getRuzhuDate());
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView renTv;
        public TextView lxdhTv;
        public TextView dateTv;
    }
}
