package app.core.shared.lib;

/**
 * Common base of the default page and dialog holders (DefaultPageBase, DefaultDialogBase). It
 * declares nothing that its subclasses use.
 */
public abstract class CommonBase {
}
