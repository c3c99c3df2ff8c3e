/*
 * Holds an effect's short id, its raw byte payload and a removal timestamp.
 */
package GameObjects;

public class EffectData {
    public short id;
    public byte[] data;
    public long timeRemove;

    public EffectData(short id) {
        this.id = id;
    }
    public void setdata(byte[] data)
    {
        this.data=data;
    }
}
