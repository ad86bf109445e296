package app.tracking;

import com.nip.proto.PushProto;

/** Schemas of the push payloads the app registers handlers for. */
public enum SchemaType {
    RECOMMEND_ANDROID_PUSH_SCHEMA_V1(StringDecoder.decode(""), PushProto.AndroidCustomData.class);

    /** The type name a push event carries (PushEvent.getType()). */
    private final String type;
    /** The message class whose payload the event holds. */
    private final Class<?> clazz;

    SchemaType(String type, Class<?> clazz) {
        this.type = type;
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public static SchemaType valueOfString(String type) {
        for (SchemaType schemaType : values()) {
            if (schemaType.type.equals(type)) {
                return schemaType;
            }
        }
        return null;
    }
}
