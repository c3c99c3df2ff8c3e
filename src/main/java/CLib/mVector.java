package CLib;

import java.util.Vector;

/**
 * The game's Vector. The name some callers pass only labels the list at the call site.
 */
public class mVector extends Vector {

    public mVector() {
    }

    /**
     * The name is dropped, so it changes nothing about the list.
     */
    public mVector(String name) {
    }
}
