/*
 * Keeps a process-wide stack of open Activities in a static field, reached through a lazily
 * created singleton. Entries enter through addActivity and leave through removeActivity or the
 * finish methods. The stack supports looking up the top and the entry below it, finishing single
 * screens or all screens, and unwinding to a given class. Entries whose simple class name is
 * SplashActivity decide whether to call finish() from how many entries remain. AppExit finishes
 * everything and, unless asked to stay in the background, ends the process.
 */
package com.fenlerix.bluetoothled.base.baseapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity的统一管理类
 */
public class AppManager {
    /**
     * Created along with the singleton, and addActivity also creates it if it is still null.
     */
    private static Stack<Activity> activityStack;
    /**
     * volatile so that the double-checked locking in getAppManager hands other threads a fully
     * built instance.
     */
    private static volatile AppManager instance;

    /**
     * Returns the live stack itself, so callers can change it directly.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                // The stack is created only on first construction, so later calls keep the
                // existing entries.
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    /**
     * 将activity 添加到栈中
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前activity
     */
    public Activity currentActivity() {
        try {
            // The top is the most recently added Activity; an empty stack throws
            // NoSuchElementException and a null stack throws NullPointerException, and both become
            // null here.
            return activityStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取上一个activity
     */
    public Activity preActivity() {
        // Index size - 2 is the entry just below the top. For example, with three entries it
        // returns index 1; with fewer than two entries there is none and it returns null.
        int size = activityStack.size() - 2;
        if (size < 0) {
            return null;
        }
        return activityStack.get(size);
    }

    /**
     * 结束当前activity
     */
    public void finishActivity() {
        // The stack must not be empty here, because lastElement throws instead of returning null.
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束activity操作
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The entry is always removed. finish() is called only for a SplashActivity and only
            // when at most one entry remains; any other Activity is only removed from the stack.
            activityStack.remove(activity);

            LogUtils.log(LogUtils.Type.D, "Test->", "AppManager(finishActivity)-结束1："
                +activity.getClass().getSimpleName()+"-list:"+activityStack);

            if (TextUtils.equals(activity.getClass().getSimpleName(), "SplashActivity")){
                if (activityStack.size() <= 1) {
                    activity.finish();
                }
            }
        }
    }
    /**
     * 从栈中移除activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        try {
            // Iterates over a copy because finishActivity removes from the stack, which would
            // otherwise break iteration over it.
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束所有activity
     */
    public void finishAllActivity() {
        // size is read once; the loop removes nothing and the stack is cleared afterwards.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity=activityStack.get(i);
                LogUtils.log(LogUtils.Type.D, "Test->", "AppManager(finishActivity)-结束2："
                    +activity.getClass().getSimpleName()+"-list:"+activityStack);

                // A SplashActivity is finished only while the stack holds more than one entry;
                // every other Activity is finished unconditionally.
                if (TextUtils.equals(activity.getClass().getSimpleName(), "SplashActivity")){
                    if (activityStack.size() > 1) {
                        activity.finish();
                    }
                }else {
                    activity.finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 结束所有activity(除了指定的Activity)
     *
     * @param activity 指定的activity
     */
    public void finishAllActivity(Activity activity) {
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            // Compares references, so only that exact instance is kept.
            if (null != activityStack.get(i) && activity != activityStack.get(i)) {
                Activity activity1=activityStack.get(i);
                LogUtils.log(LogUtils.Type.D, "Test->", "AppManager(finishActivity)-结束3："
                    +activity1.getClass().getSimpleName()+"-list:"+activityStack);

                // The name tested here belongs to the kept activity, not to activity1, the entry
                // being finished.
                if (TextUtils.equals(activity.getClass().getSimpleName(), "SplashActivity")){

                    if (activityStack.size() > 1) {
                        activity1.finish();
                    }
                }else {
                    activity1.finish();
                }
            }
        }
        // Afterwards the stack holds only the kept activity, even if it was not in the stack
        // before.
        activityStack.clear();
        activityStack.add(activity);
    }

    /**
     * 返回指定的Activity
     */
    public void returnToActivity(Class<?> cls) {
        // Exact class match only, so subclasses do not stop the loop; the loop relies on
        // finishActivity removing the current top before the next peek.
        while (activityStack.size() != 0 && activityStack.peek().getClass() != cls) {
            finishActivity(activityStack.peek());
        }
    }

    /**
     * 判断activity是否打开
     */
    public boolean isOpenActivity(Class<?> cls) {
        // Exact class comparison; a null stack counts as nothing open.
        if (activityStack != null) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (cls == activityStack.get(i).getClass()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the same exact-class check as isOpenActivity.
     */
    public boolean isExistActivity(Class<?> activityClass, Context context) {
        if (activityStack != null) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i).getClass() == activityClass) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 关闭应用
     *
     * @param context 上下文
     * @param isBackgroud 为false时结束进程
     */
    public void AppExit(Context context, Boolean isBackgroud) {
        try {
            finishAllActivity();
            // Any exception from finishing or from the ActivityManager call is swallowed, so the
            // finally step still runs.
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            // 忽略，仍按需退出
        } finally {
            // isBackgroud is unboxed here, so a null value throws; false ends the process with
            // System.exit(0).
            if (!isBackgroud) {
                System.exit(0);
            }
        }
    }

}
