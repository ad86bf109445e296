/*
 * Contract for a privacy setting: its storage key and a default chosen by a flag.
 */
package app.tracking;

/**
 * 隐私政策键值对的设置接口类
 */
public interface PrivacySetting {

    public abstract String getKey();

    public abstract Object getDefaultValue(boolean useDefault);
}
