/*
 * Abstract type joining WarTemplateMenu with BookmarkMenuListener, adding no members.
 */
package Menus.Menus.Templates;

import unnamed.BookmarkMenuListener;

public abstract class CurrentTemplateMenu extends WarTemplateMenu implements BookmarkMenuListener {
}
