/*
 * Checks that the client builds its server list from the address in the linkIP system property,
 * here a local HTTP server, and that picking a row switches to that server. Each row of the served
 * text is a name, a host, a port and a trailing flag. The chosen index is stored in the
 * isIndexServer record, and the login screen comes back filled from that server's saved account.
 */
package GameScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import BraviVik.iCommand;

import CLib.mSystem;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import com.oblano.TemMidlet;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import testutil.Game;

/** The server list comes from the linkIP start setting; picking a row saves it and returns. */
public class ServerListTest {

    @Test(timeout = 60000)
    public void theListComesFromTheSettingAndAPickedServerIsKept() throws Exception {
        // Two rows: the names and hosts go into listServer and the ports into portServer, in row
        // order.
        HttpServer http = Game.serveList("/", "Viet,127.0.0.1,19200,0\nWorld,127.0.0.2,19201,1\n");
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty("linkIP", url);
        Game.start();
        // The HTTP server can stop here because Game.start has already read the list.
        http.stop(0);
        assertEquals(url, GameCanvas.linkIP);
        assertEquals(url, LogoScreen.serverListSource);
        assertArrayEquals(new String[]{"World", "127.0.0.2"}, mSystem.listServer[1]);
        assertArrayEquals(new int[]{19200, 19201}, GameCanvas.portServer);

        // Saves a remembered account for server 1 under acc1 as two UTF strings and a true flag,
        // the layout the login screen reads back once that server is chosen.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeUTF("bea");
        d.writeUTF("pw");
        d.writeBoolean(true);
        TemMidlet.saveRMS("acc1", bo.toByteArray());
        List_Ip_Server_Screen list = new List_Ip_Server_Screen();
        list.Show();
        ((iCommand) list.vecChoice.elementAt(1)).perform();
        // Picking row 1 stores 1 in IndexServer and in the first byte of isIndexServer. Login then
        // shows the acc1 user with Vietnamese off, under the server-change notice.
        assertEquals(1, GameCanvas.IndexServer);
        assertEquals(1, CRes.loadRMS("isIndexServer")[0]);
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
        assertEquals("bea", GameCanvas.login.tfUser.getText());
        assertFalse(GameCanvas.isVNLanguage);
        assertEquals(T.TchangSv, String.join(" ", GameCanvas.currentDialog.strinfo));
    }
}
