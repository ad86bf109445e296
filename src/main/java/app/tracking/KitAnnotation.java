package app.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the kits a kit depends on; those start first. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface KitAnnotation {
    Class<?>[] value();
}
