/*
 * Before each test the frame's Setup, Preferences item opens the setup dialog, and both are
 * disposed afterwards. choose clicks a colour button, finds the chooser dialog by its title, sets
 * its colour and presses OK, which leaves the choice pending in the setup dialog. The tests then
 * press Apply, Cancel or OK and read the colours and the hold delay back from the frame's two
 * panels.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Setup, Preferences: the colour choosers and the peak hold delay, with OK, Apply and Cancel. */
class PreferencesTest
{
  Spectrum_Main_Frame frame = new Spectrum_Main_Frame();
  SpectrumSetupDialog sd;

  @BeforeEach
  void open() throws Exception
  {
    Gui.onEdt(() -> frame.setupPreferencesMenuItem.doClick());
    // Found by type once it is showing.
    sd = Gui.window(SpectrumSetupDialog.class);
  }

  @AfterEach
  void close() throws Exception
  {
    Gui.onEdt(() -> {
      sd.dispose();
      frame.dispose();
    });
  }

  void choose(JButton button, String title, Color color) throws Exception
  {
    // later keeps the test thread free to answer the chooser while the click is being handled.
    Gui.later(() -> button.doClick());
    JDialog chooser = Gui.dialog(title);
    // null text makes find take the first JColorChooser in the dialog.
    Gui.onEdt(() -> Gui.find(chooser, JColorChooser.class, null).setColor(color));
    Gui.click(chooser, "OK");
  }

  @Test
  void applyPushesTheChoicesAndCancelRestoresWhatWasThereOnOpening() throws Exception
  {
    choose(sd.spectrumColorJButton, "Choose Spectrum Color", Color.green);
    Gui.onEdt(() -> sd.peakHoldDelayJSlider.setValue(40));
    assertEquals("40", sd.peakHoldDelayValueNumberJLabel.getText());
    Gui.click(sd, "Apply");
    // One slider sets three things: the spectrum panel's linger, the average panel's maxLinger,
    // and, after Apply, the spectrum colour as well.
    assertEquals(Color.green, frame.sp.getForegroundColor());
    assertEquals(40, frame.sp.getLinger());
    assertEquals(40, frame.sap.maxLinger);

    // Cancel puts back blue and 10, the values the panel had when the dialog opened, even though
    // Apply had already pushed green and 40.
    Gui.click(sd, "Cancel");
    assertEquals(Color.blue, frame.sp.getForegroundColor());
    assertEquals(10, frame.sp.getLinger());
    assertFalse(sd.isShowing());
  }

  @Test
  void okPushesTheChoicesToBothPanels() throws Exception
  {
    choose(sd.backgroundColorJButton, "Choose Background Color", Color.white);
    choose(sd.averageBarJButton, "Choose Average Bar Color", Color.cyan);
    choose(sd.peakColorJButton, "Choose Peak Max Color", Color.magenta);
    Gui.click(sd, "OK");
    assertEquals(Color.white, frame.sp.getBackgroundColor());
    // One background choice goes to both panels.
    assertEquals(Color.white, frame.sap.getBackgroundColor());
    assertEquals(Color.cyan, frame.sap.getForegroundColor());
    // The peak colour becomes the maximum colour of both panels.
    assertEquals(Color.magenta, frame.sp.getMaximumColor());
    assertEquals(Color.magenta, frame.sap.getMaximumColor());
    assertFalse(sd.isShowing());
  }
}
