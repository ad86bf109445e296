/*
 * Reflective view of a callable: its signature, visibility and modifiers. It is invoked with
 * positional arguments through call, or with an argument map through callBy.
 */
package app.tracking;

import java.util.List;
import java.util.Map;

public interface ReflectCallable<R> extends Annotated {
  List<Object> getTypeParameters();

  TypeInfo getReturnType();

  List<Object> getParameters();

  Visibility getVisibility();

  boolean isFinal();

  boolean isOpen();

  boolean isAbstract();

  boolean isSuspend();

  R call(Object... args);

  R callBy(Map<Object,? extends Object> args);
}
