package GameObjects;

import CLib.mVector;

import BraviVik.IAction;
import BraviVik.TabQuest;
import BraviVik.iCommand;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * A quest as the server sends it (52). vecQuestList holds quests an NPC offers, vecQuestDoing_Main
 * and vecQuestDoing_Sub those in progress, vecQuestFinish those done and not yet handed in.
 * typeQuest 0 collects items, 1 kills monsters (mIdQuest: item or monster ids, with mQuestGot of
 * mtotalQuest done); any other type is a talk. quest(ID, main 0 / sub 1, menu) is sent with menu
 * 0 to accept, 1 to hand in, 2 to cancel.
 */
public class MainQuest {
    public static mVector vecQuestList = new mVector("MainQuest vecQuestList");
    public static mVector vecQuestDoing_Main = new mVector("MainQuest vecQuestDoing_Main");
    public static mVector vecQuestDoing_Sub = new mVector("MainQuest vecQuestDoing_Sub");
    public static mVector vecQuestFinish = new mVector("MainQuest vecQuestFinish");

    public int ID;
    public String name = "";
    public boolean isMain;
    public byte typeQuest;
    public int idNPC_From, idNPC_To;
    public String strShortDetail = "";
    public String strShowDialog = "";
    public String[] mstrHelp = new String[0];
    public int[] mIdQuest = new int[0];
    public int[] mQuestGot = new int[0];
    public int[] mtotalQuest = new int[0];

    /**
     * The NPC tells the quest with an accept button, or, for a finished quest, a hand-in button.
     */
    public void beginQuest() {
        // A quest in vecQuestFinish is handed in to idNPC_To; any other is accepted from
        // idNPC_From.
        final boolean isFinish = vecQuestFinish.contains(this);
        mVector menu = new mVector("MainQuest menu");
        menu.addElement(new iCommand(isFinish ? T.traNv : T.nhanNv, new IAction() {
            public void perform() {
                // Menu byte 1 hands the quest in and 0 accepts it; the second byte is 0 for a main
                // quest and 1 for a sub quest.
                GlobalService.gI().quest((short) ID, (byte) (isMain ? 0 : 1), (byte) (isFinish ? 1 : 0));
                // Clears the quest that showTalk set, once the choice has been sent.
                GameScreen_2.player.currentQuest = null;
            }
        }));
        showTalk(menu, strShortDetail, isFinish ? idNPC_To : idNPC_From);
    }

    /** The NPC tells how far the quest in progress has come. */
    public void show_Info_Quest_Doing() {
        String s = strShortDetail;
        if (typeQuest == 0 || typeQuest == 1) {
            s += "\n " + T.mucdohoanthanh;
            for (int i = 0; i < mIdQuest.length; i++) {
                String n = "";
                if (typeQuest == 1) {
                    CatalogyMonster mon = MainMonster.getCatalogyMonster((short) mIdQuest[i]);
                    if (mon != null) {
                        n = mon.name;
                    }
                } else if (TabQuest.nameItemQuest != null && mIdQuest[i] >= 0 && mIdQuest[i] < TabQuest.nameItemQuest.length) {
                    n = TabQuest.nameItemQuest[mIdQuest[i]];
                }
                // Expects mQuestGot and mtotalQuest to be at least as long as mIdQuest. With a
                // name this gives "name: 3/10"; without one it gives " 3/10".
                s += "\n " + n + (n.equals("") ? "" : ": ") + mQuestGot[i] + "/" + mtotalQuest[i];
            }
        }
        showTalk(null, s, idNPC_To);
    }

    /**
     * Only where the NPC stands: Menu2 paints an absent NPC's box empty, and the story's end
     * offers every listed quest wherever the character is.
     */
    void showTalk(mVector menu, String text, int idNpc) {
        // Looks the NPC up as typeObject 2. When it is absent, nothing opens and currentQuest is
        // left as it was.
        if (MainObject.get_Object(idNpc, (byte) 2) == null) {
            return;
        }
        // Marks this as the quest on screen; the accept or hand-in command in beginQuest clears it
        // again.
        GameScreen_2.player.currentQuest = this;
        GameCanvas.menu2.startAt_NPC(menu, name + "\n" + text, idNpc, (byte) 2, false, 0);
    }
}
