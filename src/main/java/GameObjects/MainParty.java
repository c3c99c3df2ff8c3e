package GameObjects;

import CLib.mVector;

/**
 * The player's party: a list of ObjectParty.
 */
public class MainParty {
    public mVector vecPartys = new mVector("MainParty vecPartys");

    /**
     * Drops members marked isRemove; returns true when nobody is left, so the party is over.
     */
    public boolean update() {
        // Walks backwards so removing an element does not shift the members still to be checked.
        for (int i = vecPartys.size() - 1; i >= 0; i--) {
            if (((ObjectParty) vecPartys.elementAt(i)).isRemove) {
                vecPartys.removeElementAt(i);
            }
        }
        return vecPartys.size() == 0;
    }
}
