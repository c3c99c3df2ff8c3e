import java.io.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Top-up, never paid: the quick menu's request (-56) is answered with the card form (-53 0); the
 * card sent (nap_tien -53) is refused (-53 1). No gems or coins are ever granted.
 */
class TopUp implements StandInServer.Module {

    TopUp(StandInServer server) {
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null || (cmd != -56 && cmd != -53)) {
            return false;
        }
        if (cmd == -56) {
            c.send(-53, new StandInServer.Msg().b(0).s(1).u("Top up with a card").b(2).u("Card serial").u("Card code"));
        } else {
            c.send(-53, new StandInServer.Msg().b(1).u("Top-up refused: this server takes no payment. Nothing was charged and no gems were added."));
        }
        return true;
    }
}
