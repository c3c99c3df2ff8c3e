package GameObjects;

/**
 * A cooldown: value is the time left in ms (counted down by Player.updateDelaySkill from
 * timebegin), limit the full length, for drawing the cooldown shade.
 */
public class DelaySkill {

    public int value;
    public int limit;
    public long timebegin;
    public byte typeSkill;
    public boolean isSkillAttack;

    /**
     * All fields start at 0, i.e. no time left.
     */
    public DelaySkill() {
    }
}
