/*
 * Drives File, Page Setup and File, Print through the system's print dialogs. It then checks the
 * page format the frame stores and the text of the printed PDF, which is read with pdftotext. The
 * third test skips the dialogs: it calls the spectrum panel's print directly into a page-sized
 * image and looks for the red max trace at the last bin.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrara.utility.PacketEvent;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * File, Page Setup and File, Print, through the system's default printer: the PDF printer of
 * Debian's cups-pdf, which writes to ~/PDF.
 */
class PrintTest
{
  Spectrum_Main_Frame frame = new Spectrum_Main_Frame();

  @AfterEach
  void close() throws Exception
  {
    Gui.onEdt(() -> frame.dispose());
  }

  @Test
  void pageSetupKeepsTheChosenFormatForPrint() throws Exception
  {
    Gui.later(() -> frame.filePageSetupJMenuItem.doClick());
    Gui.click(Gui.dialog("Page Setup"), "Landscape");
    Gui.click(Gui.dialog("Page Setup"), "OK");
    // The test polls because the format is stored only after the dialog's click has been handled
    // on the event thread.
    Gui.until(() -> frame.pageFormat.getOrientation() == PageFormat.LANDSCAPE);
  }

  @Test
  void printPrintsTheChartWithDateAverageAndCopyright() throws Exception
  {
    // The packet is given straight to the spectrum panel, with no serial line involved.
    frame.sp.newPacket(new PacketEvent(this, VirtualLine.levels(0)));
    File pdfs = new File(System.getProperty("user.home"), "PDF");
    long start = System.currentTimeMillis();
    Gui.later(() -> frame.filePrintJMenuItem.doClick());
    Gui.click(Gui.dialog("Print"), "Print");
    String[] text = new String[1];
    Gui.until(() -> {
      // Only files changed since the test began count as this print's output. A second of slack
      // allows for coarse file times.
      File[] files = pdfs.listFiles((dir, name) -> name.endsWith(".pdf") && new File(dir, name).lastModified() >= start - 1000);
      text[0] = files == null || files.length == 0 ? "" : pdfText(files[0].toPath());
      return text[0].contains("Copyright");
    });
    // This is the mean of levels(0). Bins 0 to 99 sum to 4950 and bins 100 to 112, at 0 to 12, add
    // 78, giving 5028 / 113 = 44.495575.
    assertTrue(text[0].contains("Average Noise Level: 44.495575"), text[0]);
    assertTrue(text[0].contains("Sample Radio Co., All Rights Reserved."), text[0]);
  }

  @Test
  void thePrintedPeakTraceReachesTheLastBinOfAnyPacketLength() throws Exception
  {
    // 150 bins instead of the 113 from levels, so the trace must scale to the packet's own length.
    byte[] levels = new byte[150];
    Arrays.fill(levels, (byte)50);
    frame.sp.newPacket(new PacketEvent(this, levels));
    frame.sp.showMaxLevels(true);
    PageFormat page = frame.pageFormat;
    BufferedImage image = new BufferedImage((int)page.getWidth(), (int)page.getHeight(), BufferedImage.TYPE_INT_RGB);
    frame.sp.print(image.createGraphics(), page, 0);
    // the middle of bin 148, where the trace runs at level 50
    int x = (int)(page.getImageableX() + 20 + (page.getImageableWidth() - 20) * 148.5 / 150);
    // The chart fills the top half of the imageable height, with 110 at its top. Level 50 is
    // therefore 50/110 of the way up from the bottom of that half.
    int y = (int)(page.getImageableY() + page.getImageableHeight() / 2 * (1 - 50 / 110.0));
    boolean red = false;
    // Checking two pixels either side allows for rounding in the line's y.
    for(int dy = -2; dy <= 2; dy++)
    {
      // 0xffff0000 is opaque pure red.
      red |= image.getRGB(x, y + dy) == 0xffff0000;
    }
    assertTrue(red);
  }

  static String pdfText(Path pdf)
  {
    try
    {
      Process p = new ProcessBuilder("pdftotext", pdf.toString(), "-").start();
      return new String(p.getInputStream().readAllBytes());
    }
    catch(Exception e)
    {
      // Any failure to run pdftotext or read its output gives empty text, which the polling loop
      // treats as not yet printed.
      return "";
    }
  }
}
