/*
 * Holds an ID, an x/y position and a type that is left at 0.
 */
package GameObjects;

public class NPCMini {

	public int ID;
	public int x;
	public int y;
	public int type;

	public NPCMini(int ID_, int x_, int y_) {
		this.ID = ID_;
		this.x = x_;
		this.y = y_;
	}

}
