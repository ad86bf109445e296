/*
 * Mutable holder for one public String value, null until assigned.
 */
package app.tracking;

public class ValueHolder {
    //存储的对象值
    public String value;
}
