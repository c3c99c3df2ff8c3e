package GameScreen;

import Build_Indo.IndoServer;

import Build_Usa.Usa_Server;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.TE;
import Model.TIndo;
import Model.TSpain;

import com.oblano.TemMidlet;

/**
 * Start screen: shows the logo while the server list is fetched, then opens the login screen.
 *
 * The server list at GameCanvas.linkIP is plain text, one server a line: "name,ip[,port[,lang]]".
 * Port defaults to 19129 and lang (0 Vietnamese, 1 other) to 0; blank lines and lines starting
 * with '#' are skipped.
 */
public class LogoScreen extends MainScreen {

    /** Where mSystem.listServer came from: the list URL, or "built-in" when no fetch succeeded. */
    public static String serverListSource = "built-in";
    static boolean isFetching = false;
    static boolean isFromLink = false;

    /** Ticks (25 a second) the logo stays at least, and at most while the list is loading. */
    static final int TIME_LOGO = 40, TIME_MAX = 250;
    int tick;

    public void Show() {
        tick = 0;
        refreshServerList();
        super.Show();
    }

    public void update() {
        tick++;
        // At 25 ticks a second, the logo stays at least 1.6 s and at most 10 s, even if the fetch
        // is still running.
        if (tick >= TIME_MAX || (tick >= TIME_LOGO && !isFetching)) {
            // Reached when TIME_MAX ends the wait before any list was set.
            if (mSystem.listServer.length == 0) {
                setBuiltInList();
            }
            setServerLang();
            GameCanvas.login.Show();
        }
    }

    public void paint(mGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        if (LoginScreen.logo != null && LoginScreen.logo.image != null) {
            g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh, 3, false);
        }
        if (isFetching && AvMain.imgLoadImg != null && AvMain.imgLoadImg.image != null) {
            g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0,
                    GameCanvas.hw, GameCanvas.h - 30, 3, false);
        }
    }

    /**
     * Starts fetching the list on its own thread (unless a fetch is running) and returns at once:
     * true when the list held now came from the URL.
     */
    public static boolean refreshServerList() {
        if (!isFetching) {
            isFetching = true;
            new Thread(new Runnable() {
                public void run() {
                    fetchServerList();
                }
            }).start();
        }
        // Reports the state before this fetch, since the thread has only just started.
        return isFromLink;
    }

    static void fetchServerList() {
        try {
            String url = GameCanvas.linkIP;
            String text = null;
            if (url != null && url.length() > 0) {
                text = TemMidlet.connectHTTP(url);
            }
            if (text != null && setServerList(text)) {
                serverListSource = url;
                isFromLink = true;
            } else {
                mSystem.println("server list not read from " + url);
            }
        } catch (Exception e) {
            mSystem.println("server list: " + e.toString());
        }
        // A failed fetch keeps a list fetched before; with none, the built-in row is used.
        if (!isFromLink) {
            setBuiltInList();
        }
        // Cleared only after the list is set, so update never leaves with the list half-built.
        isFetching = false;
    }

    /** One row naming the host of the list URL, the server the list would have named. */
    static void setBuiltInList() {
        String host = GameCanvas.linkIP == null ? "" : GameCanvas.linkIP;
        int i = host.indexOf("://");
        if (i >= 0) {
            host = host.substring(i + 3);
        }
        i = host.indexOf('/');
        if (i >= 0) {
            host = host.substring(0, i);
        }
        i = host.indexOf(':');
        if (i >= 0) {
            host = host.substring(0, i);
        }
        if (host.length() == 0) {
            host = "localhost";
        }
        // Uses the first port and language of the current tables, or 19129 and 0 when they are
        // empty.
        setList(new String[][]{{"Server", host}}, new int[]{GameCanvas.portServer.length > 0 ? GameCanvas.portServer[0] : 19129},
                new int[]{GameCanvas.langServer.length > 0 ? GameCanvas.langServer[0] : 0});
        serverListSource = "built-in";
    }

    /** Parses the list text; false when it holds no valid row. */
    static boolean setServerList(String text) {
        mVector rows = new mVector("LogoScreen rows");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            // trim also drops the '\r' of CRLF line ends.
            String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            String[] f = split(line);
            // A row needs a non-empty name and address; other lines are skipped.
            if (f.length >= 2 && f[0].length() > 0 && f[1].length() > 0) {
                rows.addElement(f);
            }
        }
        int n = rows.size();
        if (n == 0) {
            return false;
        }
        String[][] list = new String[n][2];
        int[] ports = new int[n];
        int[] langs = new int[n];
        for (int i = 0; i < n; i++) {
            String[] f = (String[]) rows.elementAt(i);
            list[i][0] = f[0];
            list[i][1] = f[1];
            ports[i] = 19129;
            langs[i] = 0;
            // A bad port keeps 19129 and also skips the language, which stays 0, because both are
            // in one try.
            try {
                if (f.length > 2) {
                    ports[i] = Integer.parseInt(f[2]);
                }
                if (f.length > 3) {
                    langs[i] = Integer.parseInt(f[3]);
                }
            } catch (Exception e) {
            }
        }
        setList(list, ports, langs);
        return true;
    }

    /** The port and language tables are replaced first, so they never fall short of the list. */
    static void setList(String[][] list, int[] ports, int[] langs) {
        // An index past the new list falls back to 0, so it stays in range for the tables.
        if (GameCanvas.IndexServer < 0 || GameCanvas.IndexServer >= list.length) {
            GameCanvas.IndexServer = 0;
        }
        // The list is assigned last, so code that takes its length finds port and language tables
        // at least that long.
        GameCanvas.portServer = ports;
        GameCanvas.langServer = langs;
        mSystem.listServer = list;
    }

    static String[] split(String line) {
        mVector v = new mVector("LogoScreen split");
        int start = 0;
        while (true) {
            int i = line.indexOf(',', start);
            if (i < 0) {
                // Empty fields are kept: "a,,b" gives "a", "", "b".
                v.addElement(line.substring(start).trim());
                break;
            }
            v.addElement(line.substring(start, i).trim());
            start = i + 1;
        }
        String[] s = new String[v.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = (String) v.elementAt(i);
        }
        return s;
    }

    /** Takes the language of the chosen server, as the server list screen does. */
    static void setServerLang() {
        boolean languageOld = GameCanvas.isVNLanguage;
        // Relies on IndexServer being in range, which setList ensures.
        GameCanvas.isVNLanguage = GameCanvas.langServer[GameCanvas.IndexServer] == 0;
        LoginScreen.isPaintHotLine = GameCanvas.isVNLanguage && !IndoServer.isIndoSv && !Usa_Server.isUsa_server;
        // Regional builds always rebuild the table; other builds rebuild it only when the language
        // changed.
        if (GameCanvas.isVNLanguage != languageOld || IndoServer.isIndoSv || Usa_Server.isUsa_server) {
            setChangeLang();
        }
    }

    /**
     * Builds the text table for the build and server (the regional builds first, then Vietnamese
     * or English by GameCanvas.isVNLanguage) and reloads the language-dependent captions.
     */
    public static void setChangeLang() {
        if (IndoServer.isIndoSv) {
            GameCanvas.t = new TIndo();
        } else if (Usa_Server.isUsa_server) {
            // In the Usa build, server index 1 gets the TSpain table.
            if (GameCanvas.IndexServer == 1) {
                GameCanvas.t = new TSpain();
            } else {
                GameCanvas.t = new TE();
            }
        } else if (GameCanvas.isVNLanguage) {
            GameCanvas.t = new T();
        } else {
            GameCanvas.t = new TE();
        }
        StoryScreen.setTypeStory();
        GameCanvas.loadCaptionCmd();
    }
}
