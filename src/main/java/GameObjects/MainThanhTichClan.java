package GameObjects;

/**
 * A clan achievement: its icon id, name and count.
 */
public class MainThanhTichClan {
    public int id;
    public String nameThanhTich;
    public int num;

    /**
     * Stores the values as given; nothing is checked.
     */
    public MainThanhTichClan(int id, String nameThanhTich, int num) {
        this.id = id;
        this.nameThanhTich = nameThanhTich;
        this.num = num;
    }
}
