/*
 * Mutable holder for a URL list; urls stays null until it is assigned.
 */
package app.tracking;

import java.util.ArrayList;

public class UrlList {

    public ArrayList<String> urls;
}
