/*
 * Shows one ZulinEntity for the zhuhu_id from the hosting activity's intent, requested under the
 * zulin key. onCreateView inflates and caches the layout, binds six text views and builds the
 * handler before onViewCreated sends the request. On a 000 result the handler keeps the first
 * entry parsed from the chuzu array and writes it to the views, combining two phone values into
 * one.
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
import com.sollefen.entity.ZulinEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.ui.R;
import com.sollefen.utils.Sys;

import java.util.List;

import org.json.JSONObject;

public class ZhulinFragment extends Fragment {
    private ZulinEntity entity;
    private View rootView;
    private String zhuhu_id;
    private MyJsonHttpResponseHandler responseHandler;
    private TextView gongsiTv, guanlianfangwuTv, jiaofuriqiTv, lianxidianhuaTv, zhuyaolianxirenTv, jiezhiriqiTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the cached view keeps the same text views and their last shown values when the
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuhuinfo_zhulin_fragmentlayout, null);
        }
        // Detaching from a previous parent is needed because a view can belong to only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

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
        // The request is repeated each time the view is created.
        zhuhu_id = getActivity().getIntent().getStringExtra("zhuhu_id");
        RequestParams params = new RequestParams();
        params.put("zhuhu_id", zhuhu_id);
        MyHttpService.post("zulin", params, responseHandler);
    }

    private void initHandler() {
        responseHandler = new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                if (response.optString("result", "").equals("000")) {
                    List<ZulinEntity> list = JSON.parseArray(
                            response.optString("chuzu", ""), ZulinEntity.class);
                    // Any entries after the first are ignored; a null or empty list leaves the
                    // views unchanged.
                    if (list != null && list.size() > 0) {
                        entity = list.get(0);
                        setViews();
                    }
                }
            }

            // Failure only defers to the base handler, so the views keep whatever text they had.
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
        jiezhiriqiTv = (TextView) rootView.findViewById(R.id.zhuhuinfo_jiezhiriqi);
    }

    private void setViews() {
        if(entity != null) {
            // The zulinRen value goes into the view bound as gongsiTv.
            gongsiTv.setText(Sys.isCheckNull(entity.getZulinRen()));
            guanlianfangwuTv.setText(Sys.isCheckNull(entity.getGlfw()));
            jiaofuriqiTv.setText(Sys.isCheckNull(entity.getJiaofuDate()));
            // Three cases: if both values pass Sys.isNotNull they show as lxdhSj/lxdhGh, e.g. A
            // and B give A/B; if only lxdhSj passes it shows alone; otherwise lxdhGh goes through
            // Sys.isCheckNull.
            if (Sys.isNotNull(entity.getLxdhSj())) {
                if (Sys.isNotNull(entity.getLxdhGh())) {
                    lianxidianhuaTv.setText(entity.getLxdhSj() + "/"
                            + entity.getLxdhGh());
                } else {
                    lianxidianhuaTv.setText(entity.getLxdhSj());
                }
            } else
                lianxidianhuaTv.setText(Sys.isCheckNull(entity.getLxdhGh()));
            zhuyaolianxirenTv.setText(Sys.isCheckNull(entity.getZylxr()));
            // yjjzDate fills jiezhiriqiTv, the extra view this layout adds.
            jiezhiriqiTv.setText(Sys.isCheckNull(entity.getYjjzDate()));
        }
    }
}
