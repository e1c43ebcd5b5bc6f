/*
 * Starts the program through its main method, as a user would, and finds the frame once it is
 * showing. It checks the title, icon, menus, button labels, the Ready status and that both panels
 * sit in the main panel, and then that the frame is centred on the screen. The frame is disposed
 * in finally, so a failed check does not leave a window open for later tests.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.junit.jupiter.api.Test;

class StartTest
{
  @Test
  void startShowsTheWholeMainWindowCentredAndReady() throws Exception
  {
    SpectrumGUI.main(new String[0]);
    Spectrum_Main_Frame frame = Gui.window(Spectrum_Main_Frame.class);
    try
    {
      assertEquals("Northwind Spectrum Analyzer", frame.getTitle());
      assertNotNull(frame.getIconImage());
      assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
      assertEquals("Setup", frame.getJMenuBar().getMenu(1).getText());
      assertEquals("Help", frame.getJMenuBar().getMenu(2).getText());
      assertEquals("Connect", frame.connectJButton.getText());
      assertEquals("Pause", frame.pauseJButton.getText());
      assertEquals("Max On", frame.maxOnJButton.getText());
      assertEquals(" Ready", frame.statusBar.getText());
      assertSame(frame.mainJPanel, frame.sp.getParent());
      assertSame(frame.mainJPanel, frame.sap.getParent());
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      // A delta of 1 allows for halving an odd difference. For example, (1920 - 901) / 2 gives 509
      // here, while the window may be placed at 510.
      assertEquals((screen.width - frame.getWidth()) / 2, frame.getX(), 1);
      assertEquals((screen.height - frame.getHeight()) / 2, frame.getY(), 1);
    }
    finally
    {
      Gui.onEdt(() -> frame.dispose());
    }
  }
}
