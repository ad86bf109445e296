/*
 * Immutable key, value and type strings, each set once in the constructor.
 */
package app.tracking;

public class Triplet {
    public final String key;
    public final String value;
    public final String type;

    public Triplet(String key, String value, String type){
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
