/*
 * Represents a pet as an inventory item and draws it in item views. The constructor and
 * setInfoPetOld fill the inherited item fields with fixed defaults, sort the info entries, build
 * the item content and pick the attack stat from those entries. setInfoPet stores the growth and
 * potential stats separately. paintShowPet chooses one of two drawing paths. If Pet.PET_DATA has
 * an entry keyed by the image id as a string, it draws the first DataEffect and advances the
 * shared frame counter on each call. Otherwise it cuts a cell from a sprite sheet, choosing the
 * cell from per-type frame tables and GameCanvas.gameTick.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetItem extends Item {
    /**
     * Filled only by setInfoPet; neither constructor sets them.
     */
    public short growpoint, maxgrow, strength,agility,health,spirit,maxtiemnang,experience;
    public int age;
    /**
     * Animation frame index: doChangeFrmaeBoss advances it and paintPetTool draws it.
     */
    public int frame;
    /**
     * Row count of the sprite sheet used by the non-DataEffect path; it divides the sheet height,
     * so it must be nonzero whenever that path draws.
     */
    public byte nFrameImgPet;
    /**
     * Selects the frame table in getframe; in paintShowPet, value 2 also removes the shadow and
     * the 10-pixel lift.
     */
    public int type;
    public byte petImageId;
    /**
     * The last info entry, in array order after sorting, whose id is at most 6 and whose value is
     * positive; null if no entry qualifies.
     */
    public MainInfoItem petAttack;
    /**
     * Set to true only by the full constructor, when PET_DATA holds an entry for petImageId; it
     * picks the drawing path in paintShowPet.
     */
    public boolean isPetTool;
    /**
     * Four potential values in the order strength, agility, health, spirit, copied when setInfoPet
     * runs; later changes to those fields do not update it.
     */
    public short[] mvaluetiemnang;
    public PetItem(){

    }
    /**
     * Most inherited fields get constants (tier, price, sell/trade flags and use time are all 0),
     * so only the arguments vary between pets.
     */
    public PetItem(int Id, String itemNameExcludeLv, int imageId,
                   int colorNameItem, int classcharItem,
                   int ItemCatagory, MainInfoItem[] mInfo,
                   int type_Only_Item, short LvItem,int type,byte nFrameImgPet,byte petImageId) {
        this.itemNameExcludeLv = itemNameExcludeLv;
        this.itemName = itemNameExcludeLv;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = 0;
        if (tier > 0) {
            itemName = itemName + " +" + tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = ItemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = -1;
        this.priceItem = 0;
        this.LvItem = LvItem;
        this.canSell = 0;
        this.canTrade = 0;
        this.timeUse = 0;
        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = 0;
        this.type = type;
        // The lookup key is the decimal string of the id, for example 12 becomes "12"; a missing
        // entry leaves the flag at its default.
        if(((mVector)Pet.PET_DATA.get(petImageId+"")) != null) {
            this.isPetTool = true;
        }
        this.nFrameImgPet = nFrameImgPet;
        this.petImageId = petImageId;
        // Because priceItem and timeDem were just set to 0, this block runs only when mInfo has
        // entries.
        if (((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0)) {
			
            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            setContentItem();
			
        }
        this.IndexSort = 10;

        // The loop does not stop at the first match, so later qualifying entries replace earlier
        // ones; for example, entries with ids 2 and 5, both positive, leave the id 5 entry.
        if(this.mInfo != null && this.mInfo.length > 0) {
            for (int i = 0; i < this.mInfo.length; i++) {
                if(mInfo[i].id <= 6 && mInfo[i].value > 0) {
                    this.petAttack = mInfo[i];
                }
            }
        }
    }

    /**
     * Re-initialises an existing item with the same steps as the constructor, except that
     * isPetTool is left as it was; petAttack keeps its old value when no entry qualifies.
     */
    public void setInfoPetOld(int Id, String itemNameExcludeLv, int imageId,int colorNameItem, int classcharItem,
                           int ItemCatagory, MainInfoItem[] mInfo,
                           int type_Only_Item, short LvItem,int type,byte nFrameImgPet,byte petImageId) {
        this.itemNameExcludeLv = itemNameExcludeLv;
        this.itemName = itemNameExcludeLv;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = 0;
        if (tier > 0) {
            itemName = itemName + " +" + tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = ItemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = -1;
        this.priceItem = 0;
        this.LvItem = LvItem;
        this.canSell = 0;
        this.canTrade = 0;
        this.timeUse = 0;
        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = 0;
        this.type = type;
        this.nFrameImgPet = nFrameImgPet;
        this.petImageId = petImageId;
        if (((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0)) {

            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            setContentItem();

        }
        this.IndexSort = 10;

        if(this.mInfo != null && this.mInfo.length > 0) {
            for (int i = 0; i < this.mInfo.length; i++) {
                if(mInfo[i].id <= 6 && mInfo[i].value > 0) {
                    this.petAttack = mInfo[i];
                }
            }
        }
    }
    /**
     * Stores the duration and start time unchanged in the inherited fashion-timing fields.
     */
    public void setTimeUser(int defaultTime, long currentTime) {
        this.timeDefaultItemFashion = defaultTime;
        this.currentTimeItemFashion = currentTime;
    }
 
 /**
  * Also rebuilds mvaluetiemnang as a new array each call, so callers holding the old array keep
  * the old values.
  */
 public void setInfoPet(int age,short growpoint, short str,short agi,short health, short spirit,short maxgrow, short maxtiemnang, short experience) {
 	this.age = age;
	this.growpoint = growpoint;
    this.maxgrow = maxgrow;
    this.strength = str;
    this.agility = agi;
    this.health = health;
    this.spirit = spirit;
    this.maxtiemnang = maxtiemnang;
    this.experience = experience;
    mvaluetiemnang = new short[4];
    mvaluetiemnang[0] = strength;
    mvaluetiemnang[1] = agility;
    mvaluetiemnang[2] = health;
    mvaluetiemnang[3] = spirit;
 }

    /**
     * Delegates unchanged to the base item drawing.
     */
    public void paintItem(mGraphics g, int x, int y, int wID, int wInfo, int size) {
        super.paintItem(g,x,y, wID, wInfo, size);
    }
    /**
     * id indexes the frame tables used by getframe, and yOffset applies only on the sprite-sheet
     * path.
     */
    public void paintShowPet(mGraphics g, int x, int y, int w, int yOffset, int h,int id) {
        MainImage img = ObjectData.getImagePet((short) petImageId);
        if(isPetTool) {
            if(img.img != null) {
                int dy = 0;
                // Flying pets are offset 15 pixels on y, but the shadow stays at y+10.
                if(this.isFly()) {
                    dy = 15;
                }
                g.drawImage(MainObject.shadow, x, y+10, g.VCENTER|g.HCENTER, true);
                paintPetTool(g,img,x,y + dy);
                // The frame advances once per paint call, so animation speed follows how often
                // this is painted.
                doChangeFrmaeBoss();
            }
        }else {
            if (type != 2) {
                g.drawImage(MainObject.shadow, x, y + 10, g.VCENTER | g.HCENTER, true);
                y -= 10;
            }
            if (img.img != null) {
                // The sheet is two columns by nFrameImgPet rows; a getframe value f selects column
                // f/3 and row f%3, so f=4 gives column 1, row 1, and a 64-pixel-wide sheet gives
                // 32-pixel cells.
                int rH = mImage.getImageHeight(img.img.image) / nFrameImgPet;
                int rW = mImage.getImageWidth(img.img.image) / 2;
                g.drawRegion(img.img, rW * (getframe(id) / 3), rH * (getframe(id) % 3), rW, rH, 0, x, y + yOffset, 33, true);

            }
        }
    }
    /**
     * Wraps frame to the length of animation (0, 0) of the first DataEffect; with no PET_DATA
     * entry the frame is left unchanged.
     */
    public void doChangeFrmaeBoss() {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(petImageId+"");
        if(temp != null) {
            vt = temp;
        }
        DataEffect dat = null;
        if (vt.size() > 0) {
             dat = (DataEffect) vt.elementAt(0);
            frame = (byte) ((this.frame + 1) % dat.getAnim(0, 0).frame.length);
        }
    }
    /**
     * Always draws action 0, vertical direction 0 and no flip; any exception during lookup or
     * drawing is swallowed, so the pet is simply not drawn that frame.
     */
    public void paintPetTool(mGraphics g,MainImage img,int x, int y) {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(petImageId+"");
        if(temp != null) {
            vt = temp;
        }

        if(vt.size()==0)
            return;

        try {
            int action = 0;
            int huongY = 0;
            DataEffect dat = (DataEffect) vt.elementAt(0);

            if (dat != null) {
                mVector temp1 = new mVector();
                temp1 = (mVector) Pet.PET_DATA.get(petImageId+"");
                if(temp1 != null && img != null && img.img != null) {
                    dat.paintPet(g, dat.getFrame(frame, action, huongY), x, y, 0, img.img);
                }
            }
        } catch (Exception e) {
        }

    }
    /**
     * Each table is indexed [id][0][tick]; the tick index is gameTick modulo the row length, so a
     * 6-entry row at gameTick 20 yields entry 2. Any type outside 0 to 3 uses the elf table.
     */
    public int getframe(int id) {
        switch (this.type) {
            case 0:
                return Pet.mOwl[id][0][GameCanvas.gameTick % Pet.mOwl[id][0].length];
            case 1:
                return Pet.mBat[id][0][GameCanvas.gameTick % Pet.mBat[id][0].length];
            case 2:
                return Pet.mWoftAnimFrame[id][0][GameCanvas.gameTick % Pet.mWoftAnimFrame[id][0].length];
            case 3:
                return Pet.mEagle[id][0][GameCanvas.gameTick % Pet.mEagle[id][0].length];
            default:
                return Pet.mElfAnimFrame[id][0][GameCanvas.gameTick % Pet.mElfAnimFrame[id][0].length];
        }
    }
    /**
     * The pet counts as flying when the first DataEffect's isFly is -5 or lower; paintShowPet
     * calls this only on the isPetTool path, where an entry was present at construction.
     */
    public boolean isFly() {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(petImageId+"");
        if(temp != null) {
            vt = temp;
        }
        DataEffect dat = null;
        dat = (DataEffect) vt.elementAt(0);
        if(dat != null && dat.isFly <= -5) {
            return true;
        }
        return false;
    }
}
