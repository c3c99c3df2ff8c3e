/*
 * Holds one hotkey binding: an id, its type (the NULL, SKILL or POTION values), a potion type and
 * a potion icon id.
 */
package Skill;

public class HotKey {
	public short id;
	public short idIconPotion;
	
	public byte type;
	public byte typePotion;
	public static byte NULL = -1;
	public static byte SKILL = 0;
	public static byte POTION = 1;
	
	public void setHotKey(int id, int type, byte typePoition) {
		this.id = (short) id;
		this.type = (byte) type;
		this.typePotion = typePoition;
	}
	public void setIdIcon(short id)
	{
		this.idIconPotion = id;			
	}
}
