package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;

public interface ConfigProvider {
    String getLabel();

    ResolveResult resolve(ResolveRequest request);

    AdLoadListener2 getStorage();

    void setEnabled(boolean z);

    ArrayList<String> getPackageNames();

    boolean isDebug();

    String getToken();

    HashMap<Integer, String> getErrorMessages();

    String getServerUrl();

    PushSettings getPrimaryConfig();

    PushSettings getSecondaryConfig();

    HashMap<Integer, String> getCodeMessages();
}
