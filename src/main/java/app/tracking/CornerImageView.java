package app.tracking;

import android.widget.ImageView;

/** Image view with rounded corners used for ad icons and images (ArmadaImgView, ImageViewWrapper). */
public interface CornerImageView {
    ImageView getView();

    void setCorners(float radius);

    void setCorners(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft);

    void setImageBitmapChangeListener(ImageBitmapChangeListener listener);
}
