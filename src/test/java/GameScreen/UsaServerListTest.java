/*
 * Starts the client as the US build, with its list served under /usa, and checks that choosing the
 * second row switches the texts to Spanish and shows the server-change notice. Both rows give the
 * same host and port, so only the row index differs.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BraviVik.iCommand;

import Build_Usa.Usa_Server;

import Main.GameCanvas;

import Model.T;
import Model.TSpain;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import testutil.Game;

/** The US build (usaServer start setting): its list is the region's, and the second row speaks Spanish. */
public class UsaServerListTest {

    @Test(timeout = 60000)
    public void theSecondServerOfTheUsBuildGivesTheSpanishTexts() throws Exception {
        HttpServer http = Game.serveList("/usa", "Viet,127.0.0.1,19200,0\nWorld,127.0.0.1,19200,1\n");
        System.setProperty("linkIP", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        System.setProperty("usaServer", "true");
        try {
            Game.start();
            // The US build starts on row 0.
            assertEquals(0, GameCanvas.IndexServer);
            List_Ip_Server_Screen list = new List_Ip_Server_Screen();
            list.Show();
            ((iCommand) list.vecChoice.elementAt(1)).perform();
            // Row 1 swaps the text table for the Spanish one.
            assertTrue(GameCanvas.t instanceof TSpain);
            assertEquals(T.TchangSv, String.join(" ", GameCanvas.currentDialog.strinfo));
        } finally {
            // Clears the properties and the static US flag so later tests in the same JVM start as
            // the plain build.
            http.stop(0);
            System.clearProperty("usaServer");
            System.clearProperty("linkIP");
            Usa_Server.isUsa_server = false;
        }
    }
}
