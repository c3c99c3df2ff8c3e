/*
 * Describes a sprite sheet cut into equal frames and draws one frame at a time with
 * mGraphics.drawRegion. It uses two layouts. In a vertical strip, frame i starts at y = i *
 * frameHeight and nFrame is image height / frameHeight. In a grid of numWidth by numHeight cells,
 * nFrame is the cell count minus nSkip. The image may be missing at construction, in which case
 * several draw methods fetch it with ImageEffect.setImage(Id) and recount frames. Mount sheets are
 * cached in the static HashFrameImageMount, keyed by the id as a decimal string.
 */
package Model;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectSkill;

import GameObjects.ObjectData;

import Main.ImageEffect;

public class FrameImage {
    public int frameWidth;
    public int frameHeight;
    public int nFrame;
    public mImage imgFrame;
    /**
     * Key for lazy loading through ImageEffect.setImage; stays -1 unless an Id constructor sets
     * it.
     */
    public int Id = -1;
    /**
     * Grid columns and rows, set by the grid constructors and getFrameImageMount and read by
     * drawFrameNew.
     */
    public int numWidth,numHeight;
    /**
     * Strip layout. With a null image every field keeps its default, so nFrame is 0. Otherwise a
     * 40x200 image with height 40 yields 5 frames, and integer division drops a partial frame at
     * the bottom.
     */
    public FrameImage(mImage img,int width,int height)
    {
         if (img == null)
         return;

        else
        {
            imgFrame = img;
            frameWidth = width;
            frameHeight = height;
            nFrame = mImage.getImageHeight(img.image)/height;
        }
    }
    public void clearData()
    {
        if(imgFrame!=null)
            imgFrame.clearData();
    }
    public int getNFrame()
    {
        return nFrame;
    }
      /**
       * Takes width, height and frame count from row Id of EffectSkill.arrInfoEff; imgFrame stays
       * null until a draw method loads it by Id.
       */
      public FrameImage(int Id) //effect skill
    {
          this.Id = Id;
        frameWidth = EffectSkill.arrInfoEff[Id][0];
        frameHeight = EffectSkill.arrInfoEff[Id][1];
        nFrame = EffectSkill.arrInfoEff[Id][2];
    }
    public static FrameImage init(String name,int width,int height)
    {
        return new FrameImage(FilePack.getImg(name), width, height);
    }
    /**
     * Grid layout; img must be non-null. A 256x128 image with 4 columns and 2 rows gives 64x64
     * frames, and nSkip 1 leaves 7 usable frames.
     */
    public FrameImage(mImage img,int numWidth,int numHeight,int nSkip)
    {
        imgFrame = img;
        this.numWidth = numWidth;
        this.numHeight = numHeight;
        frameWidth = mImage.getImageWidth(img.image)/numWidth;
        frameHeight = mImage.getImageHeight(img.image)/numHeight;
         nFrame = numWidth*numHeight-nSkip;
    }
    public static mHashtable HashFrameImageMount = new mHashtable();
    /**
     * Returns the cached mount sheet for id, creating it on the first request. Later calls reapply
     * the given grid to the cached entry, and if its image is still missing they retry
     * ObjectData.getImageMount. While the image stays missing, the entry keeps its earlier sizes
     * and nFrame.
     */
    public static FrameImage getFrameImageMount(short id,int numWidth,int numHeight,int nSkip)
    {
        FrameImage fr =(FrameImage)HashFrameImageMount.get(""+id);
        if(fr==null)
        {
            fr = new FrameImage(id,numWidth,numHeight,nSkip);
            HashFrameImageMount.put(""+id,fr);
        }else
        {
            if(fr.imgFrame==null)
            {
                MainImage ms =ObjectData.getImageMount(id);
                if(ms!=null&&ms.img!=null)
                {
                    fr.imgFrame = ms.img;
                    fr.numWidth = numWidth;
                    fr.numHeight = numHeight;
                    fr.frameWidth = mImage.getImageWidth(fr.imgFrame.image)/numWidth;
                    fr.frameHeight = mImage.getImageHeight(fr.imgFrame.image)/numHeight;
                    if(fr.imgFrame!=null||fr.imgFrame.image!=null) fr.nFrame = numWidth*numHeight-nSkip;
                }
            }else
            {
                fr.numWidth = numWidth;
                fr.numHeight = numHeight;
                fr.frameWidth = mImage.getImageWidth(fr.imgFrame.image)/numWidth;
                fr.frameHeight = mImage.getImageHeight(fr.imgFrame.image)/numHeight;
                if(fr.imgFrame!=null||fr.imgFrame.image!=null) fr.nFrame = numWidth*numHeight-nSkip;
            }
        }
        return fr;
    }
      public FrameImage(int Id,int numWidth,int numHeight,int nSkip,int numskip)
    {
        this.Id = Id;
        isNgua = true;
        this.numWidth = numWidth;
        this.numHeight = numHeight;
        // The image comes from a fixed resource path whatever the Id.
        mImage img =  mImage.createImage("/vantieu/bo.png");
        MainImage ms = new MainImage(img);
       if(ms!=null&&ms.img!=null)
       {
        imgFrame = ms.img;
        frameWidth = mImage.getImageWidth(imgFrame.image)/numWidth;
        frameHeight = mImage.getImageHeight(imgFrame.image)/numHeight;
        if(imgFrame!=null||imgFrame.image!=null) nFrame = numWidth*numHeight-nSkip;
       }
       
    }
    boolean isNgua=false;
       /**
        * Mount sheet looked up by Id as a short. If ObjectData has no image yet, imgFrame stays
        * null and the sizes and nFrame stay 0.
        */
       public FrameImage(int Id,int numWidth,int numHeight,int nSkip)
    {
        this.Id = Id;
        isNgua = true;
        this.numWidth = numWidth;
        this.numHeight = numHeight;
        MainImage ms = ObjectData.getImageMount((short)Id);
        if(ms!=null&&ms.img!=null)
       {
        imgFrame = ms.img;
        frameWidth = mImage.getImageWidth(imgFrame.image)/numWidth;
        frameHeight = mImage.getImageHeight(imgFrame.image)/numHeight;
        if(imgFrame!=null||imgFrame.image!=null) nFrame = numWidth*numHeight-nSkip;
       }
    }
      /**
       * Indexes outside 0..nFrame-1 draw nothing. With numHeight 4 and 32x48 frames, idx 5 maps to
       * column 1, row 1, so the source is (32, 48). Any exception from drawing is swallowed.
       */
      public void drawFrameNew(int idx, int x, int y, int trans, int anchor, mGraphics gn) {
        if ((idx >= 0) && (idx < nFrame)) {
            try {
                int index = idx * frameHeight;
                // frames are laid out column by column, numHeight per column
                int indexW = (idx/numHeight) * frameWidth;
                int indexH = (idx%numHeight) * frameHeight;
                gn.drawRegion(imgFrame,
                        indexW,
                        indexH , frameWidth, frameHeight,
                        trans, x, y, anchor, true);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Strip draw. When imgFrame is null, this call only loads it via ImageEffect.setImage(Id) and
     * recounts nFrame from the image height, drawing nothing. Drawing starts on a later call once
     * idx is within 0..nFrame-1.
     */
    public void drawFrame(int idx,int x,int y,int trans,int anpchor,mGraphics g)
    {
        if(imgFrame==null)
        {
            mImage img = ImageEffect.setImage(Id);
            if(img!=null) imgFrame = img;
            if(img!=null&&img.image!=null) nFrame = mImage.getImageHeight(imgFrame.image)/frameHeight;
           
        }else if(idx<0||idx>=nFrame||imgFrame==null) return;
        else if(imgFrame.image!=null)
       g.drawRegion(imgFrame, 0, idx*frameHeight, frameWidth, frameHeight, trans, x, y, anpchor,true);
    }
    /**
     * Fetches the image by Id on every call without storing it, then clamps the frame. With
     * frameHeight 40 and nFrame 5, idx 7 becomes 5, and offset 200 exceeds 160 so it falls back to
     * 160, the last frame. A negative idx also lands on the last frame.
     */
    public void drawFrameEffectSkill(int idx,int x,int y,int trans, int anpchor,mGraphics g)
    {
      mImage  img = ImageEffect.setImage(Id);
        if(img!=null&&img.image!=null)
      {
            if (idx > nFrame) idx = nFrame;
            int index=idx*frameHeight;
            if(index>frameHeight*(nFrame-1)||index<0) index = frameHeight*(nFrame-1);
           g.drawRegion(img, 0,index, frameWidth, frameHeight, trans, x, y, anpchor,true);
      }
    }
    /**
     * Same clamping as drawFrameEffectSkill, with the anchor fixed at 0.
     */
    public void drawFrameEffectSkill1(int idx,int x,int y,int trans, mGraphics g)
    {
        mImage  img =  ImageEffect.setImage(Id);
        if(img!=null&&img.image!=null)
      {
            
            if (idx > nFrame) idx = nFrame;
            int index=idx*frameHeight;
           if(index>frameHeight*(nFrame-1)||index<0) index = frameHeight*(nFrame-1);
           g.drawRegion(img, 0,index, frameWidth, frameHeight, trans, x, y, 0,true);
      }
    }
    
    /**
     * Same load-then-draw order as the anchored drawFrame, with anchor 0.
     */
    public void drawFrame(int idx,int x,int y,int trans,mGraphics g)
    {
         if(imgFrame==null)
        {
        	mImage  img = ImageEffect.setImage(Id);
            if(img!=null) imgFrame = img;
            if(imgFrame!=null&&imgFrame.image!=null) nFrame = mImage.getImageHeight(imgFrame.image)/frameHeight;
           
        }else if(idx<0||idx>=nFrame||imgFrame.image==null) return;
        else
    	 g.drawRegion(imgFrame, 0, idx*frameHeight, frameWidth, frameHeight, trans, x, y,0,true);   
    }
    /**
     * Draws the cell at column x_idx, row y_idx with no transform and anchor 0, after the same
     * lazy load as drawFrame; only x_idx is compared with nFrame.
     */
    public void drawFrameXY(int x_idx ,int y_idx  ,int x,int y,mGraphics g)
    {
         if(imgFrame==null)
        {
            mImage  img = ImageEffect.setImage(Id);
            if(img!=null) imgFrame = img;
            if(imgFrame!=null&&imgFrame.image!=null) nFrame = mImage.getImageHeight(imgFrame.image)/frameHeight;
           
        }else if(x_idx<0||x_idx>=nFrame||imgFrame.image==null) return;
        else
    	 g.drawRegion(imgFrame,x_idx*frameWidth,y_idx*frameHeight, frameWidth, frameHeight, 0, x, y,0,true);   
    }
}
