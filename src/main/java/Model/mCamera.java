package Model;

/**
 * A scrolling offset (xCam, yCam) that glides toward (xTo, yTo), kept within 0..limit.
 */
public class mCamera {
    public int xCam, yCam, xTo, yTo, xLimit, yLimit;

    public void setAll(int xLimit, int yLimit, int x, int y) {
        this.xLimit = xLimit;
        this.yLimit = yLimit;
        // Camera and target start equal, so the first frame does not glide from an old position.
        xCam = xTo = x;
        yCam = yTo = y;
    }

    /** Sets the target, clamped to the limits. */
    public void moveCamera(int x, int y) {
        xTo = clamp(x, xLimit);
        yTo = clamp(y, yLimit);
    }

    private static int clamp(int v, int limit) {
        if (v < 0) {
            v = 0;
        }
        // a negative limit (content smaller than the view) wins over 0
        if (v > limit) {
            v = limit;
        }
        return v;
    }

    private static int step(int cam, int to) {
        int d = to - cam;
        if (d == 0) {
            return cam;
        }
        // a third of the distance per tick, at least one pixel
        int s = d / 3;
        if (s == 0) {
            s = d > 0 ? 1 : -1;
        }
        return cam + s;
    }

    public void UpdateCamera() {
        // Clamping after the step keeps the camera in range even while the limits shrink under it.
        xCam = clamp(step(xCam, xTo), xLimit);
        yCam = clamp(step(yCam, yTo), yLimit);
    }

    /** Glides without the clamp, for the character strip that wraps past its ends. */
    public void UpdateCameraCreate() {
        // Neither the target nor the position is clamped, so values may go below 0 or past the
        // limits.
        xCam = step(xCam, xTo);
        yCam = step(yCam, yTo);
    }
}
