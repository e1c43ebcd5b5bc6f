/*
 * Feeds SpectrumPacketReader fixed bytes from a stream instead of a serial port and records what
 * its listeners get. The first test checks that 255 ends each packet and that listeners run in
 * order, including one listener added twice and one removed. The second test gives a buffer of 4
 * and checks that longer packets are cut to it and that the reader thread ends when the stream
 * does.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.obrara.utility.PacketListener;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PacketReaderTest
{
  @Test
  void eachDelimitedPacketReachesEveryListenerInTheOrderAdded()
  {
    // bytes before the first 255 are dropped; back-to-back 255s make an empty packet
    byte[] bytes = {1, 2, (byte)255, 5, 6, (byte)255, (byte)255, 7, (byte)255};
    SpectrumPacketReader pr = new SpectrumPacketReader(new ByteArrayInputStream(bytes));
    List<String> seen = new Vector<String>();
    PacketListener a = e -> seen.add("a" + Arrays.toString(e.getPacket()));
    PacketListener b = e -> seen.add("b" + Arrays.toString(e.getPacket()));
    PacketListener removed = e -> seen.add("removed");
    pr.addPacketListener(a);
    pr.addPacketListener(removed);
    pr.addPacketListener(b);
    // Adding a a second time changes nothing. Each packet still reaches a once, ahead of b.
    pr.addPacketListener(a);
    pr.removePacketListener(removed);
    pr.start();
    // The six deliveries are three packets for two listeners: [5, 6], the empty packet between the
    // two 255s, and [7].
    Gui.until(() -> seen.size() == 6);
    pr.kill();
    assertEquals(List.of("a[5, 6]", "b[5, 6]", "a[]", "b[]", "a[7]", "b[7]"), seen);
  }

  @Test
  void aPacketLongerThanTheBufferKeepsItsFirstBytesAndTheReaderEndsWithTheStream() throws Exception
  {
    byte[] bytes = {(byte)255, 1, 2, 3, 4, 5, 6, (byte)255, 7, (byte)255};
    // The second argument caps the packet buffer at 4 bytes.
    SpectrumPacketReader pr = new SpectrumPacketReader(new ByteArrayInputStream(bytes), 4);
    List<String> seen = new Vector<String>();
    pr.addPacketListener(e -> seen.add(Arrays.toString(e.getPacket())));
    pr.start();
    // join returns when the thread ends or after 5 seconds; isAlive tells the two cases apart.
    pr.join(5000);
    assertFalse(pr.isAlive());
    // Of 1 to 6, only 1 to 4 are kept. The bytes past the buffer are dropped, not carried into the
    // next packet, which is just [7].
    assertEquals(List.of("[1, 2, 3, 4]", "[7]"), seen);
  }
}
