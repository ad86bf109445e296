/*
 * Lets callers observe every activity in the application by wrapping a LifecycleListener in an
 * Application.ActivityLifecycleCallbacks adapter that forwards each event to it. The tracker holds
 * the Application and, on API 14 and above, a LifecycleRegistrar. The registrar registers each
 * adapter with the platform and keeps it in a set, so unregister can remove them all at once.
 * Below API 14 no registrar exists, so register returns false and unregister does nothing.
 * LifecycleListener methods default to no-ops, so a subclass overrides only the events it needs.
 */
package app.tracking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * To track activity lifecycle.
 */
public class ActivityLifecycleTracker {

    /**
     * 监听器
     */
   public static abstract class LifecycleListener {
        /**
         * 启动
         *
         * @param a Activity
         */
        public void onStarted(Activity a) {}

        /**
         * 创建
         *
         * @param a    Activity
         * @param args Bundle
         */
        public void onCreated(Activity a, Bundle args) {}

        /**
         * 停止
         *
         * @param a Activity
         */
        public void onStopped(Activity a) {}

        /**
         * 暂停
         *
         * @param a Activity
         */
        public void onPaused(Activity a) {}

        /**
         * 恢复
         *
         * @param a Activity
         */
        public void onResumed(Activity a) {}

        /**
         * 保存状态
         *
         * @param a    Activity
         * @param args Bundle
         */
        public void onSaveInstanceState(Activity a, Bundle args) {}

        /**
         * 销毁
         *
         * @param a Activity
         */
        public void onDestroyed(Activity a) {}
    }

    /**
     * app实例
     */
  private  final Application application;

    /**
     * 生命周期回调
     */
    private  LifecycleRegistrar registrar;

    public ActivityLifecycleTracker(Context context) {
        // Any Context works, such as an Activity or Service, because the application context is
        // taken. The cast fails with a ClassCastException if that context is not an Application.
        this.application = (Application) context.getApplicationContext();
        //初始化注册器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // ActivityLifecycleCallbacks exist only from API 14, so registrar stays null on older
            // devices and the later calls check for that.
            registrar = new LifecycleRegistrar(application);
        }
    }

    /**
     * 注册生命周期回调
     * @param listener 要注册的监听器
     * @return true 注册成功
     */
    public boolean register(LifecycleListener listener) {
        // Returns false when there is no registrar or when registerCallbacks finds no Application.
        // Each successful call adds a new adapter, so registering the same listener twice delivers
        // every event to it twice.
        return (registrar != null) && registrar.registerCallbacks(listener);
    }

    /**
     * 移除监听器
     */
    public void unregister() {
        if (registrar != null) {
            // Removes all adapters this tracker registered at once, not the adapters of a single
            // listener.
            registrar.unregisterAll();
        }
    }

    /**
     * 生命周期注册器
     */
    static class LifecycleRegistrar {

        /**
         * 生命周期回调
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        /**
         * Target of every register and unregister call; registerCallbacks refuses to register
         * while it is null.
         */
        final private Application application;

        LifecycleRegistrar(Application application) {
            this.application = application;
        }

        /**
         * 移除监听器
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            // Walks the adapters recorded by registerCallbacks, because the platform needs the
            // exact callback object that was registered in order to remove it.
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        /**
         * 注册生命周期回调
         *
         * @param listener 单个监听器
         * @return 是否已注册
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerCallbacks(final LifecycleListener listener) {
            if (application != null) {
                // A fresh adapter for each call, which forwards each platform callback to the
                // matching listener method with the same arguments.
                Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(Activity a, Bundle b) {
                        listener.onCreated(a, b);
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                        listener.onStarted(a);
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                        listener.onResumed(a);
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                        listener.onPaused(a);
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                        listener.onStopped(a);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle d) {
                        listener.onSaveInstanceState(a, d);
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        listener.onDestroyed(a);
                    }
                };
                application.registerActivityLifecycleCallbacks(callback);
                // Recorded after registration so unregisterAll can later hand the same object
                // back. The HashSet never merges two adapters, because each is a distinct
                // anonymous instance compared by identity.
                callbacks.add(callback);
                return true;
            }
            return false;
        }
    }
}
