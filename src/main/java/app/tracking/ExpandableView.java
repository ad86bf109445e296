package app.tracking;

/** Marks a View that can be expanded; ExpandableState keeps that state for it. */
public interface ExpandableView {
}
