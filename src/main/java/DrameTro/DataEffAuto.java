/*
 * Holds a short id, a removal time and a byte payload set after construction.
 */
package DrameTro;

public class DataEffAuto {
    public short id;
    public long timeremove;
    public byte[] data;
    public DataEffAuto(int paramIndex) {
        this.id = (short)paramIndex;
    }
    
     public void setdata(byte[] data){
      this.data = data;
  }
}
