package Model;

public class Vector2 {
    public float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public void add(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** Scales to length 1; a zero vector stays zero. */
    public void normalize() {
        float len = (float) Math.sqrt(x * x + y * y);
        // Skipping a zero length avoids a 0/0 that would turn both fields into NaN.
        if (len != 0) {
            x /= len;
            y /= len;
        }
    }

    /** b - a: the way from a to b (TabLottery moves a along it towards b). */
    public static Vector2 substract(Vector2 a, Vector2 b) {
        // The result is b minus a, even though a is named first.
        return new Vector2(b.x - a.x, b.y - a.y);
    }

    public static float distance(Vector2 a, Vector2 b) {
        // The order of a and b does not matter here.
        float dx = a.x - b.x, dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
