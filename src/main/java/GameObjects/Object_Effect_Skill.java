package GameObjects;

import Skill.Monster_Skill;

/**
 * One target of a skill: its object id and typeObject (tem), the hp shown on it, and the monster
 * skill that hits it.
 */
public class Object_Effect_Skill {

    public short ID;
    public byte tem;
    public int hpShow;
    public Monster_Skill skillMonster;

    public Object_Effect_Skill(short ID, byte tem) {
        this.ID = ID;
        this.tem = tem;
    }

    /**
     * hpShow is the number shown on the hit. At 0, the default, Pet.addAttackEffect shows the
     * spark alone.
     */
    public Object_Effect_Skill(short ID, byte tem, int hpShow) {
        this(ID, tem);
        this.hpShow = hpShow;
    }
}
