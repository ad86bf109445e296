package app.tracking;

public final class SessionConfig {
  private int sessionId;
  private int level;
  private BannerSize policy;
  private boolean enabled;
  private String tag;
  private AdCategory client;

  public SessionConfig(int sessionId){
    this.sessionId = sessionId;
    level = 1;
  }

  //getter/setter
  public final int getSessionId() {
    return sessionId;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final int getLevel() {
    return level;
  }

  public final void setPolicy(BannerSize policy) {
    this.policy = policy;
  }

  public final BannerSize getPolicy() {
    return policy;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final String getTag() {
    return tag;
  }

  public final void setCustomParameter(String value) {
    setTag(value);
  }

  public final AdCategory getClient() {
    return client;
  }

  /** Config id of the placement (its slot in the settings store). */
  public final int getVersion() { return getSessionId(); }
  /** The placement id as text (ad reports). */
  public final String getType() { return String.valueOf(getSessionId()); }
  public final String getPayload() { return getType(); }
  /** Text naming the placement in error reports. */
  public final String getMessage() { return describe(); }
  public final int getCode() { return getSessionId(); }

  public final boolean isEncrypted() { return isEnabled(); }

  /** Short text of the placement for reports: its id, and its tag when set. */
  public final String describe() {
    return tag != null && tag.length() > 0 ? sessionId + "/" + tag : String.valueOf(sessionId);
  }

}
