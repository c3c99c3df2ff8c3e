package Model;

/**
 * A short moving line of a buff effect: both ends move by (vx, vy) each update, f counts the
 * updates and the line is done when f reaches fRe.
 */
public class Line {
    public int x0, y0, x1, y1, vx, vy;
    public int f, fRe;
    public int idColor;
    public boolean is2Line;

    public void setLine(int x0, int y0, int x1, int y1, int vx, int vy, boolean is2Line) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.vx = vx;
        this.vy = vy;
        this.is2Line = is2Line;
        // Only f is reset here; fRe and idColor keep whatever the caller set, so a Line can be
        // reused.
        f = 0;
    }

    /**
     * Both ends move together, so the line keeps its length and slope.
     */
    public void update() {
        x0 += vx;
        x1 += vx;
        y0 += vy;
        y1 += vy;
        f++;
    }
}
