package app.tracking;

/** Something a kit's start waits for. */
interface Requirement {
}
