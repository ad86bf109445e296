package app.tracking;

/** What a Kit and AppInfo3 read from the running SDK: its version. */
interface Settings2 {
    String getSdkVersion();
}
