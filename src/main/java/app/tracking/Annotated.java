/*
 * Contract for objects that expose the list of annotations attached to them.
 */
package app.tracking;

import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {
  List<Annotation> getAnnotations();
}
