/*
 * Shows a short piece of text as a floating effect, such as a damage, XP or HP/MP figure chosen by
 * typeNum. A constructor picks the font and the motion from the type. update is called once per
 * frame to move the text and count frames until isStop is set. paint draws it either with the
 * chosen font or with a 3D font style picked by the same type.
 */
package DrameTro;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.MainTabNew;

import Model.AvMain;
import Model.CRes;

public class EffectNum extends MainEffect{
    public static final byte COLOR_NORMAL = 0;
    public static final byte COLOR_XP = 1;
    public static final byte COLOR_FIRE = 2;
    public static final byte COLOR_PLUS_HP = 3;
    public static final byte COLOR_PLUS_MP = 4;
    public static final byte COLOR_PUT_ITEM = 5;
    public static final byte COLOR_FIRE_PERSON = 6;
    public static final byte COLOR_EFF_CRI = 7;
    public static final byte COLOR_OPTION = 8;
    public static final byte COLOR_EFF_MON_FIRE = 9;
    public static final byte COLOR_DAME_LIGHT = 10;
    public static final byte COLOR_DAME_DRAK = 11;
    String strContent;
    int typeNum;
    /**
     * Frame count at which update sets isStop. This declaration hides the field of the same name
     * in MainEffect, and update reads this one.
     */
    int fRemove;
    mFont fontPaint;
    /**
     * Only the fire, fire-person, critical and monster-fire types set this in the first
     * constructor: their text is thrown upward fast and update pulls it back down.
     */
    boolean isGravity = false;
    // velic how baox dame, h.so 1 la xp, 2 la fire, 3 plus hp, 4 plus mp,5, put item, 6 fire person
    public EffectNum(String strContent, int x, int y, int typeNum){
        this.strContent = strContent;
        this.x = x;
        this.y = y + CRes.random_Am_0(5);
        this.typeNum = typeNum;
        fontPaint = mFont.tahoma_7b_white;
        // A negative typeNum is a name-color index. It is negated and passed to
        // MainTabNew.setTextColorName, so -3 gives index 3, and paint then reaches its default
        // branch, which uses that font.
        if (typeNum < 0){
            fontPaint = MainTabNew.setTextColorName(-typeNum);
        }else{
            switch(typeNum){
                case COLOR_XP:
                    fontPaint = mFont.tahoma_7_green;
                break;
                case COLOR_FIRE:
                case COLOR_FIRE_PERSON:
                case COLOR_EFF_CRI:
                case COLOR_EFF_MON_FIRE:
                    // The gravity types keep the bold white default font here, since paint draws
                    // each of them with a 3D font helper instead.
                    isGravity = true;      
                break;
                case COLOR_PUT_ITEM:
                    fontPaint = mFont.tahoma_7_white;
                break;
                case COLOR_DAME_LIGHT:
                    fontPaint = mFont.tahoma_7b_yellow;
                break;
                 case COLOR_DAME_DRAK:
                    fontPaint = mFont.tahoma_7b_violet;
                break;
                case COLOR_OPTION:
                    fontPaint = MainTabNew.setTextColor(typeNum);
                break;
            }
        }
        // Gravity texts start with an upward speed drawn by CRes.random(11,14) and get a shorter
        // life than the slow upward drift used for every other type.
        if (isGravity){
            vy = -CRes.random(11,14);
            fRemove = CRes.random(20,25);
        }
        else{
            vy = -CRes.random(2,4);
            fRemove = CRes.random(24,32);
        }
    }
    
    /**
     * Takes gravity motion whatever typeNum is, and gets its color from indexColorName. A negative
     * typeNum passes -indexColorName to setTextColorName, COLOR_OPTION passes indexColorName to
     * setTextColor, and any other type keeps bold white.
     */
    public EffectNum(String strContent, int x, int y, int typeNum, int indexColorName){
        this.strContent = strContent;
        this.x = x;
        this.y = y + CRes.random_Am_0(5);
        this.typeNum = typeNum;
        fontPaint = mFont.tahoma_7b_white;
        vy = -CRes.random(11,14);
        isGravity = true;
        fRemove = CRes.random(20,25);
        
        if (typeNum < 0){
            fontPaint = MainTabNew.setTextColorName(-indexColorName);
        }else{
            switch(typeNum){
                case COLOR_OPTION:
                    fontPaint = MainTabNew.setTextColor(indexColorName);
                break;
            }
        }
    }

    /**
     * XP, put-item and the default branch draw with fontPaint. The other types ignore it and call
     * AvMain's 3D font helpers with a fixed style byte per type. The default covers normal,
     * option, light and dark damage and the negative name-color types.
     */
    public void paint(mGraphics mg) {
        switch (typeNum){
            case COLOR_XP:
            case COLOR_PUT_ITEM:
                fontPaint.drawString(mg, strContent,x, y, 2, false);
            break;
            case COLOR_FIRE:
                AvMain.Font3dWhite(mg, strContent, x, y, 2);
            break;
            case COLOR_FIRE_PERSON:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 4);
            break;
            case COLOR_PLUS_HP:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 5);
            break;
            case COLOR_PLUS_MP:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 1);
            break;
            case COLOR_EFF_CRI:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 2);
            break;
            case COLOR_EFF_MON_FIRE:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 6);
            break;
            default:
                fontPaint.drawString(mg, strContent,x, y, 2, false);
            break;
        }
        
    }
    /**
     * vy is raised before super.update applies it. With a start of -12 the text moves up 11, then
     * 10, reaches its peak after 12 frames and then falls. Once f reaches fRemove, isStop is set,
     * but the effect is not removed here.
     */
    public void update(){
        f ++; 
        if (isGravity){
            vy ++;
        }
        super.update();
        if (f >= fRemove)
            isStop = true;
    }
}
