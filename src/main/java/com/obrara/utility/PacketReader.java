package com.obrara.utility;

import java.io.InputStream;
import java.util.Vector;

public abstract class PacketReader extends Thread {
    /** length of the buffers used for reading */
    protected int bufLength = 113;
    protected InputStream is;
    private transient Vector packetListeners;

	public PacketReader (InputStream is){
		this.is = is;
    }

	public PacketReader(InputStream is, int bfLength){
		this.bufLength = bfLength;
		this.is = is;
	}

	/**
	*<br>Method 'run' - has to be overriden
	*<br>Customized version may be used to specify packet
	*<br>delimiters like framing and etc.
	*/
	public abstract void run();


    /**
     * Adds an packet listener.
     */
    public synchronized void addPacketListener(PacketListener listener) {
        // The list is copied and swapped, never changed in place, so fireNewPacket can loop over
        // it without locking; adding a listener twice has no effect.
        Vector      v = packetListeners == null ?
                                new Vector(2) : (Vector) packetListeners.clone();
        if (!v.contains(listener)) {
            v.addElement(listener);
            packetListeners = v;
        }
    }

    /**
     * Removes an packet listener.
     */
    public synchronized void removePacketListener(PacketListener listener) {
        if (packetListeners != null && packetListeners.contains(listener)) {
            Vector v = (Vector) packetListeners.clone();
            v.removeElement(listener);
            packetListeners = v;
        }
    }


    protected void fireNewPacket(PacketEvent e) {
        if (packetListeners != null) {
            int         count,
                        i;
            // Reads the field once, so a listener added or removed during delivery does not change
            // this loop.
            Vector      l = packetListeners;

            for (i = 0, count = l.size(); i < count; i++) {
                ((PacketListener) (l.elementAt(i))).newPacket(e);
            }
        }
    }

}
