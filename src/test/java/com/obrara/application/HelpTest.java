/*
 * Each test has its own main frame, which is disposed afterwards. Help menu items are clicked on
 * the event thread, and the windows they open are found and checked from the test thread.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Help, Help and Help, About. */
class HelpTest
{
  Spectrum_Main_Frame frame = new Spectrum_Main_Frame();

  @AfterEach
  void close() throws Exception
  {
    Gui.onEdt(() -> frame.dispose());
  }

  @Test
  void helpShowsThePageAndCloseHidesIt() throws Exception
  {
    Gui.onEdt(() -> frame.helpHelpJMenuItem.doClick());
    SpectrumGUI_HelpFrame help = Gui.window(SpectrumGUI_HelpFrame.class);
    // Only the end of the page URL is checked. The start depends on where the classes are loaded
    // from.
    assertTrue(help.jEditorPane1.getPage().toString().endsWith("/SpectrumGUIHelp.html"));
    // The page can finish loading after setPage returns, so the test waits for document text
    // before pressing Close.
    Gui.until(() -> help.jEditorPane1.getDocument().getLength() > 0);
    Gui.click(help, "Close");
    assertFalse(help.isShowing());
    Gui.onEdt(() -> help.dispose());
  }

  @Test
  void aboutShowsTheBuildNumberCentredOverTheFrame() throws Exception
  {
    Gui.onEdt(() -> {
      frame.setLocation(100, 80);
      frame.setVisible(true);
    });
    // later keeps the test thread free to find the box while the click is being handled.
    Gui.later(() -> frame.helpAboutJMenuItem.doClick());
    Spectrum_Main_Frame_AboutBox about = Gui.window(Spectrum_Main_Frame_AboutBox.class);
    // Build 15 is the build number the frame passes to the box.
    assertEquals("Build 15", about.buildJLabel.getText());
    // Centred means the frame's x plus half the width difference. With the frame at 100 and a box
    // 200 pixels narrower than the frame, the box's x is 200.
    assertEquals(100 + (frame.getWidth() - about.getWidth()) / 2, about.getX());
    assertEquals(80 + (frame.getHeight() - about.getHeight()) / 2, about.getY());
    Gui.click(about, "OK");
    Gui.until(() -> !about.isShowing());
  }
}
