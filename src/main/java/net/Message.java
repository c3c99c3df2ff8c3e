package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A command byte and its payload: written through writer() when sending, read through reader()
 * when received.
 */
public class Message {
    public byte command;
    private byte[] data;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    private DataInputStream dis;

    public Message(int command) {
        // Narrowed to a byte, so 200 becomes -56. Commands such as -99 keep their value.
        this.command = (byte) command;
    }

    public Message(int command, byte[] data) {
        this.command = (byte) command;
        this.data = data;
    }

    public DataOutputStream writer() {
        // Created once. Every call returns the same stream, so fields append in call order.
        if (dos == null) {
            os = new ByteArrayOutputStream();
            dos = new DataOutputStream(os);
        }
        return dos;
    }

    public DataInputStream reader() {
        if (dis == null) {
            // Created once, so later calls go on reading from where the last one stopped.
            dis = new DataInputStream(new ByteArrayInputStream(getData()));
        }
        return dis;
    }

    /** The payload: what was written so far, or what was received. */
    public byte[] getData() {
        // Once writer() has been used, the written bytes replace any data given to the
        // constructor.
        if (os != null) {
            return os.toByteArray();
        }
        // Null data reads as empty, so a read fails with EOFException rather than
        // NullPointerException.
        return data == null ? new byte[0] : data;
    }

    /**
     * Both are in-memory streams, so a failure on close is ignored.
     */
    public void cleanup() {
        try {
            if (dos != null) {
                dos.close();
            }
            if (dis != null) {
                dis.close();
            }
        } catch (Exception e) {
        }
    }
}
