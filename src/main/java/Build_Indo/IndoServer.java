package Build_Indo;

import Main.GameCanvas;

/**
 * Switch of the Indonesian build; off in this build.
 */
public class IndoServer {
    public static boolean isIndoSv = false;

    /** On the Indonesian build the server list is the region's list under the list address. */
    public static void setLinkIp() {
        if (isIndoSv) {
            // Each call appends the suffix again, so it must run once.
            GameCanvas.linkIP = GameCanvas.linkIP + "indo";
        }
    }
}
