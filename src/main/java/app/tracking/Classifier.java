package app.tracking;

/** Marks a type that classifies values (a class or a type parameter). */
public interface Classifier {
}
