/*
 * Describes a sale entry with an id and a price. Quantity and category are narrowed to short and
 * byte when given, and fields left out by a constructor keep Java's default of zero.
 */
package GameObjects;

public class item_sell {
     public short id;
    public  int price;
    public short soluuong;
    public byte cat;
    public item_sell(short id, int price) {
        this.id = id;
        this.price = price;
    }
    public item_sell(){

    }
    public item_sell(short id, int price, int soluong) {
        this.id = id;
        this.price = price;
        this.soluuong= (short) soluong;
    }
        public item_sell(short id, int price, int soluong, int cat) {
        this.id = id;
        this.price = price;
        this.soluuong= (short) soluong;
        this.cat=(byte) cat;
    }
}
