package Build_Usa;

import Main.GameCanvas;

/**
 * Switch of the US build; off in this build.
 */
public class Usa_Server {
    public static boolean isUsa_server = false;

    /** On the US build the server list is the region's list under the list address. */
    public static void setLinkIp() {
        if (isUsa_server) {
            GameCanvas.linkIP = GameCanvas.linkIP + "usa";
        }
    }
}
