/*
 * Plays the server on a loopback ServerSocket that setUp enters as the only server in the list.
 * The client's login and register commands connect to it, and accept, next and send exchange
 * frames of a command byte, an int length and the payload. Messages that need no socket go
 * straight to GlobalMessageHandler. A test must call accept after the command that connects and
 * before reading. loggedIn gives the usual start: account ann and a one-character list.
 */
package netcommand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import CLib.Session_ME;
import CLib.mSystem;

import GameScreen.List_Server;
import GameScreen.LoginScreen;
import GameScreen.SelectCharScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import com.oblano.TemMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import net.Message;

import netcommand.global.GlobalMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Game;

/**
 * Registering, logging in and out, a lost connection and the messages around log-in, through the
 * login screen, the session and GlobalMessageHandler: the chosen server is a loopback socket
 * standing for the stand-in, reading what the client sends and writing answers.
 */
public class AccountTest {

    /**
     * Listens on loopback; its port becomes the only server's port.
     */
    ServerSocket srv;
    /**
     * The client's connection, set by accept; tearDown closes it if present.
     */
    Socket peer;
    DataInputStream in;
    /**
     * Writer of the message last made by msg, so answers are built one at a time.
     */
    DataOutputStream w;

    @Before
    public void setUp() throws Exception {
        Game.start();
        // Drops any session left from start-up so each test opens its own.
        Session_ME.gI().close();
        // Port 0 takes a free port; a backlog of 1 is enough for the single client.
        srv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        mSystem.listServer = new String[][]{{"Test", "127.0.0.1"}};
        GameCanvas.portServer = new int[]{srv.getLocalPort()};
        GameCanvas.IndexServer = 0;
        // Clears any dialog so untilDialog only sees dialogs from this test.
        GameCanvas.end_Dialog();
        GameCanvas.login.Show();
    }

    @After
    public void tearDown() throws Exception {
        Session_ME.gI().close();
        srv.close();
        if (peer != null) {
            peer.close();
        }
    }

    /** The remembered account of server 0 (RMS "acc0"), loaded into the fields by Show. */
    static void fields(String user, String pass) throws Exception {
        // Two UTF strings then a true flag; Show reads them back into the fields.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeUTF(user);
        d.writeUTF(pass);
        d.writeBoolean(true);
        TemMidlet.saveRMS("acc0", bo.toByteArray());
        GameCanvas.login.Show();
    }

    void accept() throws Exception {
        // The 5-second limits make a missing connection or reply fail fast instead of running into
        // the 60-second test limit.
        srv.setSoTimeout(5000);
        peer = srv.accept();
        peer.setSoTimeout(5000);
        in = new DataInputStream(peer.getInputStream());
    }

    /** The fields of the next message cmd the client sends; others are passed over. */
    DataInputStream next(int cmd) throws Exception {
        // Skips frames of other commands; a closed connection ends the loop with an EOFException.
        while (true) {
            byte c = in.readByte();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (c == (byte) cmd) {
                return new Message(c, data).reader();
            }
        }
    }

    Message msg(int cmd) {
        // Replaces w, so a message must be sent before the next one is started.
        Message m = new Message(cmd);
        w = m.writer();
        return m;
    }

    void send(Message m) throws Exception {
        // Writes the same framing that next reads: command byte, int length, payload.
        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
        byte[] data = m.getData();
        out.writeByte(m.command);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    static String dialogText() {
        // Returns null for no dialog or a dialog of another kind, so untilDialog keeps waiting.
        if (!(GameCanvas.currentDialog instanceof MsgDialog)) {
            return null;
        }
        return String.join(" ", GameCanvas.currentDialog.strinfo);
    }

    static void untilDialog(String text) throws Exception {
        Game.until("dialog " + text, () -> text.equals(dialogText()));
    }

    /** Reads the login request: user, password, ..., has. */
    int readLogin(String user, String pass) throws Exception {
        // After user and password come four more strings and two bytes, skipped here. The final
        // int is returned: -1 on a fresh login, the character id when logging in again.
        DataInputStream r = next(1);
        assertEquals(user, r.readUTF());
        assertEquals(pass, r.readUTF());
        for (int i = 0; i < 4; i++) {
            r.readUTF();
        }
        r.readByte();
        r.readByte();
        return r.readInt();
    }

    /** 13 with one character, id 7. */
    void sendOneChar() throws Exception {
        // A character list with one character, id 7, named Hero.
        Message m = msg(13);
        w.writeByte(1);
        w.writeInt(7);
        w.writeUTF("Hero");
        w.writeByte(0);
        w.writeShort(3);
        for (int i = 0; i < 12; i++) {
            w.writeByte(-1);
        }
        w.write(new byte[]{0, 0, 0, 0});
        send(m);
    }

    /** Logs in as ann and reaches the character list. */
    void loggedIn() throws Exception {
        // Login command 0 opens the connection only now, so accept follows it.
        fields("ann", "pw");
        GameCanvas.login.commandPointer(0, 0);
        accept();
        assertEquals(-1, readLogin("ann", "pw"));
        // An empty 1 accepts the login; 13 then fills the character list.
        send(msg(1));
        sendOneChar();
        Game.until("character list", () -> GameCanvas.currentScreen == GameCanvas.selectChar
                && SelectCharScreen.VecSelectChar.size() == 1);
    }

    @Test(timeout = 60000)
    public void registerSendsTheFieldsAndATakenNameIsRefused() throws Exception {
        // Command 1 registers: the client connects and sends 39 with user and password.
        fields("ann", "pw");
        GameCanvas.login.commandPointer(1, 0);
        accept();
        DataInputStream r = next(39);
        assertEquals("ann", r.readUTF());
        assertEquals("pw", r.readUTF());
        Message m = msg(39);
        // A 0 answer with a reason refuses, and the reason is shown as a dialog.
        w.writeByte(0);
        w.writeUTF("The name ann is taken.");
        send(m);
        untilDialog("The name ann is taken.");
    }

    @Test(timeout = 60000)
    public void loginGoesOutOnConnectAndShowsTheCharacters() throws Exception {
        loggedIn();
        assertEquals(7, ((GameObjects.Other_Players) SelectCharScreen.VecSelectChar.elementAt(0)).ID);
        // A successful login stores the account in acc0.
        DataInputStream kept = new DataInputStream(new java.io.ByteArrayInputStream(CRes.loadRMS("acc0")));
        assertEquals("ann", kept.readUTF());
        assertEquals("pw", kept.readUTF());
    }

    @Test(timeout = 60000)
    public void wrongPasswordShowsTheReasonAndTheLoginScreenStays() throws Exception {
        fields("ann", "bad");
        GameCanvas.login.commandPointer(0, 0);
        accept();
        readLogin("ann", "bad");
        // 2 refuses with a reason, and the login screen stays up behind the dialog.
        Message m = msg(2);
        w.writeUTF("Wrong password.");
        send(m);
        untilDialog("Wrong password.");
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void aLoginWithNoAnswerEndsInAFailureAndClosesTheSession() throws Exception {
        fields("ann", "pw");
        GameCanvas.login.commandPointer(0, 0);
        accept();
        readLogin("ann", "pw");
        // While waiting for an answer the client shows its logging-in dialog.
        untilDialog(T.dangdangnhap);
        // the server never answers: the time-out passes
        GameCanvas.countLogin -= LoginScreen.TIME_OUT_LOGIN;
        untilDialog(T.Logifail);
        // The failure closes the session, so the socket sees end of stream (-1).
        assertFalse(Session_ME.gI().isConnected());
        assertEquals(-1, in.read());
    }

    @Test(timeout = 60000)
    public void anEmptyFieldShowsAMessageAndSendsNothing() throws Exception {
        // An empty password is refused on the spot, so no connection is made.
        fields("ann", "");
        GameCanvas.login.commandPointer(0, 0);
        untilDialog(T.nulluserpass);
        // Half a second without a connection is taken as nothing having been sent.
        srv.setSoTimeout(500);
        try {
            srv.accept();
            throw new AssertionError("the client connected");
        } catch (SocketTimeoutException e) {
            // nothing sent
        }
    }

    @Test(timeout = 60000)
    public void logOutAndExitOnCharacterSelectCloseTheSession() throws Exception {
        loggedIn();
        // Tab command 1 on character select logs out to login and closes the session.
        GameCanvas.selectChar.commandTab(1, 0);
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
        assertFalse(Session_ME.gI().isConnected());
        assertEquals(-1, in.read());

        // The old socket is closed before logging in again, since accept replaces peer.
        peer.close();
        loggedIn();
        // setAt_Quick fills the quick menu; the item whose caption is logout is performed.
        GameCanvas.menu2.setAt_Quick();
        for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
            iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
            if (c.clickCaption.equals(T.logout)) {
                c.perform();
            }
        }
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
        assertEquals(-1, in.read());
    }

    @Test(timeout = 60000)
    public void againAfterALostConnectionLogsInAndTakesTheSameCharacter() throws Exception {
        loggedIn();
        // in the world: what select_char and mainCharInfo leave
        SelectCharScreen.IDCHAR = 7;
        SelectCharScreen.isSelectOk = true;
        GameCanvas.game.Show();
        // Dropping the socket while in the game raises the disconnect dialog.
        peer.close();
        untilDialog(T.disconnect);
        GameCanvas.keyMyHold[12] = true; // left soft key: the first command, "again"
        accept();
        // Logging in again sends the kept character id 7 instead of -1.
        assertEquals(7, readLogin("ann", "pw"));
        send(msg(1));
        sendOneChar();
        // Once the list arrives, the client picks character 7 by itself with 13: 0 and the id.
        DataInputStream r = next(13);
        assertEquals(0, r.readByte());
        assertEquals(7, r.readInt());
    }

    @Test(timeout = 60000)
    public void againWhileTheServerIsDownShowsTheDialogOnceMore() throws Exception {
        loggedIn();
        SelectCharScreen.IDCHAR = 7;
        SelectCharScreen.isSelectOk = true;
        GameCanvas.game.Show();
        // The listener is closed too, so the retry cannot connect.
        srv.close();
        peer.close();
        untilDialog(T.disconnect);
        // The first dialog is kept so the wait can tell a new dialog from the old one.
        Object first = GameCanvas.currentDialog;
        GameCanvas.keyMyHold[12] = true;
        Game.until("the dialog again", () -> GameCanvas.currentDialog != first && T.disconnect.equals(dialogText()));
        // The failed retry leaves the game screen in place.
        assertSame(GameCanvas.game, GameCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void whatTheServerSendsAroundLoginIsShown() throws Exception {
        loggedIn();
        // 61 renames the current server's entry.
        Message m = msg(61);
        w.writeUTF("Stand-in");
        GlobalMessageHandler.gI().onMessage(m);
        assertEquals("Stand-in", mSystem.listServer[0][0]);

        m = msg(-99);
        // 60 seconds sets the next allowed login about a minute ahead, within 5 seconds of slack;
        // the empty text shows no dialog.
        w.writeInt(60);
        w.writeUTF("");
        GlobalMessageHandler.gI().onMessage(m);
        assertTrue(Math.abs(GameCanvas.timenextLogin - System.currentTimeMillis() - 60000) < 5000);
        assertNull(GameCanvas.currentDialog);

        TemMidlet.saveRMS("img_t", new byte[]{1});
        // 63 deletes img_t but keeps the saved account acc0.
        GlobalMessageHandler.gI().onMessage(new Message(63));
        assertNull(CRes.loadRMS("img_t"));
        assertTrue(CRes.loadRMS("acc0") != null);

        m = msg(37);
        // 37 shows its first string as a dialog.
        w.writeUTF("A new client is out.");
        w.writeUTF("http://127.0.0.1/c.jad");
        GlobalMessageHandler.gI().onMessage(m);
        assertEquals("A new client is out.", dialogText());

        m = msg(56);
        // 56 with a count of 2 opens List_Server with those names.
        w.writeByte(2);
        w.writeUTF("One");
        w.writeUTF("Two");
        GlobalMessageHandler.gI().onMessage(m);
        Game.until("server names", () -> GameCanvas.currentScreen == List_Server.gI());
        assertArrayEquals(new String[]{"One", "Two"}, List_Server.gI().names);

        short version = GameCanvas.IndexCharPar;
        // A newer data version shows the update dialog, and the client asks with -57 carrying the
        // low byte of its own version.
        m = msg(-54);
        w.writeShort(version + 1);
        GlobalMessageHandler.gI().onMessage(m);
        assertEquals(T.updateData, dialogText());
        assertEquals((byte) version, next(-57).readByte());
        m = msg(-57);
        // -57 with the new version and a zero int stores the version and shows the done dialog.
        w.writeShort(version + 1);
        w.writeInt(0);
        GlobalMessageHandler.gI().onMessage(m);
        assertEquals(version + 1, GameCanvas.IndexCharPar);
        assertEquals(T.updateok, dialogText());
    }
}
