package Build_Usa;

import Main.GameCanvas;

/**
 * Switch of the US build: the start setting java -DusaServer=true, read as linkIP is; off when it
 * is not given.
 */
public class Usa_Server {
    /**
     * Read once when the class loads; any value but "true" leaves it off.
     */
    public static boolean isUsa_server = "true".equals(System.getProperty("usaServer"));

    /** On the US build the server list is the region's list under the list address. */
    public static void setLinkIp() {
        if (isUsa_server) {
            GameCanvas.linkIP = GameCanvas.linkIP + "usa";
        }
    }
}
