/*
 * Shows one ChanquanEntity for the zhuhu_id taken from the hosting activity's intent. onCreateView
 * inflates and caches the layout, binds five text views and builds the response handler, and
 * onViewCreated then sends the request. On a 000 result the handler stores the first parsed entry
 * and writes it to the views.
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
import com.sollefen.entity.ChanquanEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;
import com.sollefen.utils.Sys;

import java.util.List;

import org.json.JSONObject;

public class ChanquanFragment extends Fragment {
    private ChanquanEntity entity;
    private View rootView;
    private String zhuhu_id;
    private MyJsonHttpResponseHandler responseHandler;
    private TextView gongsiTv, guanlianfangwuTv, jiaofuriqiTv, lianxidianhuaTv, zhuyaolianxirenTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls on this instance, so a fragment
        // whose view is recreated reuses the same views and their last shown text.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuhuinfo_chanquan_fragmentlayout, null);
        }
        // A view can have only one parent, so a cached view still attached to an old container is
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // initHandler must run here, because onViewCreated follows onCreateView and passes
        // responseHandler to the request.
        initView();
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
        // A new request is sent each time the view is created.
        zhuhu_id = getActivity().getIntent().getStringExtra("zhuhu_id");
        RequestParams params = new RequestParams();
        params.put("zhuhu_id", zhuhu_id);
        MyHttpService.post("chanquan", params, responseHandler);
    }

    private void initHandler() {
        responseHandler = new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                // A missing result key reads as "" and, like any code other than 000, leads to no
                // update.
                if (response.optString("result", "").equals("000")) {
                    List<ChanquanEntity> list = JSON.parseArray(
                            response.optString("chanquan", ""), ChanquanEntity.class);
                    // Only the first parsed entry is shown; an empty or null list leaves the views
                    // as they were.
                    if (list != null && list.size() > 0) {
                        entity = list.get(0);
                        setViews();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, e, errorResponse);
            }
        };
    }

    private void initView() {
        gongsiTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_gongsi);
        guanlianfangwuTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_guanlianfangwu);
        jiaofuriqiTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_jiaofuriqi);
        lianxidianhuaTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_lianxidianhua);
        zhuyaolianxirenTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_zhuyaolianxiren);
    }

    private void setViews() {
        if(entity != null) {
            gongsiTv.setText(Sys.isCheckNull(entity.getChanquanRen()));
            guanlianfangwuTv.setText(Sys.isCheckNull(entity.getGlfw()));
            jiaofuriqiTv.setText(Sys.isCheckNull(entity.getJiaofuDate()));
            lianxidianhuaTv.setText(Sys.isCheckNull(entity.getLxdh()));
            zhuyaolianxirenTv.setText(Sys.isCheckNull(entity.getZylxr()));
        }
    }
}
