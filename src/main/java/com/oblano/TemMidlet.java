/*
 * MIDlet entry point whose constructor builds the TemCanvas, registers GlobalMessageHandler with
 * the Session_ME connection, shows the canvas and starts its loop. The rest of the class is static
 * helpers that the game calls. They cover saving and loading RMS records through a byte-inverting
 * encoding, deleting record stores, a plain HTTP GET, URL and phone requests, and the store
 * product ids and labels.
 */
package com.oblano;

import CLib.Session_ME;
import CLib.mSystem;

import Model.CRes;

import IxmeNia.Load_Data_And_Img;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import net.Message;

import netcommand.global.GlobalMessageHandler;

public class TemMidlet extends MIDlet {

	public static TemCanvas temCanvas;
	public static TemMidlet instance;

	public static final byte DIVICE = 0;

	/**
	 * Values for currentIAPStore; GlobalMessageHandler checks for GOOGLE_STORE after a successful
	 * login.
	 */
	public static final byte NONE = 0;
	public static final byte NOKIA_STORE = 1;
	public static final byte GOOGLE_STORE = 2;
	public static byte currentIAPStore = NONE;
	public static boolean isBlockNOKIAStore = true;

	public static byte langServer = 0;

	// GOOGLE STORE
	public static String[] google_productIds = {"hs_gold_10","hs_gold_30","hs_gold_70","hs_gold_180","hs_gold_380","hs_gold_800"};
	public static String[] google_listGems = {"24 Gems ($0.99)","84 Gems ($2.99)","150 Gems ($4.99)","350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)"};
	
	/**
	 * The _US and _GB arrays repeat the default six ids and six labels value for value.
	 */
	public static String[] google_productIds_US = {"hs_gold_10","hs_gold_30","hs_gold_70","hs_gold_180","hs_gold_380","hs_gold_800"};
	public static String[] google_listGems_US = {"24 Gems ($0.99)","84 Gems ($2.99)","150 Gems ($4.99)","350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)"};
	
	public static String[] google_productIds_GB = {"hs_gold_10","hs_gold_30","hs_gold_70","hs_gold_180","hs_gold_380","hs_gold_800"};
	public static String[] google_listGems_GB = {"24 Gems ($0.99)","84 Gems ($2.99)","150 Gems ($4.99)","350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)"};

	/**
	 * The canvas is built first, which also starts the loader thread; isInitGame is set only after
	 * the handler is registered, the canvas is shown and its loop is running.
	 */
	public TemMidlet() {
		{
			temCanvas = new TemCanvas();
			instance = this;
			Session_ME.gI().setHandler(GlobalMessageHandler.gI());
			Display.getDisplay(this).setCurrent(temCanvas);
			temCanvas.start();
			Load_Data_And_Img.load.isInitGame = true;
		}

	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
		instance.notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void startApp() throws MIDletStateChangeException {
	}

	public void destroy() {
		try {
			instance.destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inverts every bit in place and returns the same array, so 0x0F becomes 0xF0 and applying it
	 * twice restores the data; null passes through unchanged.
	 */
	public static byte[] encoding(byte[] temp) {
		if (temp != null) {
			for (int j = 0; j < temp.length; j++) {
				temp[j] ^= 0xFF;
			}
		}
		return temp;
	}

	/**
	 * Encodes b in place, so the caller's array is left inverted afterwards. The store is created
	 * if absent; record 1 is overwritten when any record exists, otherwise the data is added as
	 * the first record.
	 */
	public static void saveRMS(String nameRMS, byte[] b) throws Exception {
		byte[] temp = encoding(b);

		RecordStore r = RecordStore.openRecordStore(nameRMS, true);
		if (r.getNumRecords() > 0) {
			r.setRecord(1, temp, 0, temp.length);
		} else {
			r.addRecord(temp, 0, temp.length);
		}
		r.closeRecordStore();
		r = null;
	}

	/**
	 * Returns null if the store is missing or any read fails; otherwise record 1 is decoded back
	 * to the bytes given to saveRMS.
	 */
	public static byte[] loadRMS(String nameRMS) {
		byte[] temp;
		try {
			RecordStore r = RecordStore.openRecordStore(nameRMS, false);
			temp = r.getRecord(1);
			r.closeRecordStore();
			r = null;
		} catch (Exception e) {
			return null;
		}
		return encoding(temp);
	}

	/**
	 * Asks the platform to open the URL and then ends the MIDlet; if either call throws, the
	 * exception is printed and the app keeps running.
	 */
	public static void openUrl(String url) {
		try {
			instance.platformRequest(url);
			instance.notifyDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes each store that CRes.CheckDelRMS accepts; an exception from listing or deleting
	 * stops the loop, leaving later stores in place, and is swallowed.
	 */
	public static void delRMS() {
		try {
			String[] t = RecordStore.listRecordStores();
			if (t != null) {
				for (int i = 0; i < t.length; i++) {
					if (CRes.CheckDelRMS(t[i])) {
						RecordStore.deleteRecordStore(t[i]);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends a GET and returns the body as UTF-8 text, read in 256-byte chunks; it returns null on
	 * any status other than 200 or on an IOException.
	 */
	public static String connectHTTP(String url) {
		HttpConnection con = null;
		InputStream in = null;
		try {
			con = (HttpConnection) Connector.open(url);
			con.setRequestMethod(HttpConnection.GET);
			con.setRequestProperty("Content-Type", "//text plain");
			con.setRequestProperty("Connection", "close");
			if (con.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = con.openInputStream();
			ByteArrayOutputStream bb = new ByteArrayOutputStream();
			int data = -1;
			byte[] buff = new byte[256];
			while ((data = in.read(buff)) != -1) {
				bb.write(buff, 0, data);
			}
			String a = new String(bb.toByteArray(), "UTF-8");
			// strip a leading byte order mark
			if (a.length() > 0 && a.charAt(0) == 65279) {
				a = a.substring(1);
			}
			return a;
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every exit path, including the early null return, so the stream and the
			// connection are closed when they were opened.
			try {
				if (in != null) {
					in.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static final String[] productIds = new String[1];


	/**
	 * Fills the single slot of productIds.
	 */
	public static void setProductIds(){
		productIds[0] = "1270462";
	}
	public static String[] listGems = {"24 Gems"};

	public static void makePurchase(String productId){
		
	}

	public static void submitPurchase(){

	
	}


	public static void handleMessage(Message m) {

	}

	/**
	 * Asks the platform to dial through a tel: URI; if the request cannot be handled, the error is
	 * only logged.
	 */
	public void call(String shortcode) {
		
		try {
			platformRequest("tel:" + shortcode);
		} catch (ConnectionNotFoundException e) {
			mSystem.println("loi roi "+e.toString());
		}
	}
	public static void handleAllMessage(Message m) {
	}

	
	

	
}
