/*
 * Defers two image loads to a background loop. Callers record a pending request in the shared
 * LoadData instance, and run() checks every half second, passes each pending request to CRes and
 * then clears it.
 */
package IxmeNia;

import CLib.mSystem;

import BraviVik.IAction;

import Model.CRes;

public class Load_Data_And_Img {
	public static LoadData load = new LoadData();

	public static class LoadData implements Runnable {

		int iWpsPlash = -1;
		int jWpsPlash = -1;

		int iImgWeaPone = -1;
		int jImgWeaPone = -1;
		int indexWeapone = -1;

		int indexImgEffect = -1;
		int indexTreeImg = -1;
		int indexMap = -1;
		int indexArrow = -1;

		IAction iaLoadMap;
		public boolean isInitGame = false;
		public byte[] byteMap = null;

		public void loadWpsPlash(int i, int j) {
			// A pending request is kept, and a second call before the loop picks it up is dropped.
			// Both coordinates at -1 mark the slot as empty.
			if (iWpsPlash == -1 && jWpsPlash == -1) {
				iWpsPlash = i;
				jWpsPlash = j;
			}
		}

		public void loadImgWeaPone(int i, int j, int index) {
			if (iImgWeaPone == -1 && jImgWeaPone == -1) {
				iImgWeaPone = i;
				jImgWeaPone = j;
				indexWeapone = index;
			}
		}

		public void run() {
			while (true) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					mSystem.println("loi Cres 6");
				}
				if (iWpsPlash != -1 && jWpsPlash != -1) {
					CRes.GetWPSplashInfo(0, iWpsPlash, jWpsPlash);
					// Resetting both coordinates to -1 stops the loop from loading the same splash
					// again on its next pass.
					iWpsPlash = -1;
					jWpsPlash = -1;
				}
				if (iImgWeaPone != -1 && jImgWeaPone != -1) {
					CRes.getImgWeaPone(iImgWeaPone, jImgWeaPone, indexWeapone);
					iImgWeaPone = -1;
					jImgWeaPone = -1;
				}

			}
		}

	}
}
