package Skill;

import CLib.mGraphics;
import CLib.mImage;

import GameObjects.GameData;

import Model.FrameImage;

/**
 * One skill of the player's class as the skill list (29) gives it. Id is its index in the class
 * (0..Player.MaxSkill-1); mLvSkill holds one entry per level; typeSkill is 0 attack, 1 buff.
 */
public class Skill_2 {
    public int Id;
    public String name;
    public short iconId;
    public byte typeSkill;
    public byte typeBuff;
    /** Minimum time in ms before the next skill may be sent after this one. */
    public short performDur;
    public LvSkill[] mLvSkill;

    /** Draws the skill's icon, a 20x20 frame of the icon sheet, at (x, y) with the anchor. */
    public void paint(mGraphics g, int x, int y, int anchor) {
        // The sheet is loaded on the first paint and then shared through GameData by every skill.
        if (GameData.imgSkillIcon == null) {
            GameData.imgSkillIcon = new FrameImage(mImage.createImage("/interface/iconskill.png"), 20, 20);
        }
        // If the sheet did not load, the icon is skipped instead of drawn.
        if (GameData.imgSkillIcon.imgFrame != null && GameData.imgSkillIcon.imgFrame.image != null) {
            // iconId is the frame number within the 20x20 grid of the sheet.
            GameData.imgSkillIcon.drawFrame(iconId, x, y, 0, anchor, g);
        }
    }
}
