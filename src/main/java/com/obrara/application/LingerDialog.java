/*
 * Modal dialog that lets the user pick a whole number from 0 to 110 with a slider, starting at 10,
 * while a label beside it shows the current value. OK only hides the dialog. Because the dialog is
 * modal, showing it blocks the caller until OK hides it, and the caller then reads the choice with
 * getLingerValue.
 */
package com.obrara.application;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LingerDialog extends JDialog
{
  JSlider lingerSlider = new JSlider();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel lingerLabel = new JLabel();
  JButton okButton = new JButton();

  public LingerDialog(Frame frame)
  {
    // Passing true makes the dialog modal, so show() returns to the caller only after the dialog
    // has been hidden.
    super(frame, true);
    try
    {
      // Any exception during layout is printed and swallowed, so construction still succeeds with
      // a partly built dialog.
      jbInit();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setTitle("Set Linger");

    this.getContentPane().setLayout(flowLayout1);

    // The label is set by hand to match the slider's starting value, because the change listener
    // is attached only after setValue and never fires for it.
    lingerLabel.setText("10");

    lingerSlider.setValue(10);
    // The minimum stays at the JSlider default of 0, so the selectable range is 0 to 110.
    lingerSlider.setMaximum(110);
    lingerSlider.addChangeListener(
      new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          lingerSlider_stateChanged(e);
        }
      });

    this.setSize(300, 80);

    okButton.setText("OK");
    okButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          okButton_actionPerformed(e);
        }
      });

    this.getContentPane().add(lingerSlider, null);
    this.getContentPane().add(lingerLabel, null);
    this.getContentPane().add(okButton, null);
  }

  /**
   * Listener for the linger slider knob position.
   */
  void lingerSlider_stateChanged(ChangeEvent e)
  {
    // Mirrors every slider move into the label; for example, dragging to 57 shows "57".
    lingerLabel.setText(Integer.toString(lingerSlider.getValue()));
  }

  /** 
   * Returns the linger slider value.
   */
  public int getLingerValue()
  {
    // Returns whatever the slider holds when called, so it is meant to be read after the modal
    // dialog has returned.
    return lingerSlider.getValue();
  }

  /** 
   * Simply hide the dialog when being popped up to set the linger.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    // Hiding rather than disposing keeps the slider and its value readable by the caller
    // afterwards.
    hide();
  }
}
