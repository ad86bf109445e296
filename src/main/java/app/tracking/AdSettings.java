/*
 * Plain mutable holder for an ad unit, an ID and a label.
 */
package app.tracking;

public class AdSettings {
    public String adUnit;
    public String id;
    public String label;
}
