/*
 * An empty final subclass of GuardService with no members.
 */
package app.components;

import app.tracking.GuardService;

public final class DefaultFragmentBase extends GuardService {
}
