package com.obrara.utility;

import java.util.EventObject;

public class PacketEvent extends EventObject {
	
	byte [] packet;

	 /**
	*
	*@param source of the event.
	*<br>Creates a <code>PacketEvent</code> object.
	*/
	public PacketEvent(Object source) {
		super(source);
		packet = null;
	}

	/**
	*
	*@param source of the event.
	*<br>Creates a <code>PacketEvent</code> object.
	*/
	public PacketEvent(Object source, byte [] p) {
		super(source);
		packet = p;
	}

	/**
	*
	*@param source of the event.
	*<br>Creates a <code>PacketEvent</code> object.
	*/
	public PacketEvent(Object source, byte [] p, int startPos, int length) {
		super(source);
		packet = new byte[length];
		// Copies length bytes from startPos; if that range runs past the end of p, or startPos is
		// negative, the packet is null instead of partly filled.
		try{
			for(int i = startPos; i < startPos + length; i++)
				packet[i-startPos] = p[i];
		}catch(ArrayIndexOutOfBoundsException e){
			packet = null;
		}
	}

	/**
	*
	*@return the byte array representing the packet
	*/
	public byte [] getPacket(){ return packet; }
}
