/*
 * Integer constants 0, 1 and 2 naming tab, shop-menu and item-shop kinds.
 */
package GameScreen;

public class TabAll extends MainScreen {

	public static final int TAB = 0;
	public static final int MENUSHOP = 1;
	public static final int ITEMSHOP = 2;

}
