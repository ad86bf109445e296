/*
 * Lazily created singleton that uses reflection to look up one declared field of ViewPager and two
 * declared fields of a class loaded by name, making each accessible and caching it. initialized
 * becomes true only after all three lookups succeed. Any exception is swallowed and leaves it
 * false, so a later init tries again, while fields found before the failure stay cached. Callers
 * should check isInitialized before using the getters, which can return null.
 */
package app.tracking;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerReflector {

    private boolean initialized;
    private Field pagerField;
    private Field firstField;
    private Field secondField;

    private ViewPagerReflector() {
    }

    public static ViewPagerReflector getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 通过反射解析并缓存所需字段，仅执行一次
     */
    public void init() {
        if (!initialized) {
            try {
                Field pagerField = ViewPager.class.getDeclaredField(StringDecoder.decode(""));
                pagerField.setAccessible(true);
                this.pagerField = pagerField;

                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                Field firstField = clazz.getDeclaredField(StringDecoder.decode(""));
                firstField.setAccessible(true);
                this.firstField = firstField;
                Field secondField = clazz.getDeclaredField(StringDecoder.decode(""));
                secondField.setAccessible(true);
                this.secondField = secondField;
                initialized = true;
            } catch (Exception e) {
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Field getPagerField() {
        return pagerField;
    }

    public Field getFirstField() {
        return firstField;
    }

    public Field getSecondField() {
        return secondField;
    }

    /**
     * The holder class is loaded on the first getInstance call, and loading it creates the single
     * instance.
     */
    static final class InstanceHolder {
        private static ViewPagerReflector instance = new ViewPagerReflector();
    }
}
