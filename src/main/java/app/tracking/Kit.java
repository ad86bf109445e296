/*
 * Base class for a unit of background work. initialize stores the controller, callback and
 * settings, and wraps the context in a KitContext keyed by getIdentifier and getPath. execute then
 * runs the TaskHolder on the controller's executor. Kits are ordered by KitAnnotation: a kit whose
 * annotation lists another kit's class sorts after it.
 */
package app.tracking;

import android.content.Context;

import java.io.File;
import java.util.Collection;

/**
 * 工具包接口
 */
public abstract class Kit<Result> implements Comparable {
    TaskHolder<Result> taskHolder = new TaskHolder<Result>(this) ;
    /**
     * 结果回调
     */
    ResultCallback<Result> callback;
    /**
     * 初始化控制接口
     */
   Controller controller;
   Settings2 settings;
   Context context;
   /**
     * 初始化Kit
     */
    void initialize(Context context,  Controller controller, ResultCallback<Result> callback,Settings2 st) {
        this.controller = controller;
        this.context = new KitContext(context, getIdentifier(), getPath());
        this.callback = callback;
        this.settings=st;
    }

    final void execute() {
        // initialize must run first, because controller is read here; the single null element
        // fills the Void parameter array.
        taskHolder.execute(controller.getExecutor(), new Void[] {null});
    }

    protected Settings2 getSettings() {
        return settings;
    }

    public Context getContext() {
        return context;
    }
    public Controller getController(){
        return controller;
    }
    /**
     * 工具包版本
     *
     * @return 版本号
     */
    public abstract String getVersion();

    /**
     * 数据目录
     *
     * @return 本地数据存储路径
     */
    public String getPath() {
        // For identifier "x" on Android this yields ".Fabric/x".
        return ".Fabric" + File.separator + getIdentifier();
    }
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Object another) {
        return compareKits((Kit) another);
    }
    public int compareKits(Kit another) {
        // Example: if A's annotation lists B's class and B has none, A.compareKits(B) is 1 and
        // B.compareKits(A) is -1, so B sorts first. Two kits without annotations compare equal.
        if (dependsOn(another)) {
            return 1;
        }
        if (another.dependsOn(this)) {
            return -1;
        }
        if (hasAnnotation() && !another.hasAnnotation()) {
            return 1;
        } else if (!hasAnnotation() && another.hasAnnotation()) {
            return -1;
        }
        return 0;
    }
    boolean dependsOn(Kit kit) {
        if (hasAnnotation()) {
            for (Class<?> type : annotation.value()) {
                // isAssignableFrom also matches subclasses of a listed class.
                if (type.isAssignableFrom(kit.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 工具包唯一标识
     */
    public abstract String getIdentifier();

    /**
     * 是否启用
     */
    protected boolean isEnabled() {
        return true;
    }

    protected void onCancelled(Result result) {
    }

    /**
     * 任务完成之后
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Returns a list of dependencies for this kit
     */
    protected Collection<Requirement> getDependencies() {
        return taskHolder.getRequirements();
    }


    /**
     * Kit业务, 在后台执行
     */
    protected abstract Result doInBackground();

    boolean hasAnnotation() {
        return annotation != null;
    }

    /**
     * Read once per instance from the runtime class, so the annotation on the concrete subclass is
     * the one that counts.
     */
    final KitAnnotation annotation = getClass().getAnnotation(KitAnnotation.class);
}
