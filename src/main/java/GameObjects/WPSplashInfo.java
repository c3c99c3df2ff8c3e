/*
 * Holds six 4-by-8 int tables, two prefixed P0 and four prefixed PF, allocated through
 * mSystem.new_M_Int, plus one image.
 */
package GameObjects;

import CLib.mImage;
import CLib.mSystem;

public class WPSplashInfo {
    public  int[][] P0_X  = mSystem.new_M_Int(4, 8);
    public  int[][] P0_Y  = mSystem.new_M_Int(4, 8);
    public  int[][] PF_X  = mSystem.new_M_Int(4, 8);
    public  int[][] PF_Y  = mSystem.new_M_Int(4, 8);
    public  int[][] PF_W  = mSystem.new_M_Int(4, 8);
    public  int[][] PF_H  = mSystem.new_M_Int(4, 8);
    public  mImage image;
}
