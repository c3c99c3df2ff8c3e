/*
 * Shows a lazily created single instance of a voyage screen, in which a ship effect drifts across
 * the sea carrying the player for a server-given number of seconds. setShipScr must be called
 * first: it sets the deadline, the pace and the speed-up command. Each update moves the ship
 * forward and pins the player onto it. When the voyage ends, it sends useShip(typeMap) and re-arms
 * a 20-second deadline so the request repeats. The speed-up command sends useShip(2); when isSpeed
 * is set, the ship advances 2 px per tick.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ShipScr extends MainScreen {
    public static ShipScr instance;

    public byte ideffect = -1;
    public byte typeMap = 1;
    public EffectAuto eff;
    public int speed = 1;
    public short maxTime;
    public long last, curr, timeDone, timeStart;
    public boolean isSpeed;
    iCommand cmdFaster;
    String timeC;
    public int xShip, yShip;
    public short timeSpeed;

    public static ShipScr gI() {
        if (instance == null)
            instance = new ShipScr();
        return instance;
    }

    public void setShipScr(short sec) {
        isSpeed = false;
        left = null;
        right = null;
        cmdFaster = new iCommand(T.speedUp, -1, this);
        center = cmdFaster;
        timeStart = mSystem.currentTimeMillis();
        maxTime = sec;
        // sec*1000 is computed in int, so a 30-second voyage ends 30000 ms after timeStart.
        timeDone = timeStart + sec * 1000;
        xShip = 0;
        yShip = GameCanvas.h * 2 / 3;
        speed = 0;
        timeSpeed = 0;
        ideffect = 50;
        eff = new EffectAuto(ideffect, xShip, yShip, 0, 0, 1, 0);
        // Spreads the voyage over w+120 pixels of travel; 60 s on a 240-px screen gives
        // 60000/360=166 ms per pixel.
        timeMove = sec * 1000 / (GameCanvas.w + 120);

    }

    public void update() {
        timeC = LoadMap.getTimeCountDown(timeStart, maxTime);
        BackGround.updateSky();
        updateShip();
        // The speed-up command disappears once speeding or within the last 10 seconds.
        if (isSpeed || timeDone - mSystem.currentTimeMillis() <= 10000)
            center = null;
        GameScreen_2.player.dyWater = 0;
        GameScreen_2.player.Action = 0;
        // The player stands 30 px along from the ship's offset and 40 px above its line.
        GameScreen_2.player.x = xShip + speed + 30;
        GameScreen_2.player.y = yShip - 40;
        GameScreen_2.player.Direction = 3;
        GameScreen_2.player.updateActionPerson();
        super.update();

    }

    long timeMove = 0;

    public void updateShip() {
        curr = mSystem.currentTimeMillis();
        if (!isSpeed) {
            if (curr - last >= timeMove) {
                speed++;
                last = curr;
            }
            // Past the deadline, the request is sent and the deadline is pushed 20 s ahead, so it
            // is re-sent every 20 s while this screen keeps updating.
            if (timeDone - mSystem.currentTimeMillis() <= 0) {
                timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip(typeMap);
            }
        } else {
            speed += 2;
            // When speeding, the request fires on the tick the ship first reaches the screen edge
            // (with w=240, going from 238 to 240), and again whenever timeDone passes after that.
            if (xShip + speed >= GameCanvas.w && (xShip + speed - 2 < GameCanvas.w || curr >= timeDone)) {
                timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip(typeMap);
            }
        }
        if (eff != null) {
            eff.update();
            // The effect's x follows speed alone, since xShip stays 0.
            eff.x = speed;
        }

    }

    public void paint(mGraphics g) {
        // Painting is skipped unless this is the active screen.
        if (GameCanvas.currentScreen != this)
            return;
        g.setColor(0xFF354372);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, true);
        BackGround.paint_SeaAuto(g);
        paintShip(g);
        GameScreen_2.player.paintPlayer(g, -1);
        BackGround.paint_SeaCloud(g);
        super.paint(g);
    }

    public void paintShip(mGraphics g) {
        if (eff != null) {
            eff.paint(g);
        }
    }

    public void Show() {
        // Leaving the screen returns to the main game screen.
        this.lastScreen = GameCanvas.game;
        super.Show();
        GameCanvas.clearAll();
        GameScreen_2.infoGame.resetShip();

    }

    public void updatekey() {
        super.updatekey();
    }

    public void updatePointer() {
        super.updatePointer();
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            // -1 is the id given to cmdFaster.
            case -1:
                GlobalService.gI().useShip((byte) 2);
                break;
        }
    }
}
