/*
 * Cache entry pairing an icon image with its id and timestamps.
 */
package GameObjects;

import CLib.mImage;

public class ImageIcon {

    public short id;
    public mImage img;
    public boolean isLoad;
 
    public long timeRemove;
    public long timeGetBack;
}
