package BraviVik;

/**
 * What Scroll.updateKey saw this tick: the row tapped (-1 for none), whether the pointer is
 * still down in the area, and whether a tap finished on a row.
 */
public class ScrollResult {
    public int selected = -1;
    public boolean isDowning;
    /**
     * Reset each tick; true only in the tick a tap lands on an item.
     */
    public boolean isFinish;
}
