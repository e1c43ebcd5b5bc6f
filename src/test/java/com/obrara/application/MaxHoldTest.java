/*
 * Paints each panel into an off-screen image, first after a packet with a peak and then after a
 * packet of zeros. After each paint it reads the held value from the panel's own field, so each
 * paint counts as one update of the hold.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obrara.utility.PacketEvent;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** How long the spectrum's max trace and the average panel's peak marker hold a peak. */
class MaxHoldTest
{
  Graphics g = new BufferedImage(490, 220, BufferedImage.TYPE_INT_RGB).getGraphics();

  @Test
  void anUnbeatenPeakIsHeldForTheLingerCountThenReplaced()
  {
    SpectrumPanel sp = new SpectrumPanel();
    sp.setSize(490, 220);
    sp.showMaxLevels(true);
    byte[] peak = new byte[113];
    peak[5] = 90;
    sp.newPacket(new PacketEvent(this, peak));
    sp.paint(g);
    sp.newPacket(new PacketEvent(this, new byte[113]));
    // With the default linger of 10, the peak of 90 survives the first paint and the 11 below it.
    // The 13th paint replaces it with the 0 now in the packet.
    for(int update=1; update<=11; update++)
    {
      sp.paint(g);
      assertEquals(90, sp.maxValues[5][0]);
    }
    sp.paint(g);
    assertEquals(0, sp.maxValues[5][0]);
  }

  @Test
  void theAveragePeakMarkerHoldsUntilBeatenOrAged()
  {
    SpectrumAveragePanel sap = new SpectrumAveragePanel();
    sap.setSize(10, 220);
    byte[] high = new byte[113];
    // With every bin at 50, the mean is 50 whichever bins the panel averages.
    Arrays.fill(high, (byte)50);
    sap.newPacket(new PacketEvent(this, high));
    sap.paint(g);
    int peak = sap.maxAverage;
    sap.newPacket(new PacketEvent(this, new byte[113]));
    // The average marker holds longer than the spectrum trace: 26 more paints after the first one,
    // and the 27th ages it to 0.
    for(int update=1; update<=26; update++)
    {
      sap.paint(g);
      assertEquals(peak, sap.maxAverage);
    }
    sap.paint(g);
    assertEquals(0, sap.maxAverage);
  }
}
