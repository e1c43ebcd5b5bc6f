/*
 * Checks the linger dialog built on a fresh frame: its slider range and its starting value of 10.
 * It then moves the slider to 105 and checks that the label follows and that OK leaves 105 as the
 * dialog's value.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LingerDialogTest
{
  @Test
  void theSliderRunsFrom0To110StartingAt10AndOkHandsBackItsValue() throws Exception
  {
    Spectrum_Main_Frame frame = new Spectrum_Main_Frame();
    LingerDialog dlg = new LingerDialog(frame);
    assertEquals(10, dlg.getLingerValue());
    assertEquals("10", dlg.lingerLabel.getText());
    assertEquals(0, dlg.lingerSlider.getMinimum());
    assertEquals(110, dlg.lingerSlider.getMaximum());

    // later keeps the test thread free to answer the dialog while setVisible runs on the event
    // thread.
    Gui.later(() -> dlg.setVisible(true));
    Gui.window(LingerDialog.class);
    Gui.onEdt(() -> dlg.lingerSlider.setValue(105));
    assertEquals("105", dlg.lingerLabel.getText());
    Gui.click(dlg, "OK");
    Gui.until(() -> !dlg.isShowing());
    assertEquals(105, dlg.getLingerValue());
    Gui.onEdt(() -> frame.dispose());
  }
}
