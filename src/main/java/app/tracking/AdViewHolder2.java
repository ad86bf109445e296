package app.tracking;

import android.view.View;

public interface AdViewHolder2 {

    View getView();

    void loadImage();

    void onDetach();

    boolean isReady();
}
