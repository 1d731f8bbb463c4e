/*
 * Fragment that posts the zhuhu_id from the host activity's Intent to the "zhuangxiu" endpoint and
 * shows the first record of the returned "zhuangxiu" array as three dates. The root view is built
 * once and reused. Each onCreateView looks up the TextViews again and recreates the response
 * handler before onViewCreated sends the request. A matching reply stores the record and fills the
 * views through setViews.
 */
package com.sollefen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.entity.ZhuangxiuEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;
import com.sollefen.utils.Sys;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows the first renovation record from the "zhuangxiu" endpoint for the zhuhu_id taken from the
 * host activity's Intent.
 */
public class ZhuangxiuFragment extends Fragment {
    private ZhuangxiuEntity entity;
    private View rootView;
    private String zhuhu_id;
    private MyJsonHttpResponseHandler responseHandler;
    private TextView sqDateTv, yjwcDateTv, wcDateTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the first inflated view so that later onCreateView calls return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuhuinfo_zhuangxiu_fragmentlayout, null);
        }
        // Detaches a reused root from its previous container, because adding a view that already
        // has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        initHandler();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zhuhu_id = getActivity().getIntent().getStringExtra("zhuhu_id");
        RequestParams params = new RequestParams();
        params.put("zhuhu_id", zhuhu_id);
        MyHttpService.post("zhuangxiu", params, responseHandler);
    }

    private void initHandler() {
        responseHandler = new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                // Only a "000" result that has at least one record updates the views; any other
                // reply leaves the previous text in place.
                if (response.optString("result", "").equals("000")) {
                    List<ZhuangxiuEntity> list = JSON.parseArray(
                            response.optString("zhuangxiu", ""), ZhuangxiuEntity.class);
                    if (list != null && list.size() > 0) {
                        // Records after the first one in the array are ignored.
                        entity = list.get(0);
                        setViews();
                    }
                }
            }
        };
    }

    private void initView() {
        sqDateTv = (TextView) rootView.findViewById(R.id.zhuangxiu_sqDate);
        yjwcDateTv = (TextView) rootView.findViewById(R.id.zhuangxiu_yjwcDate);
        wcDateTv = (TextView) rootView.findViewById(R.id.zhuangxiu_wcDate);
    }

    private void setViews() {
        // Each date goes through Sys.isCheckNull before it is displayed. entity is assigned just
        // before setViews is called, so it is not null here.
        sqDateTv.setText(Sys.isCheckNull(entity.getSqDate()));
        yjwcDateTv.setText(Sys.isCheckNull(entity.getYjwcDate()));
        wcDateTv.setText(Sys.isCheckNull(entity.getWcDate()));
    }
}
