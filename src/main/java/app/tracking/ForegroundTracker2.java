package app.tracking;

/** Told when an activity of the app resumes or pauses, to follow whether the app is in front. */
interface ForegroundTracker2 {
    void onResume();

    void onPause();
}
