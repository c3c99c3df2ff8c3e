/*
 * Describes a mount kind by template ID, image, level, move type and name, and offers one lazily
 * created shared instance through gI. The static frame and offset tables are left null here and
 * must be filled before any code reads them.
 */
package GameObjects;

public class MountTemplate {

	public short idTemplate ;
	public short idImage;
	public short lv;
	public byte typemove;
	public String name ="";
	/**
	 * Codes 0 to 4 name the kinds of horse mount.
	 */
	public static final byte NGUA_NAU = 0;
	public static final byte NGUA_TRANG = 1;
	public static final byte NGUA_CHIENGIAP = 2;
	public static final byte NGUA_DO = 3;
	public static final byte NGUA_DEN = 4;

	/** Creates a new instance of MountTemplate */
	public MountTemplate() {
	}

	public static MountTemplate me;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static MountTemplate gI() {
		return me == null ? me = new MountTemplate() : me;
	}
	public static byte[] speed;
	public static  byte[][] FRAME_VE_TRUOC;
	public static byte[][] DY_CHAR_STAND;
	public static byte[][] DY_CHAR_MOVE;
	public static byte[][] dx;
	public static byte[] Arr_Fly;
	public static byte[][] dy;
	public static byte[][] FRAME_MOVE_LR;
	public static byte[][] FRAME_MOVE_DOWN;
	public static byte[][] FRAME_MOVE_UP;
}
