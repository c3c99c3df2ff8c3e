/*
 * Plain data holder for item rebuild entries. Each constructor fills only its own subset: level
 * with coin and gold prices and a value array, id with a wing value, or id with a category. The
 * other fields stay zero or null.
 */
package BraviVik;

public class DataRebuildItem {
	public short id;
	public short valueWing;
	public byte cat;
	public byte lv;
	public int priceCoin;
	public int priceGold;
	public byte[] mValue;

	public DataRebuildItem() {

	}

	public DataRebuildItem(byte lv, int priceCoin, int priceGold,
			byte[] mValue) {
		this.lv = lv;
		this.priceCoin = priceCoin;
		this.priceGold = priceGold;
		this.mValue = mValue;
	}

	public DataRebuildItem(short id, short valueWing) {
		this.id = id;
		this.valueWing = valueWing;
	}

	public DataRebuildItem(short id, byte cat) {
		this.id = id;
		this.cat = cat;
	}
}
