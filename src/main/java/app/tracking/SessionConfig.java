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

  public final AdCategory getClient() {
    return client;
  }

}
