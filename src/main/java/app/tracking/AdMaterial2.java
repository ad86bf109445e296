package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;

public class AdMaterial2 {
    public String htmlContent;
    public String filePath;
    public String fileName;
    public int frameCount;
    public int index;
    public String h5Url;
    public String thumbUrl;
    public ArrayList<String> jsFiles = new ArrayList<>();
    public ArrayList<String> cssFiles = new ArrayList<>();

    public boolean hasContent() {
        return !TextUtils.isEmpty(h5Url) || !TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(thumbUrl);
    }
}
