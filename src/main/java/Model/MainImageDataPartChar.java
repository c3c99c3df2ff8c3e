/*
 * Holds a character part's image data as two byte arrays, together with type, id and version, and
 * serializes them for saving.
 */
package Model;

import CLib.mImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class MainImageDataPartChar {
    public mImage img;
    public int count = -1;
    public long timeImageNull=0;
    public byte type;
    public short id;
    public short version;
    
    /**
     * Keeps the decoded image. isDataImg stays null here, so getSaveData on this object writes
     * only the version before the length lookup throws.
     */
    public MainImageDataPartChar(mImage img,byte[] isDataIMg)
    {
        this.img = img;
        count = 0;
        isData =isDataIMg;
    }
    public MainImageDataPartChar(byte[]isDataImg,byte[] isDataIMg,byte type,short id,short version)
    {
        this.isDataImg = isDataImg;
        count = 0;
        isData =isDataIMg;
        this.type = type;
        this.id = id;
        this.version = version;
    }
     /**
      * Writes version as a short, then isDataImg's length as an int followed by its bytes, then
      * isData's length as a short followed by its bytes; writeShort keeps only the low 16 bits of
      * that length. Any exception stops writing, and the stream returns whatever was written so
      * far.
      */
     public ByteArrayOutputStream getSaveData(){
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bas);

        try {
            ds.writeShort(version);
            ds.writeInt(isDataImg.length);
            ds.write(isDataImg);
            ds.writeShort(isData.length);
            ds.write(isData);
        } catch (Exception e) {
        }

        return bas;
    }
    public byte[] isData=null;
    public byte[] isDataImg = null;
    public MainImageDataPartChar() {
    }
}
