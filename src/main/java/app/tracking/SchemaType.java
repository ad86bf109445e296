package app.tracking;

/** Schemas of the push payloads the app registers handlers for. */
public enum SchemaType {
    RECOMMEND_ANDROID_PUSH_SCHEMA_V1
}
