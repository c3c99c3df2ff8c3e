/*
 * Holds an image id paired with an index value.
 */
package Model;

public class InfocontenNew {
    public int index;
    public int idimage;
    public InfocontenNew(int idimage,int index)
    {
        this.idimage = idimage;
        this.index = index;
    }
}
