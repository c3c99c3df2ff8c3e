package Model;

import CLib.mGraphics;
import CLib.mVector;

import DrameTro.MainEffect;

/**
 * Effects drawn above the map objects. The game screen calls update and paint every tick; an
 * effect leaves the list once it is removed or stopped.
 */
public class EffectManager {
    public static mVector hiEffects = new mVector("EffectManager hiEffects");

    public static void addHiEffect(MainEffect eff) {
        hiEffects.addElement(eff);
    }

    public static void update() {
        // Walks backwards so that removing entry i does not skip the effect after it.
        for (int i = hiEffects.size() - 1; i >= 0; i--) {
            MainEffect eff = (MainEffect) hiEffects.elementAt(i);
            eff.update();
            // A finished effect leaves in the same tick it finishes, so paint never draws it.
            if (eff.isRemove || eff.isStop) {
                hiEffects.removeElementAt(i);
            }
        }
    }

    public static void paint(mGraphics g) {
        // Draws in the order added, so later effects cover earlier ones.
        for (int i = 0; i < hiEffects.size(); i++) {
            ((MainEffect) hiEffects.elementAt(i)).paint(g);
        }
    }
}
