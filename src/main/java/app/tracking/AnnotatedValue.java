/*
 * Joins the Annotated and Classifier contracts under one type parameterised by T, and adds no
 * members of its own.
 */
package app.tracking;

public interface AnnotatedValue<T> extends Annotated, Classifier {
}
