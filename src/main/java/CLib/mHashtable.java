/*
 * A plain Hashtable under the game's own type name, adding nothing.
 */
package CLib;

import java.util.Hashtable;

public class mHashtable extends Hashtable {
}
