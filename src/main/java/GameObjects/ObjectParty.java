package GameObjects;

/**
 * A party member as the server reports it: where it is, and whether it has left.
 */
public class ObjectParty {
    public String name;
    public int idMap;
    public int x, y;
    public boolean isRemove;

    /**
     * isRemove starts false; once it is set, MainParty.update drops the member.
     */
    public ObjectParty(String name, int idMap, int x, int y) {
        this.name = name;
        this.idMap = idMap;
        this.x = x;
        this.y = y;
    }
}
