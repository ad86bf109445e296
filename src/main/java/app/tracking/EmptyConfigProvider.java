/*
 * ConfigProvider that answers every query with a blank value. resolve builds a new EmptyResult
 * whose key and value are empty strings, getToken returns an empty string, isDebug returns false,
 * and the other getters return null. setEnabled ignores its argument.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;

public final class EmptyConfigProvider implements ConfigProvider {

    @Override
    public ResolveResult resolve(ResolveRequest key) {
        // The key is still required to be non-null even though it does not affect the result.
        Checks.checkParameterIsNotNull(key, StringDecoder.decode("EwFVDFhf"));
        return (ResolveResult) (new EmptyResult());
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public PushSettings getPrimaryConfig() {
        return null;
    }

    @Override
    public PushSettings getSecondaryConfig() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    public String getToken() {
        // Unlike the other string getters here, the token comes back as an empty string rather
        // than null.
        return "";
    }

    @Override
    public ArrayList<String> getPackageNames() {
        return null;
    }

    @Override
    public HashMap<Integer, String> getCodeMessages() {
        return null;
    }

    @Override
    public HashMap<Integer, String> getErrorMessages() {
        return null;
    }

    @Override
    public AdLoadListener2 getStorage() {
        return null;
    }

    @Override
    public void setEnabled(boolean value) {
    }
}
