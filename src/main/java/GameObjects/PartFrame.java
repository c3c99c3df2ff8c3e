package GameObjects;

public class PartFrame{
	/**
	 * Offset of this frame's image from the drawing origin.
	 */
	public short dx;
	public short dy;
	public byte flip;
	/**
	 * id của hình ảnh được cắt trong file
	 */
	public byte idSmallImg;
	
	/**
	 * Starts at 0 for every frame; the constructor never sets it.
	 */
	public byte onTop = 0;
	
	public PartFrame(short dx, short dy,byte idSmallImg){
		this.idSmallImg = idSmallImg;
		this.dx = dx;
		this.dy = dy;
	}
}
