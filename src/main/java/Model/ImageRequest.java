/*
 * Pairs a requested image id with the GameCanvas.timeNow value at creation; vecImageRequest is a
 * shared static list.
 */
package Model;

import CLib.mVector;

import Main.GameCanvas;

public class ImageRequest {
    public static mVector vecImageRequest = new mVector("ImageRequest vecImageRequest");
    public int idRequest;
    public long timeRequest;
    public ImageRequest(int id)
    {
        idRequest = id;
        timeRequest = GameCanvas.timeNow;
    }
    
   
}
