/*
 * Holds a creative's title, name and URL list; it counts as valid only when both name and title
 * are non-empty, whatever urls holds.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;

public class AdCreative {
    public String title;
    public String name;
    public ArrayList<String> urls;

    public boolean isValid() {
        return !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.title);
    }
}
