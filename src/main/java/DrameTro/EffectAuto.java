/*
 * Plays a frame-animated map effect. Its template (run-frame order, frames made of parts, and part
 * rectangles in one atlas image) comes from server bytes, the static ALL_DATA_EFF_AUTO cache or an
 * RMS record, and loadTemEff shares it per image id. Constructors set position and replay policy,
 * then resolve the data; when typedata is 1 and nothing is found, isUpdate stays false and every
 * paint call retries setdataFromSV. update advances frameIndex and applies the typeEffect policy
 * at the last run frame. setBeginSound then plays the sound picked by setPlaySound, under static
 * throttles shared by all instances, and SetRemove ages out cache entries.
 */
package DrameTro;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Main.GameCanvas;
import Main.ImageEffectAuto;

import Map.MainItemMap;

import Model.CRes;
import Model.MainPartImage;

import IxmeNia.LoadMap;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import netcommand.global.GlobalService;

/**
 * TypeItem selects the behaviour: 3 plays once and sets wantdestroy, 2 expires at timelive, and 4
 * routes paint to paintMatna. Other values loop under the typeEffect policy and the low-graphics
 * gate.
 */
public class EffectAuto extends MainItemMap {

    /**
     * The template is shared through hashTemEffAuto with every instance of the same image id, so a
     * change to it affects all of them.
     */
    MainEffectAuto eff;
    /**
     * Counts update calls spent on the last run frame under typeEffect 0.
     */
    int nCountReplay = 0;
    /**
     * isPaint only hides the effect between replays. isUpdate false means the data is not ready or
     * a paint or update threw; updating then stops and, for typedata 1, paint retries loading.
     */
    boolean isPaint = true;
    boolean isUpdate = false;
    /**
     * typeEffect picks the policy update applies at the last run frame. valueEffect is its
     * parameter: a tick count, a number of seconds, or the bound passed to CRes.random.
     */
    int typeEffect, valueEffect, frameIndex;
    /**
     * Set at data setup and again at each typeEffect 2 restart, in GameCanvas.timeNow units.
     */
    long timeBegin;
    public boolean wantdestroy;
    /**
     * indexSound -1 means no sound. timePlaySound is the bound passed to CRes.random for the
     * chance-based sounds.
     */
    int indexSound = -1, timePlaySound = -1;
    /**
     * These are static so that many effects on screen share one throttle per sound. lastTime
     * records the last request made by getEffectAutoImgFromRMS.
     */
    public static long timeSoundFIRE = 0, timeSoundWATER = 0, timeSoundPHUNNUOC = 0, timeSoundGIOTNUOC = 0, lastTime;
    /**
     * An absolute deadline compared with mSystem.currentTimeMillis(). Once it passes, a TypeItem 2
     * effect is marked for destruction and both movement checks below return false.
     */
    public long timelive;
    public short Loop;
    /**
     * 1 means data may arrive later, so loading is retried from paint. The string constructor and
     * the basic numeric constructor leave it at 0 and load only once.
     */
    byte typedata = 0;
    /**
     * Keyed by the image id as a string. It holds DataEffAuto entries, empty placeholders
     * included, until SetRemove drops them.
     */
    public static mHashtable ALL_DATA_EFF_AUTO = new mHashtable();
    /**
     * Extra offsets used only by paint(g, x1, y1).
     */
    public int dxx;
    public int dyy;
    public byte Typemove;//1 ko di chuyen duoc//2la bien can thien

    /**
     * info holds eight semicolon-separated fields: id, image id, tile column, tile row, pixel
     * offset x, pixel offset y, typeEffect and valueEffect. For example, column 3 gives x = 3 *
     * LoadMap.wTile. Fewer fields throw from the array access; non-numeric fields throw
     * NumberFormatException.
     */
    public EffectAuto(String idEffAuto, String info) {
        this.TypeItem = 1;
        String[] s = mFont.split(info, ";");
        IDItem = Short.parseShort(s[0]);//load IDEn
        this.IDImage = Short.parseShort(s[1]);//load idImage
        x = Integer.parseInt(s[2]) * LoadMap.wTile;//vi tri theo tile x
        y = Integer.parseInt(s[3]) * LoadMap.wTile;//vi tri theo tile y
        dx = Integer.parseInt(s[4]);
        dy = Integer.parseInt(s[5]);
        typeEffect = Integer.parseInt(s[6]);
        valueEffect = Integer.parseInt(s[7]);

        this.wOne = 70;
        this.hOne = 70;
        // typedata stays 0, so paint never retries loading; the template is whatever loadTemEff
        // returns for this id with no bytes.
        setDataEff(null);
    }

    /**
     * The w and h parameters land in dx and dy, which paint adds as pixel offsets to x and y.
     */
    public EffectAuto(int id, int x, int y, int w, int h, int typeEff, int valueofType) {
        this.TypeItem = 1;
        IDItem = (short) id;//load IDEn
        IDImage = (short) id;//load idImage
        this.x = x;
        this.y = y;
        this.dx = w;
        this.dy = h;
        this.typeEffect = typeEff;
        this.valueEffect = valueofType;
        this.wOne = 70;
        this.hOne = 70;
        dxx = 0;
        dyy = 0;
        setDataEff(null);
    }

    /**
     * Timed effect (TypeItem 2) that update destroys once timelive passes. Until then, typemove 1
     * or 2 makes lockmoveByeffAuto or CanpaintByeffauto true.
     */
    public EffectAuto(int id, int x, int y, int w, int h, int typeEff, int valueofType, byte[] data, long timelive, byte typemove, int dxx, int dyy) {
        this.typedata = 1;
        this.TypeItem = 2;
        IDItem = (short) id;//load IDEn
        IDImage = (short) id;//load idImage
        this.x = x;
        this.y = y;
        this.dx = w;
        this.dy = h;
        this.typeEffect = typeEff;
        this.valueEffect = valueofType;
        this.wOne = 70;
        this.hOne = 70;
        this.timelive = timelive;
        this.Typemove = typemove;
        this.dxx = dxx;
        this.dyy = dyy;
        setdataFromSV(data);
    }

    public EffectAuto(int id, int x, int y, int w, int h, int typeEff, int valueofType, byte[] datadfff) {
        this.typedata = 1;
        this.TypeItem = 1;
        IDItem = (short) id;//load IDEn
        IDImage = (short) id;//load idImage
        this.x = x;
        this.y = y;
        this.dx = w;
        this.dy = h;
        this.typeEffect = typeEff;
        this.valueEffect = valueofType;
        this.wOne = 70;
        this.hOne = 70;
        dxx = 0;
        dyy = 0;
        setdataFromSV(datadfff);
    }

    /**
     * One-shot effect (TypeItem 3). paint draws it without the low-graphics gate, and update marks
     * it wantdestroy after one pass.
     */
    public EffectAuto(int id, int x, int y, byte[] datadfff) {
        this.typedata = 1;
        this.TypeItem = 3;
        IDItem = (short) id;//load IDEn
        IDImage = (short) id;//load idImage
        this.x = x;
        this.y = y;
        this.wOne = 70;
        this.hOne = 70;
        dxx = 0;
        dyy = 0;
        setdataFromSV(datadfff);
    }

    /**
     * Reads the record "data_eff" + IDImage: a big-endian two-byte length, then the template
     * bytes. Returns null when the record is missing or any step throws.
     */
    public byte[] getdataFromRMS() {
        byte[] datass = null;
        try {
            byte[] data1 = CRes.loadRMS("data_eff" + IDImage);
            if (data1 != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data1);
                DataInputStream dis = new DataInputStream(bais);
                datass = new byte[dis.readShort()];
                dis.read(datass);
                dis.close();
            }
        } catch (Exception e) {
        }
        return datass;
    }

    /**
     * loop sets how many restarts typeEffect 3 allows before the effect destroys itself.
     */
    public EffectAuto(int id, int x, int y, int w, int h, int typeEff, int valueofType, byte[] datadfff, short loop) {
        this.typedata = 1;
        this.TypeItem = 1;
        IDItem = (short) id;//load IDEn
        IDImage = (short) id;//load idImage
        this.x = x;
        this.y = y;
        this.dx = w;
        this.dy = h;
        this.typeEffect = typeEff;
        this.valueEffect = valueofType;
        this.wOne = 70;
        this.hOne = 70;
        dxx = 0;
        dyy = 0;
        this.Loop = loop;
        setdataFromSV(datadfff);
    }

    /**
     * Sources are tried in order: non-empty bytes given, then the ALL_DATA_EFF_AUTO entry, then
     * the RMS record. Only a path that yields data sets isUpdate to true.
     */
    public void setdataFromSV(byte[] datadfff) {
        // Server bytes go straight to the template cache and never enter ALL_DATA_EFF_AUTO.
        if (datadfff != null && datadfff.length > 0) {// nếu là data set từ sv về thì set lun
            eff = loadTemEff(IDImage, datadfff);
            timeBegin = GameCanvas.timeNow;
            isPaint = true;
            isUpdate = true;
            setPlaySound();
            return;
        }
        DataEffAuto deff = (DataEffAuto) ALL_DATA_EFF_AUTO.get("" + IDImage);
        byte[] datass;
        if (deff == null) {
            datass = getdataFromRMS();
            if (datass != null && datass.length > 0) {
                // Caches the RMS bytes so later instances of this image skip the RMS read until
                // SetRemove evicts the entry.
                deff = new DataEffAuto(IDImage);
                deff.setdata(datass);
                ALL_DATA_EFF_AUTO.put(IDImage + "", deff);
                eff = loadTemEff(IDImage, deff.data);
                timeBegin = GameCanvas.timeNow;
                isPaint = true;
                isUpdate = true;
                // Stored in seconds, the unit SetRemove compares it in.
                deff.timeremove = (int) (mSystem.currentTimeMillis() / 1000);
                setPlaySound();
            } else {
                // Empty placeholder: later calls find it and skip the RMS read. While its data
                // stays empty, the block below does nothing and isUpdate stays false. After 60
                // seconds SetRemove drops it, and the next call reads RMS again.
                deff = new DataEffAuto(IDImage);
                ALL_DATA_EFF_AUTO.put(IDImage + "", deff);
                ImageEffectAuto.setImage(IDImage);
                deff.timeremove = (int) (mSystem.currentTimeMillis() / 1000);
            }
        }
        // Also runs right after the RMS branch above; loadTemEff then returns the template cached
        // there, so only the setup is repeated.
        if (deff != null && deff.data != null && deff.data.length > 0) {
            eff = loadTemEff(IDImage, deff.data);
            timeBegin = GameCanvas.timeNow;
            isPaint = true;
            isUpdate = true;
            setPlaySound();
        }
    }

    /**
     * If a template for IDImage is already cached, loadTemEff returns it and datadfff is ignored.
     */
    public void setDataEff(byte[] datadfff) {
        eff = loadTemEff(IDImage, datadfff);
        timeBegin = GameCanvas.timeNow;
        isPaint = true;
        isUpdate = true;
        setPlaySound();
    }

    public void paintMatna(mGraphics g) {
        // Until data loads, each call retries setdataFromSV instead of drawing.
        if (typedata == 1 && !isUpdate) {
            setdataFromSV(null);
            return;
        }
        try {
            if (eff != null && isPaint) {
                // The run-frame entry picks a frame. Each part's idPartImage keys a rectangle in
                // hashImage, which is cut from the IDImage atlas and drawn at x + dx plus the
                // part's own offset.
                short idFrame = eff.mRunFrame[frameIndex];
                int nPart = eff.mFrame[idFrame].mpart.length;
                for (int i = 0; i < nPart; i++) {
                    MainPartImage img = (MainPartImage) eff.hashImage.get("" + ((eff.mFrame[idFrame].mpart[i].idPartImage)));
                    mImage img1 = ImageEffectAuto.setImage(IDImage);
                    if (img != null && img1 != null && img1.image != null) {
                        g.drawRegion(img1, img.x, img.y, img.w, img.h, 0, this.x + this.dx + eff.mFrame[idFrame].mpart[i].x,
                                this.y + this.dy + eff.mFrame[idFrame].mpart[i].y, 0, false);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, such as an out-of-range frame index, switches the effect off; for
            // typedata 1, paint then retries loading.
            mSystem.println("paint effauto null img1: " + ex.toString());
            isPaint = false;
            isUpdate = false;
        }
    }

    @Override
    public void paint(mGraphics g) {
        // Until data loads, each paint retries setdataFromSV instead of drawing.
        if (typedata == 1 && !isUpdate) {
            setdataFromSV(null);
            return;
        }
        // TypeItem 3 draws regardless of low graphics or the EFF_PHOBANG_END flag.
        if (this.TypeItem == 3) {
            try {
                if (eff != null && isPaint) {
                    short idFrame = eff.mRunFrame[frameIndex];
                    int nPart = eff.mFrame[idFrame].mpart.length;
                    for (int i = 0; i < nPart; i++) {
                        MainPartImage img = (MainPartImage) eff.hashImage.get("" + ((eff.mFrame[idFrame].mpart[i].idPartImage)));
                        mImage img1 = ImageEffectAuto.setImage(IDImage);
                        if (img != null && img1 != null && img1.image != null) {
                            g.drawRegion(img1, img.x, img.y, img.w, img.h, 0, this.x + this.dx + eff.mFrame[idFrame].mpart[i].x,
                                    this.y + this.dy + eff.mFrame[idFrame].mpart[i].y, 0, false);
                        }
                    }
                }
            } catch (Exception ex) {
                mSystem.println("paint effauto null img1: " + ex.toString());
                isPaint = false;
                isUpdate = false;
            }
            return;
        } else if (this.TypeItem == 4) {
            paintMatna(g);
            return;
        } else {
            // Other types are hidden on low graphics, before data loads, or when isShowEffAuto
            // equals EFF_PHOBANG_END. Maps where isMapchienthanh is true are the exception.
            if ((GameCanvas.lowGraphic || !isUpdate || LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) && !GameScreen_2.infoGame.isMapchienthanh()) {
                return;
            }
        }
        try {
            if (eff != null && isPaint) {
                short idFrame = eff.mRunFrame[frameIndex];
                int nPart = eff.mFrame[idFrame].mpart.length;
                for (int i = 0; i < nPart; i++) {

                    MainPartImage img = (MainPartImage) eff.hashImage.get("" + ((eff.mFrame[idFrame].mpart[i].idPartImage)));
                    mImage img1 = ImageEffectAuto.setImage(IDImage);
                    if (img != null && img1 != null && img1.image != null) {
                        g.drawRegion(img1, img.x, img.y, img.w, img.h, 0, this.x + this.dx + eff.mFrame[idFrame].mpart[i].x,
                                this.y + this.dy + eff.mFrame[idFrame].mpart[i].y, 0, false);
                    }
                }
            }
        } catch (Exception ex) {
            mSystem.println("paint effauto null img1: " + IDImage + " " + ex.toString() + " " + eff.mRunFrame.length);
            isPaint = false;
            isUpdate = false;
        }
    }

    /**
     * Draws at the caller's anchor plus dx/dy and dxx/dyy instead of the stored position. This
     * gate has no isMapchienthanh exception.
     */
    public void paint(mGraphics g, int x1, int y1) {
        if (typedata == 1 && !isUpdate) {
            setdataFromSV(null);
            return;
        }
        if (GameCanvas.lowGraphic || !isUpdate || LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
            return;
        }
        try {
            if (eff != null && isPaint) {
                short idFrame = eff.mRunFrame[frameIndex];
                int nPart = eff.mFrame[idFrame].mpart.length;
                for (int i = 0; i < nPart; i++) {
                    MainPartImage img = (MainPartImage) eff.hashImage.get("" + ((eff.mFrame[idFrame].mpart[i].idPartImage)));
                    mImage img1 = ImageEffectAuto.setImage(IDImage);
                    if (img != null && img1 != null && img1.image != null) {
                        g.drawRegion(img1, img.x, img.y, img.w, img.h, 0, x1 + this.dx + eff.mFrame[idFrame].mpart[i].x + dxx,
                                y1 + this.dy + eff.mFrame[idFrame].mpart[i].y + dyy, 0, false);

                    }
                }
            }
        } catch (Exception ex) {
            mSystem.println("paint effauto null img " + IDImage + " " + ex.toString());

            isPaint = false;
            isUpdate = false;
        }
    }

    /**
     * True while timelive is still in the future and Typemove is 1.
     */
    public boolean lockmoveByeffAuto() {
        return timelive - mSystem.currentTimeMillis() > 0 && Typemove == 1;
    }

    /**
     * True while timelive is still in the future and Typemove is 2.
     */
    public boolean CanpaintByeffauto() {
        return timelive - mSystem.currentTimeMillis() > 0 && Typemove == 2;
    }

    @Override
    public void update() {
        // Nothing advances until data has loaded.
        if (typedata == 1 && !isUpdate) {
            return;
        }
        try {
            // Example with 10 run frames: the index reaches 9, is reset to 0 and wantdestroy is
            // set, so indices 0 to 8 are the ones drawn.
            if (this.TypeItem == 3) {
                frameIndex++;
                if (frameIndex >= eff.mRunFrame.length - 1) {
                    frameIndex = 0;
                    wantdestroy = true;
                }
                return;
            } else if (GameCanvas.lowGraphic || !isUpdate || LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
                if (!GameScreen_2.infoGame.isMapchienthanh()) {
                    return;
                }
            }
            // The expired effect is only marked here; the rest of this update still runs.
            if (TypeItem == 2 && timelive - mSystem.currentTimeMillis() < 0) {
                wantdestroy = true;
            }
            // Image 51 plays once and then holds on its last run frame instead of applying
            // typeEffect.
            if (IDImage == 51) {
                frameIndex++;
                if (frameIndex >= eff.mRunFrame.length - 1) {
                    frameIndex = eff.mRunFrame.length - 1;
                }
            } else if (frameIndex >= eff.mRunFrame.length - 1) {

                // Reached only at the last run frame; each case decides whether and when to
                // restart at 0.
                switch (typeEffect) {
                    // Example with valueEffect 3: the first two calls at the last frame raise the
                    // count to 1 and 2 with the effect hidden, and the third restarts it and shows
                    // it.
                    case 0:
                        nCountReplay++;
                        isPaint = false;
                        if (nCountReplay >= valueEffect) {
                            nCountReplay = 0;
                            isPaint = true;
                            frameIndex = 0;
                        }
                        break;
                    case 1:
                        frameIndex = 0;
                        break;
                    // Hidden until elapsed/1000 exceeds valueEffect, checked only on ticks
                    // divisible by 5; valueEffect 2 needs an elapsed time of at least 3000.
                    // timeBegin is the previous restart, not the end of the last pass.
                    case 2:
                        isPaint = false;
                        if (GameCanvas.gameTick % 5 == 0 && (GameCanvas.timeNow - timeBegin) / 1000 > valueEffect) {
                            timeBegin = GameCanvas.timeNow;
                            frameIndex = 0;
                            isPaint = true;
                        }
                        break;
                    // A restart spends one Loop only when CRes.random(valueEffect) returns 0;
                    // otherwise the last frame stays shown. When Loop is 0 at the last frame, the
                    // effect switches off and is marked for removal.
                    case 3:
                        if (Loop > 0 && CRes.random(valueEffect) == 0) {
                            Loop--;
                            frameIndex = 0;
                        } else if (Loop <= 0) {
                            wantdestroy = true;
                            isPaint = false;
                            isUpdate = false;
                        }
                        break;
                    // Restarts when CRes.random(valueEffect) returns 0. This sound on restart is
                    // the only path that plays indexSound 47, since setBeginSound has no branch
                    // for it.
                    case 4:
                        if (CRes.random(valueEffect) == 0) {
                            frameIndex = 0;
                            if (indexSound >= 0 && CRes.random(timePlaySound) == 0 && isInScreen()) {
                                mSound.playSound(indexSound, mSound.volumeSound);
                            }
                        }
                        break;
                }
            } else {
                frameIndex++;
            }

        } catch (Exception ex) {
            // Failures switch the effect off, then still fall through to setBeginSound.
            mSystem.println("eff=" + IDImage + ex.toString());
            isPaint = false;
            isUpdate = false;
        }
        // Skipped by the early returns above.
        setBeginSound();
    }

    /**
     * 48 plays by random chance on each update, 49, 50 and 52 at fixed frame indices, and 53 to 56
     * every fifth frame under their static throttles. Every branch requires isInScreen().
     */
    private void setBeginSound() {
        if (indexSound == 48) {
            if (CRes.random(timePlaySound) == 0 && isInScreen()) {
                mSound.playSound(indexSound, mSound.volumeSound);
            }
        } else if (indexSound == 49) {
            if (frameIndex == 35 || frameIndex == 43) {
                if (isInScreen()) {
                    mSound.playSound(49, mSound.volumeSound);
                }
            } else if (frameIndex == 125) {
                if (isInScreen()) {
                    mSound.playSound(50, mSound.volumeSound);
                }
            }

        } else if (indexSound == 52) {
            if (frameIndex == 50) {
                if (isInScreen()) {
                    mSound.playSound(52, mSound.volumeSound);
                }
            }
        } else if (indexSound == 54) {   //sound phun nước
            if (frameIndex % 5 == 0 && isInScreen()) {
                // Elapsed/100 must exceed 48, so two indexSound 54 plays are at least 4900 timeNow
                // units apart across all instances.
                if ((GameCanvas.timeNow - timeSoundPHUNNUOC) / 100 > 48) {
                    mSound.playSound(indexSound, mSound.volumeSound);
                    timeSoundPHUNNUOC = GameCanvas.timeNow;
                }
            }
        } else if (indexSound == 53) { //lửa
            // Also requires the game screen to be current; elapsed/100 above 68 means at least
            // 6900 units between plays.
            if (frameIndex % 5 == 0 && isInScreen() && (GameCanvas.timeNow - timeSoundFIRE) / 100 > 68 && GameCanvas.currentScreen == GameCanvas.game) {
                mSound.playSound(indexSound, mSound.volumeSound);
                timeSoundFIRE = GameCanvas.timeNow;
            }
        } else if (indexSound == 55) {
            if (frameIndex % 5 == 0 && isInScreen()) {
                // Elapsed/100 above 28 means at least 2900 units between plays.
                if ((GameCanvas.timeNow - timeSoundWATER) / 100 > 28) {
                    mSound.playSound(indexSound, mSound.volumeSound);
                    timeSoundWATER = GameCanvas.timeNow;
                }
            }
        } else if (indexSound == 50) {
            if (frameIndex == 30 && isInScreen()) {
                mSound.playSound(50, mSound.volumeSound);
            }
        } else if (indexSound == 56) { //giọt nước
            if (frameIndex % 5 == 0 && isInScreen()) {
                // Has its own timestamp; elapsed/100 above 48 means at least 4900 units between
                // plays.
                if ((GameCanvas.timeNow - timeSoundGIOTNUOC) / 100 > 48) {
                    mSound.playSound(indexSound, mSound.volumeSound);
                    timeSoundGIOTNUOC = GameCanvas.timeNow;
                }
            }
        }
    }

    /**
     * Returns the cached template when the id is present, so bytes are parsed only the first time
     * an id is seen; the key is the id as a string.
     */
    public MainEffectAuto loadTemEff(int id, byte[] data) {
        MainEffectAuto eff = null;
        eff = (MainEffectAuto) MainEffectAuto.hashTemEffAuto.get("" + id);
        if (eff == null) {
            eff = new MainEffectAuto(id, data);
            MainEffectAuto.hashTemEffAuto.put(id + "", eff);
        }
        return eff;
    }

    /**
     * Sends a request through GlobalService with type 111 for this id and returns a new empty
     * mImage at once, without waiting for a reply.
     */
    public static mImage getEffectAutoImgFromRMS(int id) {
        mImage mimg11;
        mimg11 = new mImage();
        lastTime = GameCanvas.timeNow;
        GlobalService.gI().load_image_data_part_char((byte) 111, (short) id);

        return mimg11;
    }

    /**
     * Image ids not listed leave indexSound at -1. 7 uses bound 200, 29 uses bound 3 and the
     * others use 2.
     */
    public void setPlaySound() {
        switch (IDImage) {
            case 6:
                indexSound = 50;
                this.timePlaySound = 2;
                break;
            case 22:
                indexSound = 56;
                this.timePlaySound = 2;
                break;
            case 15:
            case 0:
            case 17:
            case 18:
            case 30:
            case 32:
                indexSound = 53;
                this.timePlaySound = 2;
                break;
            case 12:
            case 9:
                indexSound = 52;
                this.timePlaySound = 2;
                break;
            case 19:
            case 20:
            case 31:
                indexSound = 55;
                this.timePlaySound = 2;
                break;
            case 11:
                indexSound = 49;
                this.timePlaySound = 2;
                break;
            case 28:
                indexSound = 54;
                this.timePlaySound = 2;
                break;
            case 7:
                indexSound = 48;
                this.timePlaySound = 200;
                break;
            case 29:
                indexSound = 47;
                this.timePlaySound = 3;
                break;
        }
    }

    public void setidActor(int id) {
        this.idActor = (short) id;
    }

    /**
     * Drops entries whose timeremove is more than 60 seconds old. timeremove is set only when
     * setdataFromSV creates the entry, so entries in use are dropped too. Templates in
     * hashTemEffAuto are not touched.
     */
    public static void SetRemove() {
        Enumeration keys = ALL_DATA_EFF_AUTO.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            DataEffAuto deff = (DataEffAuto) ALL_DATA_EFF_AUTO.get(key);
            if (mSystem.currentTimeMillis() / 1000 - deff.timeremove > 60) {
                ALL_DATA_EFF_AUTO.remove(key);
            }
        }
    }
}
