/*
 * Each test gets a fresh virtual line and a frame that is already showing. close disconnects first
 * if the frame is still connected, then disposes the frame and ends the line. connect goes through
 * the port chooser and the Setup prompt, waits for the connected flag, and then sends a lone 255.
 * The tests check what the program wrote back on the line and what each panel holds. Drawing is
 * checked by painting a panel into an image and counting the pixels of one exact colour.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Connect, Pause, Max and Disconnect, run from the frame's buttons over a virtual serial line on
 * which the test plays the radio.
 */
class ConnectTest
{
  VirtualLine line;
  Spectrum_Main_Frame frame;

  @BeforeEach
  void open() throws Exception
  {
    line = new VirtualLine();
    frame = new Spectrum_Main_Frame();
    Gui.onEdt(() -> frame.setVisible(true));
  }

  @AfterEach
  void close() throws Exception
  {
    // The click happens only while connected. If the frame is disconnected, the button opens the
    // modal port chooser, and onEdt would wait on it without end.
    if(frame.connected)
    {
      Gui.onEdt(() -> frame.connectJButton.doClick());
    }
    Gui.onEdt(() -> frame.dispose());
    line.close();
  }

  /** Connect as a user does: manual entry of the port, OK, then OK on the Setup Mode prompt. */
  void choose(String port) throws Exception
  {
    // This uses later, not onEdt, because the click opens windows that wait for an answer. The
    // test thread must stay free to find and answer them.
    Gui.later(() -> frame.connectJButton.doClick());
    SerialPortChooserDialog sc = Gui.window(SerialPortChooserDialog.class);
    Gui.onEdt(() -> {
      sc.manualEntryJRadioButton.doClick();
      sc.manualEntryJTextField.setText(port);
    });
    Gui.click(sc, "OK");
    Gui.click(Gui.dialog("Setup"), "OK");
  }

  void connect() throws Exception
  {
    choose(line.port);
    // until polls every 50 ms and fails after 20 seconds.
    Gui.until(() -> frame.connected);
    // the 255 that the reader waits for before the first packet
    line.send(new byte[0]);
  }

  static int count(JComponent c, Color color) throws Exception
  {
    // TYPE_INT_RGB makes getRGB return every pixel as opaque, so it compares equal to
    // Color.getRGB, whose alpha is always 0xff.
    BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    Gui.onEdt(() -> c.paint(image.getGraphics()));
    int n = 0;
    for(int x=0; x<image.getWidth(); x++)
    {
      for(int y=0; y<image.getHeight(); y++)
      {
        // The match is exact, so a blended or antialiased pixel of a nearby colour is not counted.
        n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
      }
    }
    return n;
  }

  @Test
  void connectDrawsEachPacketInBothPanels() throws Exception
  {
    connect();
    assertEquals(" Connected: " + line.port, frame.statusBar.getText());
    assertEquals("Disconnect", frame.connectJButton.getText());
    // 4S is what the program writes to the radio on connecting. The levels are sent only after it
    // has arrived.
    Gui.until(() -> line.received.toString().equals("4S"));

    byte[] levels = VirtualLine.levels(0);
    line.send(levels);
    // Both panels must end up holding the packet the reader assembled, compared by contents.
    Gui.until(() -> Arrays.equals(levels, frame.sp.packet) && Arrays.equals(levels, frame.sap.packet));
    assertTrue(count(frame.sp, Color.blue) > 0);
    // the mean bar and its peak marker
    assertTrue(count(frame.sap, Color.yellow) > 0);
    assertTrue(count(frame.sap, Color.red) > 0);
  }

  @Test
  void cancelOrAPortThatCannotOpenLeavesItDisconnected() throws Exception
  {
    Gui.later(() -> frame.connectJButton.doClick());
    Gui.click(Gui.window(SerialPortChooserDialog.class), "Cancel");
    // An empty task on the event thread waits out the handling of the Cancel click before
    // selectedCOMPort is read.
    Gui.onEdt(() -> {});
    assertNull(frame.selectedCOMPort);

    // This port path does not exist, so opening it fails and the program shows the Port IO Failure
    // dialog instead of the Setup prompt.
    choose("/dev/ttyNOPE");
    Gui.click(Gui.dialog("Port IO Failure - Choose Another Port"), "OK");
    Gui.onEdt(() -> {});
    assertFalse(frame.connected);
    assertEquals("Connect", frame.connectJButton.getText());
    assertEquals(" Ready", frame.statusBar.getText());
  }

  @Test
  void pauseKeepsTheLastPacketUntilRun() throws Exception
  {
    connect();
    List<byte[]> read = new Vector<byte[]>();
    // This listener sits directly on the reader, so it counts packets even while the panels are
    // paused. That shows the second packet really arrived.
    frame.pr.addPacketListener(e -> read.add(e.getPacket()));
    byte[] first = VirtualLine.levels(0);
    byte[] second = VirtualLine.levels(1);
    line.send(first);
    Gui.until(() -> read.size() == 1);

    Gui.onEdt(() -> frame.pauseJButton.doClick());
    assertEquals("Run", frame.pauseJButton.getText());
    line.send(second);
    Gui.until(() -> read.size() == 2);
    // While paused, both panels keep the first packet even though the second has been read.
    assertArrayEquals(first, frame.sp.packet);
    assertArrayEquals(first, frame.sap.packet);

    Gui.onEdt(() -> frame.pauseJButton.doClick());
    // The second packet is sent again because its first copy arrived while paused. Only packets
    // after Run reach the panels.
    line.send(second);
    Gui.until(() -> Arrays.equals(second, frame.sp.packet) && Arrays.equals(second, frame.sap.packet));
  }

  @Test
  void maxOnDrawsThePeakTraceAndMaxOffRemovesIt() throws Exception
  {
    connect();
    Gui.onEdt(() -> frame.maxOnJButton.doClick());
    assertEquals("Max Off", frame.maxOnJButton.getText());
    byte[] levels = VirtualLine.levels(0);
    line.send(levels);
    Gui.until(() -> Arrays.equals(levels, frame.sp.packet));
    // Red pixels in the spectrum panel belong to the max trace.
    assertTrue(count(frame.sp, Color.red) > 0);

    Gui.onEdt(() -> frame.maxOnJButton.doClick());
    assertEquals("Max On", frame.maxOnJButton.getText());
    // There is no new packet here. count repaints the panel itself, so the trace must be gone as
    // soon as Max is turned off.
    assertEquals(0, count(frame.sp, Color.red));
  }

  @Test
  void disconnectStopsTheRadioResetsPauseAndMaxAndConnectWorksAgain() throws Exception
  {
    connect();
    Gui.onEdt(() -> frame.pauseJButton.doClick());
    Gui.onEdt(() -> frame.maxOnJButton.doClick());
    Gui.onEdt(() -> frame.connectJButton.doClick());
    // x is what disconnecting writes to the radio, following the 4S from connecting.
    Gui.until(() -> line.received.toString().equals("4Sx"));
    assertEquals(" Ready", frame.statusBar.getText());
    assertEquals("Connect", frame.connectJButton.getText());
    assertFalse(frame.pauseJButton.isEnabled());
    assertEquals("Pause", frame.pauseJButton.getText());
    assertEquals("Max On", frame.maxOnJButton.getText());
    assertFalse(frame.sp.max);
    line.send(VirtualLine.levels(1));
    // A packet sent after disconnecting must not reach the panel. Half a second is the time
    // allowed for it to show if it did.
    Gui.pause(500);
    assertNull(frame.sp.packet);

    connect();
    byte[] levels = VirtualLine.levels(2);
    line.send(levels);
    Gui.until(() -> Arrays.equals(levels, frame.sp.packet));
    // The line keeps everything the program sent: 4S, then x, then 4S again from the second
    // connect.
    assertEquals("4Sx4S", line.received.toString());
  }
}
