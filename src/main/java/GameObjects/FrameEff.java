/*
 * Groups the part lists for one effect frame, given either as one list or split into top and
 * bottom lists, along with x and y shadow values.
 */
package GameObjects;

import CLib.mVector;

public class FrameEff {

    public mVector listPart = new mVector();
    public mVector listPartTop = new mVector();
    public mVector listPartBottom = new mVector();
    public byte xShadow;
    public int yShadow;

    public FrameEff(mVector listPart) {
        this.listPart = listPart;
    }

    public FrameEff(mVector listPartTop, mVector listPartBottom) {
        this.listPartTop = listPartTop;
        this.listPartBottom = listPartBottom;
    }
}
