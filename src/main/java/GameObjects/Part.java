/*
 * Holds one part's position as short x and y, plus a byte image id.
 */
package GameObjects;

public class Part{
	
	public short x;
	public short y;
	
	public byte idPartImage;

}
