/*
 * A mutable pair of integer coordinates, held in public fields.
 */
package Model;

public class Position {
    public int x, y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
