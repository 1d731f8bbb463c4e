/*
 * Lists FushuwuEntity rows for the zhuhu_id from the hosting activity's intent. onCreateView
 * inflates and caches the layout, creates an empty list and adapter and builds the response
 * handler, and onViewCreated then sends the request. On a 000 result the handler parses one
 * FushuwuEntity from the fushuwulist value, appends it to the shared list and notifies the
 * adapter, whose getView turns each entity's two nested lists into text.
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
import com.sollefen.entity.FushuwuEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FushuwuFragment extends Fragment {
    private String zhuhu_id;
    private View rootView;
    private ListView ruzhulistView;
    private MyJsonHttpResponseHandler responseHandler;
    private MyFushuwuAdapter mAdapter;
    private List<FushuwuEntity> fushuwulist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuhuinfo_ruzhu_fragmentlayout, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // initView runs on every onCreateView, so the list and adapter are replaced and any rows
        // added before the view was recreated are dropped.
        initView();
        // Built before onViewCreated, which passes responseHandler to the request.
        initHandler();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zhuhu_id = getActivity().getIntent().getStringExtra("zhuhu_id");
        RequestParams params = new RequestParams();
        params.put("zhuhu_id", zhuhu_id);
        MyHttpService.post("fushuwu", params, responseHandler);
    }

    private void initHandler() {
        responseHandler = new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                if (response.optString("result", "").equals("000")) {
                    // parseObject yields a single entity, so each successful response adds exactly
                    // one row, even when its nested lists hold many entries.
                    fushuwulist.add(JSON.parseObject(response.optString("fushuwulist", ""), FushuwuEntity.class));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
            }
        };
    }

    private void initView() {
        fushuwulist = new ArrayList<FushuwuEntity>();
        ruzhulistView = (ListView) rootView.findViewById(R.id.ruzhulistView);
        mAdapter = new MyFushuwuAdapter();
        ruzhulistView.setAdapter(mAdapter);
    }

    private class MyFushuwuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fushuwulist.size();
        }

        @Override
        public FushuwuEntity getItem(int position) {
            return fushuwulist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable if rows are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.zhuhuinfo_fushuwu_item_layout, null);
                viewHolder.fushuwuTv = (TextView) convertView
                        .findViewById(R.id.zhuhuinfo_fushuwu);
                viewHolder.gzwTv = (TextView) convertView
                        .findViewById(R.id.zhuhuinfo_gzw);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FushuwuEntity entity = getItem(position);
            StringBuilder builder = new StringBuilder();
            // Each name is followed by a newline, e.g. names P and Q give P, newline, Q, newline,
            // ending with a trailing line break.
            for (int i = 0; i < entity.getGzList().size(); i++) {
                builder.append(entity.getGzList().get(i).getFswName());
                builder.append("\n");
            }
            viewHolder.gzwTv.setText(builder.toString());

            StringBuilder builderfsw = new StringBuilder();
            // Each entry adds its name, a newline, then zlDate and yjjzDate joined by 至, then a
            // blank line; a name N with dates D1 and D2 gives N, newline, D1至D2, two newlines.
            for (int i = 0; i < entity.getZlList().size(); i++) {
                builderfsw.append(entity.getZlList().get(i).getFswName()).append("\n")
                        .append(entity.getZlList().get(i).getZlDate()).append("至").append(entity.getZlList().get(i).getYjjzDate());
                builderfsw.append("\n\n");
            }
            viewHolder.fushuwuTv.setText(builderfsw.toString());
            return convertView;
        }
    }

    /**
     * Holds the two text views of an inflated row so getView can refill them without looking them
     * up again.
     */
    private class ViewHolder {
        public TextView fushuwuTv;
        public TextView gzwTv;
    }
}
