package Skill;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

/**
 * The player's skills (mSkill, from the skill list 29) and the client's skill animation tables.
 * A skill's animation id is mSkillAllClasses[class row][skill index]: rows 0..3 are the four
 * classes, row 6 the pets. mPlash, mFramePlash (the frame the hit is sent on), mRange (pixels)
 * and mEffectKill (effect type passed to GameScreen_2.addEffectKill) are indexed by animation id.
 */
public class MainListSkill {
    public static final int ROW_PET = 6;

    public static Skill_2[] mSkill = new Skill_2[0];

    public static int[][] mSkillAllClasses;
    public static int[] mPlash, mFramePlash, mRange, mEffectKill;
    /** Buff look (MainBuff type) of each class's buff skills, by skill index. */
    public static int[][] mBuffAllClasses;

    /**
     * Per class 0..3, then pets. ListSkill halves class 3's flash and hit frame, so its row holds
     * them doubled (the gun flash PLASH_SUNG_MIN_6, hit on its first shot frame 6).
     */
    static final int[] PLASH = {SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_MIN_12,
        2 * SplashSkill.PLASH_SUNG_MIN_6, SplashSkill.PLASH_NULL};
    /**
     * Class 3's 12 is twice its first shot frame 6, because ListSkill halves this row.
     */
    static final int[] FRAME_HIT = {6, 8, 12, 12, 0};
    static final int[] RANGE = {45, 45, 120, 130, 100};

    public static Skill_2 getSkillFormId(int id) {
        for (int i = 0; i < mSkill.length; i++) {
            // Null slots are skipped, and the first skill with the id wins.
            if (mSkill[i] != null && mSkill[i].Id == id) {
                return mSkill[i];
            }
        }
        // Callers get null for an id the current list does not hold.
        return null;
    }

    /** Builds the animation tables; called once at start. */
    public static void loadIndexEffKill() {
        int n = Player.MaxSkill;
        // Each of the five rows gets its own block of n animation ids. If MaxSkill were 10, class
        // 2 skill 3 would be 23, and the pets would be 40..49.
        int nAnim = 5 * n;
        mSkillAllClasses = new int[ROW_PET + 1][n];
        mPlash = new int[nAnim];
        mFramePlash = new int[nAnim];
        mRange = new int[nAnim];
        mEffectKill = new int[nAnim];
        mBuffAllClasses = new int[4][n];
        for (int row = 0; row < 5; row++) {
            // The pets are numbered as block 4 but stored in row ROW_PET.
            int[] line = mSkillAllClasses[row == 4 ? ROW_PET : row];
            for (int i = 0; i < n; i++) {
                // Row-major numbering, so anim / n gives back the block and anim % n the skill
                // index.
                int anim = row * n + i;
                line[i] = anim;
                mPlash[anim] = PLASH[row];
                mFramePlash[anim] = FRAME_HIT[row];
                mRange[anim] = RANGE[row];
                // The effect type is the animation id itself.
                mEffectKill[anim] = anim;
                if (row < 4) {
                    // Every skill of a class shares one buff look: BUFF_KIEM_1 plus the class
                    // number.
                    mBuffAllClasses[row][i] = MainBuff.BUFF_KIEM_1 + row;
                }
            }
        }
    }

    /** Cast range of the player's skill at this index. */
    public static int getRange(int idSkill) {
        // The player's clazz must name a filled row, and idSkill must be below Player.MaxSkill, or
        // the lookup throws.
        return mRange[mSkillAllClasses[GameScreen_2.player.clazz][idSkill]];
    }

    /** The direction a must face to look at b. */
    public static int setDirection(MainObject a, MainObject b) {
        int dx = b.x - a.x, dy = b.y - a.y;
        // Ties go horizontal: (5, -5) faces 3. The results are 0 down, 1 up, 2 left and 3 right.
        if ((dx < 0 ? -dx : dx) >= (dy < 0 ? -dy : dy)) {
            return dx < 0 ? 2 : 3;
        }
        return dy < 0 ? 1 : 0;
    }
}
