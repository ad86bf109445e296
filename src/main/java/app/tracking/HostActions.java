package app.tracking;

import android.content.Context;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

public interface HostActions {
    Constants constants = Constants.instance;

    void addDetailListener(int i, DetailListener detailListener);

    void addStateCallback(int i, AdStateCallback adStateCallback);

    void cancel(int i);

    void clear();

    AdFactory getFactory();

    AdShowable getAd(int i);

    AdProvider getProvider();

    String getName();

    boolean hasAd(int i);

    void loadAd(Context context, int i, AdProgressListener adProgressListener, AdActionCallback adActionCallback, Action2 action2, StateListener stateListener);

    void open(int i, WKBaseMaterialViewCompat materialView, AdListener2 adListener, AdActionCallback actionCallback, DetailListener detailListenter);

    void release(int i);

    void setActionListener(ActionListener actionListener);

    public interface ActionListener {
        void onHide();

        void onShow();
    }

    public interface DetailListener extends Listener {
        void onLoad(AdMaterial adMaterial);

        void onOpen();
    }

    public interface Listener {
    }

    public interface StateListener extends Listener {
        void onEnter();

        void onUpdate(AdCallback adCallback);
    }

    final class Constants {
        private static String primaryTag;
        private static String quaternaryTag;
        private static String secondaryTag;
        private static String tertiaryTag;

        static final Constants instance;

        private Constants() {
        }

        public final String getPrimaryTag() {
            return primaryTag;
        }

        public final String getSecondaryTag() {
            return secondaryTag;
        }

        public final String getTertiaryTag() {
            return tertiaryTag;
        }

        public final String getQuaternaryTag() {
            return quaternaryTag;
        }

        static {
            primaryTag = StringDecoder.decode("");
            secondaryTag = StringDecoder.decode("");
            tertiaryTag = StringDecoder.decode("");
            quaternaryTag = StringDecoder.decode("");
            instance = new Constants();
            primaryTag = StringDecoder.decode("");
            secondaryTag = StringDecoder.decode("");
            tertiaryTag = StringDecoder.decode("");
            quaternaryTag = StringDecoder.decode("");
        }
    }

}
