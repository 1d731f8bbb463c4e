/*
 * Application subclass that records itself in a static field when created, then starts the HTTP
 * service, a default image loader and RongIM with a user-info provider. Other code reaches it
 * through getInstance to get the shared preferences, and onTerminate finishes every activity
 * registered with AppManager.
 */
package com.sollefen.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollefen.common.AppManager;
import com.sollefen.http.MyHttpService;
import com.sollefen.ui.im.SimpleUserInfoProvider;

import io.rong.imkit.RongIM;

/**
 * 全局 Application
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 本地测试 / 测试版本 / 是否有更新
     */
    public static boolean isLocal = false, isDemo = false, isUpdateAvaliable = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already returns this object while the services below start.
        instance = this;
        MyHttpService.initService();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
        // The provider is registered after RongIM.init, and the true flag asks RongIM to cache the
        // user info the provider returns.
        RongIM.setUserInfoProvider(new SimpleUserInfoProvider(), true);
    }

    /**
     * 应用的配置，登录信息与历史记录都存在这里
     */
    public SharedPreferences getSP() {
        // Every call opens the same private preferences file by name, so all callers share one set
        // of settings.
        return getSharedPreferences("wc_preferences", Context.MODE_PRIVATE);
    }

    /**
     * 退出程序：关闭所有界面
     */
    @Override
    public void onTerminate() {
        AppManager.getAppManager().finishAllActivity();
        super.onTerminate();
    }
}
