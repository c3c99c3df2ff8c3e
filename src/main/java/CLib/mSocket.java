/*
 * Wraps a Java ME SocketConnection that is opened once in the constructor, then hands callers data
 * streams over it and a way to close it. I/O failures in any method are printed rather than
 * thrown, so callers must treat a null stream from either getter as a failed open.
 */
package CLib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

public class mSocket {
    SocketConnection socket;
    public mSocket(String ip,int port) {
        try {
            socket = (SocketConnection)Connector.open("socket://" + ip + ":" + port);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    public void close(){
        try {
            // The null check covers the case where the constructor's open failed and left the
            // field unset.
            if (socket != null)
                ((Connection) socket).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setKeepAlive(boolean b) {
    }

    public DataOutputStream getOutputStream() {
        try {
            return ((OutputConnection) socket).openDataOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening the stream threw an IOException.
        return null;
    }

    public DataInputStream getInputStream() {
        try{
            return ((InputConnection) socket).openDataInputStream();
        }catch (IOException e){
            e.printStackTrace();
        }
        // Reached only when opening the stream threw an IOException.
        return null;
    }
}
