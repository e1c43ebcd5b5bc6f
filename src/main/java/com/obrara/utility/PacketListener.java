/*
 * Callback contract through which PacketReader hands each fired packet to registered listeners.
 */
package com.obrara.utility;

import java.util.EventListener;

public interface PacketListener extends EventListener {
	/**
	 * Called in registration order by fireNewPacket, sharing one event object.
	 */
	public void newPacket( PacketEvent e );
}
