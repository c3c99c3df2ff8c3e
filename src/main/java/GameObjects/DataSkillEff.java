/*
 * Holds one sprite effect and plays it. loadData parses a byte stream into source rectangles
 * (SmallImage), frames built from positioned parts split into two layers (FrameEff of PartFrame),
 * a frame sequence and three character frame lists. The stream comes from a constructor argument,
 * from a resource file read by the (id, Transt) constructor, or lazily from the static
 * ALL_DATA_EFFECT cache, whose first miss asks GameData for the data. Every paint and update
 * method first calls isHavedata, so nothing moves or draws until a load has finished. update and
 * updateArrow step the cursor f through sequence and set Frame; the paint methods cut each part's
 * rectangle from a sprite sheet and draw one layer of Frame or of a caller-given frame, while
 * SetRemove evicts cache entries that have not been touched for over a minute.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

/**
 * The constructors choose the removal mode: timed (isremovebyTime), one-shot (isremovebyFrame), or
 * looping with random pauses when neither flag is set. update and updateArrow advance one sequence
 * step per call, so the animation speed equals the rate at which they are called.
 */
public class DataSkillEff {
	public boolean isMatna;
	/**
	 * loadData appends to this list and never clears it, so a frame's index is its position in the
	 * stream; Frame and the explicit Frame parameters index into it.
	 */
	public mVector listFrame;      		 	//danh sach cac FrameEff
	public mVector listAnima ;

	/**
	 * Indexed by PartFrame.idSmallImg. The count that sizes it is a signed byte, so a count above
	 * 127 gives a negative size and the load fails inside loadData's catch.
	 */
	public  SmallImage 	  smallImage[];    		//danh sach cac cac SmallImage 
	/**
	 * Four rows that each start as {0}. loadData replaces rows 0, 1 and 3 from the stream; row 2
	 * keeps its {0} default.
	 */
	public byte[] [] 	  frameChar        ;  //danh sach cac frame  
	/**
	 * Frame indices in play order. Each entry is stored in the stream as a short and narrowed to a
	 * byte, so 300 becomes 44.
	 */
	public byte 		  sequence[]       ;    //sequence
	/**
	 * Current index into listFrame used by the paint methods that take no frame argument; it
	 * starts at 0 and is then set from sequence by update and updateArrow.
	 */
	public byte 		  Frame			   ;        //id Frames
	/**
	 * Cursor into sequence, stored as a byte but always read through & 0xFF, so it runs 0..255
	 * rather than -128..127.
	 */
	public byte 		  f                ;
	public static byte TYPE_EFFECT_END=0;
	public static byte TYPE_EFFECT_STARTSKILL=1;
	public static byte TYPE_EFFECT_BUFF=2;
	/**
	 * Set to true by update when the deadline passes or, in one-shot mode, when the sequence ends;
	 * nothing in this class resets it.
	 */
	public boolean  wantDetroy ;    
	/**
	 * Written only by the (ide, x1, y1, data) constructor; the paint methods take their position
	 * from parameters plus dxx and dyy, not from these.
	 */
	public short    x          ;
	public short    y          ;   
	public long timeRemove ;

	public byte indexStartSkill;
	/**
	 * Base id. Both the cache key and the id sent to GameData are idEff + GameData.ID_START_SKILL.
	 */
	int idEff=0;
	/**
	 * Pixel offsets added to every drawRegion position. Only the first two constructors set them;
	 * with the other constructors they stay 0.
	 */
	int dxx, dyy ;


	/**
	 * The same type is passed to GameData.RequestImgandData and to every GameData.getImgIcon
	 * lookup, so the request and the later image lookup stay matched only while this value does
	 * not change.
	 */
	public int typRequestImg = 112;
	/**
	 * Draws at offset (x1, y1). A null or empty data array is not an error: loadData then falls
	 * back to the shared cache, as the lazy constructor does.
	 */
	public DataSkillEff( byte[] data, short ide,int x1,int y1){
		listFrame = new mVector();
		listAnima = new mVector();
		// Gives every row 0..3 a one-element array, so frameChar rows can be indexed even when no
		// data ever loads.
		frameChar = new byte		  [][]{{0,},{0,},{0,},{0,}};
		this.idEff =ide;
		this.dxx= x1;
		this.dyy= y1;
		loadData(data);
	}

	/**
	 * Timed variant. timelive is an absolute deadline in milliseconds: update compares it with
	 * mSystem.currentTimeMillis() and, until it passes, restarts the sequence each time it ends.
	 */
	public DataSkillEff( byte[] data, short ide,int x1,int y1,long timelive,byte MOVE){
		listFrame = new mVector();
		listAnima = new mVector();
		frameChar = new byte		  [][]{{0,},{0,},{0,},{0,}};
		this.idEff =ide;
		this.dxx= x1;
		this.dyy= y1;
		// Typemove is what lockmoveByeffAuto, CanpaintByeffauto and isTanghinhbyEffauto test.
		Typemove=MOVE ;
		this.timelive=timelive;
		isremovebyTime=true;
		loadData(data);
	}

	/**
	 * One-shot variant. The position goes into x and y, not dxx and dyy, so the paint offsets stay
	 * 0. isremovebyFrame makes update flag wantDetroy once the sequence has run to its end.
	 */
	public DataSkillEff( short ide,int x1,int y1,byte[] data){
		listFrame = new mVector();
		listAnima = new mVector();
		frameChar = new byte		  [][]{{0,},{0,},{0,},{0,}};
		this.idEff =ide;
		x=(short) x1;
		y=(short) y1;
		loadData(data);
		isremovebyFrame=true;
	}
	/**
	 * Lazy variant: nothing is parsed here. The first isHavedata call runs loadData(null), which
	 * reads the cache or sends a data request.
	 */
	public DataSkillEff(  int id){
		listFrame = new mVector();
		listAnima = new mVector();
		frameChar = new byte		  [][]{{0,},{0,},{0,},{0,}};
		this.idEff =id;
	}

	/**
	 * Loads the stream from the resource "/x1/wp/e"+id and its own sheet "/wp/e"+id+".png" into
	 * img_pp, which only the Arrow paints use. Any exception is printed and leaves isLoadData
	 * false, so isHavedata later falls back to the cache for the same id. transform is assigned
	 * after the try, so it is set even when loading fails.
	 */
	public DataSkillEff(  int id, int Transt){
		listFrame = new mVector();
		listAnima = new mVector();
		frameChar = new byte		  [][]{{0,},{0,},{0,},{0,}};
		this.idEff =id;
		DataInputStream dis=null;
		try{
			dis= mImage.openFile("/x1/wp/e"+id);
			DataInputStream dataInput=new DataInputStream(dis);
			// The buffer is sized from available() and filled with a single read call.
			byte bData[] = new byte[dataInput.available()];
			dataInput.read(bData);
			loadData(bData);
			img_pp=mImage.createImage("/wp/e"+id+".png");
			
		}catch (Exception e) {
			mSystem.println("loi load pp "+ e.toString());
		}
		transform=Transt;
	}
	/**
	 * Returns false on the call that starts a load even if that load succeeds, so the first paint
	 * or update after the data arrives does nothing and the next one proceeds. While the cache
	 * entry still has no data, each call just repeats the lookup and does not send a second
	 * request.
	 */
	public boolean isHavedata(){
		if(isLoadData){
			return true;
		}
		loadData(null);
		return false;
	}

	/**
	 * Static cache shared by all instances, keyed by the decimal string of idEff +
	 * GameData.ID_START_SKILL, holding EffectData entries whose timeRemove is the last time they
	 * were touched.
	 */
	public static mHashtable ALL_DATA_EFFECT = new mHashtable();
	/**
	 * Parses data if it is non-empty; otherwise it takes the bytes from the cache entry or, on a
	 * miss, creates the entry and requests the data. Any read or format error is printed and
	 * leaves isLoadData false, so a later isHavedata call tries again.
	 */
	public void loadData(byte[] dataBuy) {
		try {
			byte[] data=dataBuy;
			if(dataBuy==null || dataBuy.length==0){
				// Cache hit with data: use those bytes and stamp the entry so SetRemove keeps it.
				EffectData  effectData= ((EffectData)(ALL_DATA_EFFECT.get(""+(idEff+GameData.ID_START_SKILL))));
				if(effectData!=null)
					if(effectData.data!=null){
						data =effectData.data;
						effectData.timeRemove=GameCanvas.timeNow;
					}
				// A miss creates a placeholder entry before requesting, so later calls find the
				// entry and do not request again. A placeholder that is still without data is
				// neither stamped nor re-requested; once SetRemove evicts it, the next miss sends
				// a new request.
				if(effectData==null){
					effectData= new EffectData((short) (idEff+GameData.ID_START_SKILL));
					ALL_DATA_EFFECT.put(""+(idEff+GameData.ID_START_SKILL),effectData);
					GameData.RequestImgandData((short) (idEff+GameData.ID_START_SKILL),typRequestImg);
					effectData.timeRemove=GameCanvas.timeNow;
				}
			}
			// Stream layout, all big-endian: small-image count and rectangles, frame count and
			// parts, sequence count and entries, one indexStartSkill byte, then three counted byte
			// lists for frameChar rows 0, 1 and 3. A stream that ends early throws and is caught
			// below.
			if(data!=null && data.length>0){
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream( data ));
				byte nSmallImage = dis.readByte();   //co bao nhieu smallImg
				smallImage = new SmallImage [nSmallImage];

				for (int i = 0; i < nSmallImage; i++) {
					// Five unsigned bytes, each 0..255, are passed in the order SmallImage's
					// constructor expects.
					SmallImage newSmallImage = new SmallImage(
							dis.readUnsignedByte() ,
							dis.readUnsignedByte() ,

							dis.readUnsignedByte() ,
							dis.readUnsignedByte(),
							dis.readUnsignedByte());

					smallImage[i] = newSmallImage;
				}

				// A signed short; a negative count skips the loop and leaves no frames.
				short nframe = dis.readShort();    //luu so luong frame
				for (int i = 0; i < nframe; i++) {						
					byte nSmall = dis.readByte();       //so anh nho`					

					mVector listTop=new mVector();
					mVector listBottom=new mVector();
					for (int j = 0; j < nSmall; j++) 
					{		
						// Each part is two shorts and a byte for PartFrame's constructor, followed
						// by the flip and onTop bytes.
						PartFrame nPartFrame= new PartFrame(
								dis.readShort() ,
								dis.readShort() ,
								dis.readByte()  ); 
						nPartFrame.flip=dis.readByte();
						nPartFrame.onTop=dis.readByte();
						// Only onTop == 0 goes to listTop; every other value, negative ones
						// included, goes to listBottom.
						if(nPartFrame.onTop==0)
							listTop.addElement(nPartFrame);
						else listBottom.addElement(nPartFrame);
					}
					FrameEff frameeff= new FrameEff(listTop,listBottom);
					listFrame.addElement(frameeff);
				}

				// Read unsigned, so the sequence length is 0..255, which keeps every entry
				// reachable through f & 0xFF.
				short nSequence = (short) dis.readUnsignedByte();  //so luong frame sequence

				sequence = new byte [nSequence];
				for (int i = 0; i < nSequence; i++) 
					sequence[i] = (byte) dis.readShort();


				// end list sequence																

				indexStartSkill =dis.readByte();

				// These counts are signed bytes, so a value above 127 becomes negative and the new
				// array throws, which stops the load.
				byte nCharFrame = dis.readByte();
				frameChar[0] = new byte [nCharFrame];

				for (int i = 0; i < nCharFrame; i++)
					frameChar[0][i]=dis.readByte();

				nCharFrame = dis.readByte();
				frameChar[1] = new byte [nCharFrame];

				for (int i = 0; i < nCharFrame; i++)
					frameChar[1][i]=dis.readByte();									

				// frameChar[2] is not read from the data
				nCharFrame = dis.readByte();
				frameChar[3] = new byte [nCharFrame];

				for (int i = 0; i < nCharFrame; i++)
					frameChar[3][i]=dis.readByte();	

				// Set only after every read has succeeded, so a truncated stream never marks the
				// effect as loaded.
				isLoadData=true;
			}
		} catch (Exception e) {
			// EOFException from a short stream lands here; the lists filled so far stay as they
			// are.
			e.printStackTrace();
		}
	}
	/**
	 * Combines a part's flip flag with a base transform and returns {transform, dx, dy}. With flip
	 * == 0 the inputs come back unchanged. Otherwise each base transform maps to a new one, and dx
	 * or dy is negated when that mapping requires it. Example: flip 1, TRANS_ROT180, dx 4, dy 7
	 * gives {TRANS_ROT90, -4, -7}.
	 */
	public static int[] getTransform(int _flipImg,int _transtImg, int edx, int edy) {
		int transt = _transtImg;
		int dx=edx;
		int dy=edy;
		if (_flipImg == 0) {
			return new int[] { _transtImg, edx, edy };
		}
		// Example: flip 1 with TRANS_NONE yields TRANS_MIRROR with the offsets kept, while
		// TRANS_MIRROR yields TRANS_NONE with dx negated.
		if (_transtImg == TRANS_NONE) {
			return new int[] { TRANS_MIRROR, edx, edy };
		} else if (_transtImg == TRANS_MIRROR) {
			return new int[] { TRANS_NONE, -edx, edy };
		} else if (_transtImg == TRANS_MIRROR_ROT180) {
			return new int[] { TRANS_ROT180, edx, -edy };
		} else if (_transtImg == TRANS_MIRROR_ROT270) {
			return new int[] { TRANS_ROT90, -edx, -edy };
		} else if (_transtImg == TRANS_MIRROR_ROT90) {
			return new int[] { TRANS_MIRROR, edx, edy };
		} else if (_transtImg == TRANS_ROT180) {
			return new int[] { TRANS_ROT90, -edx, -edy };
		} else if (_transtImg == TRANS_ROT270) {
			return new int[] { TRANS_NONE, -edx, edy };
		} else if (_transtImg == TRANS_ROT90) {
			return new int[] { TRANS_ROT180, edx, -edy };
		}
		// A transform outside the eight constants passes through unchanged even when flipped.
		return new int[] { transt, dx, dy };
	}

	/**
	 * Width of the drawn rectangle after the transform: the four quarter-turn transforms (values
	 * 4, 5, 6, 7) swap in h, and every other value, unknown ones included, keeps w. Example: a
	 * 10x20 part with TRANS_ROT90 gives width 20.
	 */
	public static int getWidthRotate(int transfrom, int w, int h) {

		switch (transfrom) {
		case TRANS_NONE:
			return w;
		case TRANS_MIRROR:
			return w;

		case TRANS_MIRROR_ROT180:
			return w;
		case TRANS_MIRROR_ROT270:
			return h;
		case TRANS_MIRROR_ROT90:
			return h;
		case TRANS_ROT180:
			return w;
		case TRANS_ROT270:
			return h;
		case TRANS_ROT90:
			return h;
		default:
			break;
		}
		return w;
	}

	/**
	 * Counterpart of getWidthRotate: the quarter-turn transforms return w and all others return h,
	 * so a 10x20 part with TRANS_ROT90 gives height 10.
	 */
	public static int getHeightRotate(int transfrom, int w, int h) {

		switch (transfrom) {
		case TRANS_NONE:
			return h;
		case TRANS_MIRROR:
			return h;

		case TRANS_MIRROR_ROT180:
			return h;
		case TRANS_MIRROR_ROT270:
			return w;
		case TRANS_MIRROR_ROT90:
			return w;
		case TRANS_ROT180:
			return h;
		case TRANS_ROT270:
			return w;
		case TRANS_ROT90:
			return w;

		default:
			break;
		}
		return h;
	}

	/**
	 * Draws the listPartBottom layer of Frame from img_pp using the transform field, so it draws
	 * only for instances whose sheet was loaded by the (id, Transt) constructor. An exception on
	 * any part skips the rest of the frame.
	 */
	public void paintTopArrow(mGraphics g ,int x,int y)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);
			try{

				mVector listTop=frameEff.listPartTop;
				mVector listBottom=frameEff.listPartBottom;
				for(int fjt=0;fjt<listBottom .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listBottom.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 

					mImage   img_pp2=this.img_pp;

					if(img_pp2!=null)
					{

						short tempI = partFrame .dx;
						short tempImgW  = smallImg.w ;
						short tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;
						// The transform and offsets come from getTransform; width and height are
						// swapped for quarter turns before clipping.
						int trans[] = getTransform(partFrame .flip,transform,partFrame .dx,partFrame .dy);
						int tw = getWidthRotate(trans[0], smallImg .w, smallImg .h);
						int th = getHeightRotate(trans[0], smallImg .w, smallImg .h);
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						// Clipping to the sheet: a source origin past the edge resets to 0, and an
						// overhanging size is cut. Example: sheet width 64, x 50, tw 20 gives tw
						// 14. An origin exactly on the edge is kept and gives a width of 0.
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tw>iw)
							tw=iw-tempImgX;
						if(tempImgY +th>ih)
							th=ih-tempImgY;
						int tx = trans[1];
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tw,
								th, trans[0],
								x +tx+dxx,
								y + trans[2]+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Base transform used only by the two Arrow paints; only the (id, Transt) constructor sets it,
	 * and otherwise it stays 0, which is TRANS_NONE.
	 */
	int transform;
	/**
	 * Sheet loaded from a resource by the (id, Transt) constructor; null for all other
	 * constructors, which makes the Arrow paints draw nothing.
	 */
	mImage img_pp;
	/**
	 * Draws the listPartBottom layer of the current Frame. Unlike paintTop with five arguments,
	 * which draws listPartTop, this one ignores the transform field and mirrors only by each
	 * part's flip.
	 */
	public void paintTop (mGraphics g,int x, int y)
	{				
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame );

			try{

				mVector listTop=frameEff.listPartTop;
				mVector listBottom=frameEff.listPartBottom;
				for(int fjt=0;fjt<listBottom .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listBottom.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					// The sheet is looked up again for every part; while GameData has no image for
					// this id the lookup yields null and the part is skipped without error.
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage  img_skill = img_ic==null?null:img_ic.img;
					mImage   img_pp2=img_skill;
					if(img_pp2!=null)
					{

						short tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;

						// flip == 1 selects transform 2 (TRANS_MIRROR) and any other value selects
						// 0; the offsets are used exactly as stored.
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, partFrame .flip == 1 ?2:0,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Draws the listPartTop layer of Frame from img_pp with getTransform, in the same way as
	 * paintTopArrow does for the other layer.
	 */
	public void paintBottomArrow(mGraphics g,int x,int y) 
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame );

			try{

				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2=this.img_pp;


					if(img_pp2!=null)
					{

						short tempI = partFrame .dx;
						short tempImgW  = smallImg.w ;
						short tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int trans[] = getTransform(partFrame .flip,transform, partFrame .dx, partFrame .dy);
						int tw = getWidthRotate(trans[0], smallImg .w, smallImg .h);
						int th = getHeightRotate(trans[0], smallImg .w, smallImg .h);
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tw>iw)
							tw=iw-tempImgX;
						if(tempImgY +th>ih)
							th=ih-tempImgY;
						int tx = trans[1];
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tw,
								th, trans[0],
								x +tx+dxx,
								y + trans[2]+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Draws the listPartTop layer of the current Frame from the GameData sheet, mirroring only by
	 * each part's flip.
	 */
	public void paintBottom (mGraphics g,int x, int y)
	{

		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame );

			try{

				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2= img_ic==null?null:img_ic.img;


					if(img_pp2!=null)
					{

						short tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, partFrame .flip == 1 ?2:0,
										x +  tempI+dxx,
										y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}															

	}	

	/**
	 * Draws the listPartTop layer of the given frame; the Frame and transform parameters shadow
	 * the fields of the same name. A frame index at or past listFrame.size() draws nothing.
	 */
	public void paintTopWeaPon(mGraphics g,int x, int y,int Frame ,int transform)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2= img_ic==null?null:img_ic.img;


					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;

						// When transform is 2 or 6 (TRANS_MIRROR or TRANS_ROT270), the part's flip
						// is inverted and it is reflected about x: dx becomes -(dx + width).
						// Example: dx 10 with width 20 covers 10..30, and after reflection it
						// covers -30..-10. The width used is the clipped one.
						int tFlip = partFrame.flip == 1 ? 2:0;
						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}

						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH,tFlip
								,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}

				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}



	}

	/**
	 * Same drawing as paintTopWeaPon: the listPartTop layer of the given frame, reflected when
	 * transform is 2 or 6.
	 */
	public void paintTopHorse(mGraphics g,int x, int y,int Frame,int transform)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartTop;			
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);


					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2= img_ic==null?null:img_ic.img;


					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;
						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same as paintTopWeaPon, but the mirror test uses transt.
	 */
	public void paintTopPP(mGraphics g,int x, int y,int Frame,int transt)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2=img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;

						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transt == 2 || transt == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Draws the listPartTop layer of the given frame, the opposite layer to the three-argument
	 * paintTop.
	 */
	public void paintTop(mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);


					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;

						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}




	}

	/**
	 * Same listPartTop drawing and reflection rule as paintTopWeaPon.
	 */
	public void paintTopAll(mGraphics g,int x, int y,int Frame,int transform)
	{

		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartTop ;			
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;


						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;
						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}




	}

	/**
	 * Same listPartTop drawing and reflection rule as paintTopWeaPon.
	 */
	public void paintTopHair(mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same listPartTop drawing and reflection rule as paintTopWeaPon.
	 */
	public void paintTopName(mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);
			try{
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}

						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same listPartTop drawing and reflection rule as paintTopWeaPon.
	 */
	public void paintTopWing(mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);
			try{
				mVector listTop=frameEff.listPartTop;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}

						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
						

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the listPartBottom layer of the given frame, even though the local variable is named
	 * listTop; the reflection rule for transform 2 or 6 is the same as in the Top variants.
	 */
	public void paintBottomWeaPon(mGraphics g,int x, int y,int Frame,int transform)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
						

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same listPartBottom drawing as paintBottomWeaPon.
	 */
	public void paintBottomHorse(mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;			
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);

					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same as paintBottomWeaPon, but the mirror test uses transt.
	 */
	public void paintBottomPP(mGraphics g,int x, int y,int Frame,int transt)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2=img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transt == 2 || transt == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Draws the listPartBottom layer of the given frame, the opposite layer to the three-argument
	 * paintBottom, which draws listPartTop.
	 */
	public void paintBottom (mGraphics g,int x, int y,int Frame,int transform)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);
			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same listPartBottom drawing as paintBottomWeaPon.
	 */
	public void paintBottomAll (mGraphics g,int x, int y,int Frame,int transform)
	{
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same listPartBottom drawing as paintBottomWeaPon.
	 */
	public void paintBottomHair (mGraphics g,int x, int y,int Frame,int transform)
	{

		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);

					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same listPartBottom drawing as paintBottomWeaPon.
	 */
	public void paintBottomName (mGraphics g,int x, int y,int Frame,int transform)
	{

		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);
			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;

					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same listPartBottom drawing as paintBottomWeaPon.
	 */
	public void paintBottomWing (mGraphics g,int x, int y,int Frame,int transform)
	{		
		if(!isHavedata()) return;
		if (Frame < listFrame.size()){				
			FrameEff frameEff=(FrameEff) listFrame.elementAt(Frame);

			try{				
				mVector listTop=frameEff.listPartBottom;				
				for(int fjt=0;fjt<listTop .size();fjt++)
				{
					PartFrame partFrame=(PartFrame) listTop.elementAt(fjt);
					SmallImage smallImg = smallImage [partFrame .idSmallImg]; 
					ImageIcon  img_ic =GameData.getImgIcon((short) (idEff+GameData.ID_START_SKILL), typRequestImg);
					mImage   img_pp2= img_ic==null?null:img_ic.img;
					if(img_pp2!=null)
					{

						int tempI = partFrame .dx;
						int tempImgW  = smallImg.w ;
						int tempImgH  = smallImg.h ;

						short tempImgX = smallImg.x ;
						short tempImgY = smallImg.y ;

						int iw= mImage.getImageWidth(img_pp2.image);
						int ih=	mImage.getImageHeight(img_pp2.image);
						if(tempImgX > iw ) tempImgX=0;
						if(tempImgY > ih ) tempImgY=0;

						if(tempImgX +tempImgW>iw)
							tempImgW=iw-tempImgX;
						if(tempImgY +tempImgH>ih)
							tempImgH=ih-tempImgY;
						int tFlip = partFrame.flip == 1 ? 2:0;


						if (transform == 2 || transform == 6) {
							if(tFlip == 2){
								tFlip = 0;
							}else{
								tFlip = 2;

							}
							tempI =-( tempI + tempImgW);
						}
						g.drawRegion(img_pp2, tempImgX ,tempImgY , tempImgW,
								tempImgH, tFlip,
								x +  tempI+dxx,
								y + partFrame .dy+dyy, 0,false);

					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * getTransform and the rotate helpers use these names, while the paint methods compare the raw
	 * values 2 and 6, which are TRANS_MIRROR and TRANS_ROT270 here.
	 */
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_ROT90 = 5;


	/**
	 * Each of these three checks tests Typemove for one value (1, 2 or 17). Only the timed
	 * constructor sets Typemove, so with any other constructor it stays 0 and all three return
	 * false.
	 */
	public  boolean lockmoveByeffAuto() {
		if(Typemove==1) return true;
		return false;
	}

	public boolean CanpaintByeffauto() {
		if(Typemove==2) return true;
		return false;
	}

	public  boolean isTanghinhbyEffauto() {
		if(Typemove==17) return true;
		return false;
	}


	public byte Typemove ;
	/**
	 * Pause state for the looping mode. Both start at 0, so the first time the sequence ends it
	 * restarts at once, and each restart then waits loop seconds.
	 */
	private long lasttime;
	private byte loop ;
	private boolean isLoadData;
	public boolean isremovebyTime;
	public boolean isremovebyFrame;
	public long timelive;
	/**
	 * Steps f forward with a modulo wrap and shows that frame. It never checks time or sets
	 * wantDetroy. Starting from f 0, the first call shows sequence[1], or sequence[0] when the
	 * sequence has a single entry.
	 */
	public void updateArrow() {
		if(!isHavedata()) return;
		// f is read as an unsigned byte (0..255). The sequence length is at most 255, so every
		// index in the sequence is reachable.
		f = (byte) (((f & 0xFF) + 1) % sequence.length );    //vi tri cac sequence
		Frame = sequence[f & 0xFF]; //vi tri cac frame trong sequence

	}	
	/**
	 * Advances one step per call. Example with a sequence of length 3: f goes 1 and 2, setting
	 * Frame to sequence[1] and then sequence[2]. The next step reaches 3, which is the end: f
	 * drops to 0 and Frame keeps sequence[2] for that tick, then f 1 follows. Any exception is
	 * printed and swallowed.
	 */
	public void update() {
		try{
			if(!isHavedata()) return;
			// The deadline check runs before stepping, so an expired timed effect still advances
			// one more frame on this call.
			if(isremovebyTime)
			if (timelive	- mSystem.currentTimeMillis() < 0) 
				wantDetroy = true;

			f++;
			// At the end both flags are checked independently. In one-shot mode wantDetroy is set,
			// and because isremovebyTime is false the pause branch still runs, so the effect keeps
			// restarting for as long as it is updated.
			if ((f & 0xFF) >= sequence.length) {
				if(isremovebyFrame)
				wantDetroy = true;
				if(isremovebyTime)
					f=0;
				else 
				{
					// Looping mode waits until loop seconds have passed since the last restart,
					// then restarts and draws a new pause from CRes.random(1, 8). Meanwhile f
					// keeps counting past the end and Frame does not change.
					if ( mSystem.currentTimeMillis()-lasttime >(long)loop*1000) 
					{
						f=0; 
						lasttime=mSystem.currentTimeMillis();
						loop=(byte) CRes.random(1,8);						
					}					
				}
			}
			// f == 0 marks a restart, and on that tick the previous Frame stays on screen.
			if(f!=0 &&(f & 0xFF)<sequence.length){
				Frame = sequence[f & 0xFF]; //vi tri cac frame trong sequence
			}	
		}catch (Exception e) {
			mSystem.println("loi update me day");
			e.printStackTrace();
		}
	}

	/**
	 * Removes cache entries untouched for more than 60 seconds by GameCanvas.timeNow.
	 */
	public static void SetRemove() {
		// Checks every entry, including placeholders that never received data, against
		// GameCanvas.timeNow.
		Enumeration keys=ALL_DATA_EFFECT.keys();
		while(keys.hasMoreElements()){
			String key =(String) keys.nextElement();
			EffectData efData= (EffectData) ALL_DATA_EFFECT.get(key);
			// Integer division makes the age count in whole seconds: an age of 60999 ms gives 60
			// and is kept, while 61000 ms gives 61 and is removed.
			if((GameCanvas.timeNow -efData.timeRemove )/1000 >60){
				ALL_DATA_EFFECT.remove(key);
			}
		}
	}

}
