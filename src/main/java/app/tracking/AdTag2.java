/*
 * Wraps one public string value with no behavior of its own.
 */
package app.tracking;

public class AdTag2 {

    public String value;
}
