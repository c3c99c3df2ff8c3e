/*
 * Describes a rectangle x, y, w, h tagged with an ID, with every value narrowed to short.
 */
package Model;

public class MainPartImage {

    public short ID;
    public short x,  y,  w,  h;

    public MainPartImage(int ID,int x,int y,int w,int h){
        this.ID = (short)ID;
        this.x = (short)x;
        this.y = (short)y;
        this.w = (short)w;
        this.h = (short)h;
    }
}
