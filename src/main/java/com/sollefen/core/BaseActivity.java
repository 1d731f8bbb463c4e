/*
 * Base activity for the app's screens, which supplies a shared shell with a header bar and a
 * content area. Subclasses must call super.onCreate first, because it sets the shell layout and
 * looks up the header views, and then add their page through baseSetContentView. Each instance
 * registers with AppManager in onCreate and is removed in onDestroy. Start and finish calls add
 * slide animations, Umeng analytics tracks pause and resume, and an optional broadcast receiver
 * registered through registerReceiver(String[]) is routed to handleReceiver and unregistered in
 * onDestroy.
 */
package com.sollefen.core;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.sollefen.common.AppManager;
import com.sollefen.http.MyHttpService;
import com.sollefen.ui.LoginActivity;
import com.sollefen.ui.MainActivity;
import com.sollefen.ui.R;
import com.sollefen.utils.MyUtil;
import com.sollefen.view.ECProgressDialog;

/**
 * Activity 基类
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 根布局容器
     */
    protected LinearLayout umo_activity;

    /**
     * 页面内容布局容器
     */
    protected FrameLayout mFrameLayout;

    /**
     * 全局对象
     */
    protected MyApplication mUfuApplication;

    /**
     * 上次点击时间
     */
    private long firstClick = 0;

    /**
     * 标题栏
     */
    protected RelativeLayout mTitleLayout;


    /**
     * 标题
     */
    protected TextView mTtile;

    protected EditText etSearch;
    /**
     * 左边 布局
     */
    protected LinearLayout backLayout;

    /**
     * 返回
     */
    protected TextView backTv;


    /**
     * 标题栏左侧图标
     */
    protected ImageView mDownButton;

    /**
     * 右边按钮
     */
    protected TextView mRightBtn;

    /**
     * loading 框
     */
    private ECProgressDialog mLoadingDialog;

    /**
     * Looked up from the shell layout in onCreate; subclasses get it to use directly.
     */
    protected LinearLayout umo_layout;

    /**
     * 友盟统计
     */
    private final String mPageName = "UfuBaseActivity";

    /**
     * Replacing the dialog changes what showProgress and hideProgress act on; if it is set to
     * null, hideProgress does nothing but showProgress throws.
     */
    public ECProgressDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    public void setmLoadingDialog(ECProgressDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later findViewById in this class and in baseSetContentView depends on this shell
        // layout being set first.
        setContentView(R.layout.umo_layout);

        mUfuApplication = MyApplication.getInstance();
        umo_activity = (LinearLayout) findViewById(R.id.umo_activity);
        mFrameLayout = (FrameLayout) findViewById(R.id.umo_frame_layout);
        umo_layout = (LinearLayout) findViewById(R.id.umo_layout);

        // Created here, so showProgress works only after onCreate.
        mLoadingDialog = new ECProgressDialog(this);

        // This same instance is passed to AppManager.finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);

        // 登录页和主界面不设置状态栏着色
        if (!(this instanceof LoginActivity) && !(this instanceof MainActivity)) {
            //只有4.4及以上系统的手机才有效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The translucent flags exist only on KitKat (API 19) and up. The tint manager
                // below runs on every level.
                setTranslucentStatus();
            }
            // Tinting uses R.color.header_bg so the status bar matches the header; it is skipped
            // for LoginActivity and MainActivity.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.header_bg);
        }

        mTitleLayout = (RelativeLayout) findViewById(R.id.umo_header);
        backLayout = (LinearLayout) findViewById(R.id.main_header_leftlayout);
        backTv = (TextView) findViewById(R.id.main_header_leftTv);
        mDownButton = (ImageView) findViewById(R.id.main_header_lefticon);
        mRightBtn = (TextView) findViewById(R.id.main_header_righticon);

        // Clicks on the left header area reach onClick, which calls finish.
        backLayout.setOnClickListener(this);
        mTtile = (TextView) findViewById(R.id.textHeadTitle);


    }

    /**
     * The page is inflated with a null root, so its XML root params are dropped, and explicit
     * match_parent params are set instead. Each call appends another view to umo_content and does
     * not replace the one already there.
     */
    public void baseSetContentView(int layoutResId) {
        LinearLayout llContent = (LinearLayout) findViewById(R.id.umo_content);
        LayoutInflater inflaterInner = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflaterInner.inflate(layoutResId, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContent.addView(v);
    }

    /**
     * show progress
     */
    public void showProgress(String title) {
        mLoadingDialog.setPressText(title);
        mLoadingDialog.show();
    }

    /**
     * hide
     */
    public void hideProgress() {
        // The null check lets hideProgress run after the dialog has been cleared through
        // setmLoadingDialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);

        // Passes this activity to MyHttpService.stop when it is destroyed.
        MyHttpService.stop(this, true);
        System.gc();
        // unregisterReceiver throws when this receiver was never registered, and that exception is
        // swallowed here.
        try {
            MyApplication.getInstance().unregisterReceiver(internalReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On MainActivity, back must be pressed twice within 3000 ms to terminate. For example,
        // with firstClick 0, a press at 10000 gives 10000 > 3000, so the toast shows and
        // firstClick becomes 10000; a press at 11500 gives 1500 and calls onTerminate. Other
        // screens just finish. Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this instanceof MainActivity) {
                long secondClick = System.currentTimeMillis();
                if (secondClick - firstClick > 3000) {
                    MyUtil.showToast(R.string.double_click_to_exit);
                    firstClick = secondClick;
                } else {
                    mUfuApplication.onTerminate();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The slide animation must be set right after starting the activity to replace the default
        // transition.
        overridePendingTransition(R.anim.new_dync_in_from_right,
                R.anim.new_dync_out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.new_dync_in_from_right,
                R.anim.new_dync_out_to_left);
    }

    @Override
    public void finish() {
        // 判断是否是主界面
        if (this instanceof MainActivity) {
            super.finish();
        } else {
            super.finish();
            overridePendingTransition(R.anim.new_dync_in_from_left, R.anim.new_dync_out_to_right);
        }
    }

    /**
     * @param oranim 是否有动画效果
     */
    public void finish(boolean oranim) {
        // Lets a caller choose whether to use the reverse slide, whatever the activity type.
        if (oranim) {
            super.finish();
            overridePendingTransition(R.anim.new_dync_in_from_left, R.anim.new_dync_out_to_right);
        } else {
            super.finish();
        }
    }

    /**
     * 横竖切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus() {
        // Sets both the translucent status and translucent navigation flags. The annotation only
        // silences API-level lint, so callers must check the SDK level themselves, as onCreate
        // does.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    @Override
    public void onClick(View v) {
        // Compares by identity, so only the exact backLayout instance triggers finish.
        if (v == backLayout) {
            finish();
        }
    }

    /****************************************** 广播相关处理的代码 ******************************************/
    private InternalReceiver internalReceiver;

    /**
     * Intents with no action are dropped before they reach handleReceiver.
     */
    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                handleReceiver(context, intent);
            }
        }
    }

    /**
     * No-op hook; subclasses override it to react to the actions they passed to registerReceiver.
     */
    protected void handleReceiver(Context context, Intent intent) {

    }


    /**
     * 友盟监测
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Every subclass reports under the same page name, because mPageName is fixed in this
        // class.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 友盟监测
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    /**
     * A null array registers nothing. A single receiver is created on first use and reused on
     * later calls. Registration goes through the application context, so the receiver outlives the
     * activity unless onDestroy unregisters it.
     */
    protected final void registerReceiver(String[] actionArray) {
        if (actionArray != null) {
            IntentFilter intentfilter = new IntentFilter();
            for (String action : actionArray) {
                intentfilter.addAction(action);
            }

            if (internalReceiver == null) {
                internalReceiver = new InternalReceiver();
            }

            MyApplication.getInstance().registerReceiver(internalReceiver, intentfilter);
        }
    }


}
