/*
 * Process-wide registry of activities kept in a stack and reached through a lazily created,
 * synchronized singleton. addActivity pushes an activity, and finishActivity both removes one and
 * finishes it. finishAllActivity repeats that from the top of the stack until the stack is empty.
 */
package com.sollefen.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加界面到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除并关闭界面
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() on an activity that is already finishing, so calling this from that
            // activity's own finish path does not finish it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // finishActivity removes the peeked activity, so the stack shrinks on every pass and
            // the loop ends.
            finishActivity(activityStack.peek());
        }
    }
}
