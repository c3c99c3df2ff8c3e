/*
 * Drives clan features through server command 69 and its subcommands, with ME as the member.
 * rank() sets ME's clan and rank, and panel() sends the clan detail that opens Clan_Screen. menu()
 * builds the screen's command-0 menu and joins its captions, and menu2Has checks the menu that is
 * shown. The tests check that each rank gets the right commands, that invalid contributions are
 * not sent, and that a rank change is sent with the target's name.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import BraviVik.InputDialog;
import BraviVik.TabConfig;
import BraviVik.iCommand;

import GameObjects.MainClan;
import GameObjects.MainEvent;

import Main.GameCanvas;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Peer;

/** Joining a clan by invitation, the clan panel and its commands, and the rank rules. */
public class ClanTest {

    Peer peer;

    @Before
    public void start() throws Exception {
        peer = Fight.enter(1, 0, 0);
        GameCanvas.end_Dialog();
        GameCanvas.menu2.doCloseMenu();
    }

    @After
    public void stop() throws Exception {
        GameCanvas.clearAll();
        peer.close();
    }

    /** 69 19: ME is in clan 5 (icon 8, "DRG") at that rank. */
    static void rank(int rank) throws Exception {
        Message m = msg(69);
        // Clan id 5 written here is the id that the panel request and the member list later use.
        w.writeByte(MainClan.UPDATE_INFO_CLAN_OBJ);
        w.writeShort(ME);
        w.writeByte(1);
        w.writeInt(5);
        w.writeShort(8);
        w.writeUTF("drg");
        w.writeByte(rank);
        receive(m);
    }

    /** 69 15: the panel of clan 5, "Dragons", led by Lead, 300 coins and 3 gems given. */
    static void panel() throws Exception {
        Message m = msg(69);
        w.writeByte(MainClan.CLAN_DETAIL);
        w.writeInt(5);
        w.writeShort(8);
        w.writeUTF("DRG");
        w.writeUTF("Dragons");
        w.write(new byte[]{0, 1, 1, 44, 0, 1, 0, 2, 0, 10});
        w.writeUTF("Fly high");
        w.writeUTF("Help");
        w.writeUTF("Lead");
        // The coin amount of 300 is what clanShow.coin must show afterwards.
        w.writeLong(300);
        w.writeInt(3);
        w.writeByte(0);
        receive(m);
    }

    /** The Clan_Screen menu (its command 0) as captions. */
    static String menu() {
        GameCanvas.clan.commandPointer(0, 0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
            s.append(((iCommand) GameCanvas.menu2.menuItems.elementAt(i)).caption).append('|');
        }
        return s.toString();
    }

    @Test(timeout = 60000)
    public void invitationAcceptedThenThePanelRefreshesFromAnswer69() throws Exception {
        Message m = msg(69);
        w.writeByte(MainClan.INVITE_CLAN);
        w.writeUTF("Lead");
        w.writeUTF("Dragons");
        receive(m);
        // The invitation is stored as a MOI_VAO_CLAN event keyed by the inviter's name, and
        // accepting it sends OK_INVITE_CLAN with that name.
        MainEvent e = EventScreen.setEvent("Lead", MainEvent.MOI_VAO_CLAN);
        assertNotNull(e);
        e.commandPointer(MainEvent.MOI_VAO_CLAN, 1);
        DataInputStream r = peer.next(69);
        assertEquals(MainClan.OK_INVITE_CLAN, r.readByte());
        assertEquals("Lead", r.readUTF());

        // the clan over the head, the quick menu's clan entry asks the panel, answer 69 shows it
        rank(MainClan.THANH_VIEN_MOI);
        assertEquals("DRG", GameScreen_2.player.myClan.shortName);
        // With ME in clan 5, the quick menu's clan entry sends CLAN_DETAIL with id 5.
        TabConfig.cmdShowClan.perform();
        r = peer.next(69);
        assertEquals(MainClan.CLAN_DETAIL, r.readByte());
        assertEquals(5, r.readInt());
        panel();
        assertSame(GameCanvas.clan, GameCanvas.currentScreen);
        assertSame(GameScreen_2.player.myClan, GameCanvas.clan.clanShow);
        assertEquals(Clan_Screen.MY_CLAN, GameCanvas.clan.type);
        assertEquals("Fly high", GameCanvas.clan.clanShow.slogan);
        assertEquals(300, GameCanvas.clan.clanShow.coin);

        // a contribution must be a number above 0
        GameCanvas.clan.commandPointer(3, 0);
        InputDialog d = GameCanvas.clan.inputDialog;
        d.tfInput.setText("0");
        GameCanvas.clan.commandPointer(5, MainClan.GOP_XU);
        d.tfInput.setText("ten");
        GameCanvas.clan.commandPointer(5, MainClan.GOP_XU);
        d.tfInput.setText("250");
        GameCanvas.clan.commandPointer(5, MainClan.GOP_XU);
        r = peer.next(69);
        assertEquals(MainClan.GOP_XU, r.readByte());
        assertEquals(250, r.readInt());
    }

    @Test(timeout = 60000)
    public void theLeaderSetsRanksFromTheMemberList() throws Exception {
        rank(MainClan.THU_LINH);
        // The member list names Lead as THU_LINH and Mem as THANH_VIEN_MOI; for a leader it opens
        // menu2 with one entry per member.
        Message m = msg(69);
        w.writeByte(MainClan.MEMBER_LIST);
        w.writeInt(5);
        w.writeByte(2);
        w.writeUTF("Lead");
        w.writeByte(MainClan.THU_LINH);
        w.writeShort(3);
        w.writeByte(1);
        w.writeUTF("Mem");
        w.writeByte(MainClan.THANH_VIEN_MOI);
        w.writeShort(2);
        w.writeByte(0);
        receive(m);
        // Two entries, one per member; performing the second, Mem, opens the rank menu for Mem.
        assertEquals(2, GameCanvas.menu2.menuItems.size());
        ((iCommand) GameCanvas.menu2.menuItems.elementAt(1)).perform();
        // the ranks but the member's own, the deputy first
        assertEquals(MainClan.getNameChucVu(MainClan.PHO_CHI_HUY), ((iCommand) GameCanvas.menu2.menuItems.elementAt(0)).caption);
        // Performing the second rank entry sends PHONG_CAP with DAI_HIEP_SI and the member's name.
        assertEquals(4, GameCanvas.menu2.menuItems.size());
        ((iCommand) GameCanvas.menu2.menuItems.elementAt(1)).perform();
        DataInputStream r = peer.next(69);
        assertEquals(MainClan.PHONG_CAP, r.readByte());
        assertEquals(MainClan.DAI_HIEP_SI, r.readByte());
        assertEquals("Mem", r.readUTF());
    }

    @Test(timeout = 60000)
    public void onlyTheLeaderEditsTheClanAndTheLeaderCannotLeave() throws Exception {
        rank(MainClan.THU_LINH);
        panel();
        // The leader's menu has no leave entry, and command 7 shows the slogan and announcement
        // commands.
        assertFalse(menu().contains(GameCanvas.clan.cmdRoiClan.caption));
        GameCanvas.clan.commandPointer(7, 0);
        assertTrue(menu2Has(GameCanvas.clan.cmdChangeSlogan) && menu2Has(GameCanvas.clan.cmdThongBao));

        // a member with functions gets the member list for them, and may leave
        GameCanvas.menu2.doCloseMenu();
        // For a DAI_HIEP_SI the menu offers leaving, and command 7 asks the server for the member
        // list of clan 5 instead of opening the edit commands.
        rank(MainClan.DAI_HIEP_SI);
        assertTrue(menu().contains(GameCanvas.clan.cmdRoiClan.caption));
        GameCanvas.menu2.doCloseMenu();
        GameCanvas.clan.commandPointer(7, 0);
        DataInputStream r = peer.next(69);
        assertEquals(MainClan.MEMBER_LIST, r.readByte());
        assertEquals(5, r.readInt());
        assertFalse(menu2Has(GameCanvas.clan.cmdChangeSlogan));
    }

    static boolean menu2Has(iCommand c) {
        // Requiring isShowMenu keeps items left in a closed menu from counting.
        return GameCanvas.menu2.isShowMenu && GameCanvas.menu2.menuItems.contains(c);
    }
}
