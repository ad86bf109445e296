/*
 * An empty final subclass of CommonBase that adds no members.
 */
package app.components;

import app.core.shared.lib.CommonBase;

public final class DefaultDialogBase extends CommonBase {
}
