/*
 * Plain holder for one public label string, with no behavior.
 */
package app.tracking;

public class AppInfo2 {
    public String label;
}
