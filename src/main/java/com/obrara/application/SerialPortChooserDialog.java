/*
 * Modal dialog that asks for a serial port name, either chosen from a combo box filled with the
 * port names passed to the constructor or typed into a text field. Two grouped radio buttons
 * switch between these modes: each one enables its own input, disables the other and sets
 * autoDetected, which getSelectedPort consults to decide which input to read. OK and Cancel both
 * hide the dialog and record which was pressed in okSelected. A caller shows the dialog, then
 * checks isOkSelected before reading getSelectedPort.
 */
package com.obrara.application;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SerialPortChooserDialog extends JDialog
{
  JPanel mainJPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  String[] portList;
  JPanel buttonJPanel = new JPanel();
  JButton okJButton = new JButton();
  JButton cancelJButton = new JButton();
  JPanel labelJPanel = new JPanel();
  JPanel portJPanel = new JPanel();
  JLabel selectPortJLabel = new JLabel();
  JComboBox autoDetectJComboBox = new JComboBox();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  /**
   * Set true by OK and false by Cancel; because it starts false, closing the dialog the first time
   * by its window button reads as not OK.
   */
  boolean okSelected = false;
  /**
   * True while the combo box is the source, matching the auto-detect radio button being selected
   * at start.
   */
  boolean autoDetected = true;
  public String selectedPort = null;
  JTextField manualEntryJTextField = new JTextField();
  JPanel entryModeJPanel = new JPanel();
  JRadioButton autoDetectJRadioButton = new JRadioButton();
  JRadioButton manualEntryJRadioButton = new JRadioButton();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  ButtonGroup buttonGroup1 = new ButtonGroup();

  /**
   * A null ports array leaves the combo box empty. The modal argument is followed by
   * setModal(true) inside jbInit, so the dialog ends up modal either way.
   */
  public SerialPortChooserDialog(Frame frame, String title, boolean modal, String[] ports)
  {
    super(frame, title, modal);
    portList=ports;
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public SerialPortChooserDialog()
  {
    // With a null owner the dialog has no parent frame, and with null ports the combo box starts
    // empty.
    this(null, "", false, null);
  }

  void jbInit() throws Exception
  {
    mainJPanel.setLayout(borderLayout1);
    okJButton.setText("OK");
    okJButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okJButton_actionPerformed(e);
      }
    });
    cancelJButton.setText("Cancel");
    cancelJButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelJButton_actionPerformed(e);
      }
    });
    selectPortJLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    selectPortJLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    selectPortJLabel.setText("Select Serial Port :");
    portJPanel.setLayout(verticalFlowLayout1);
    labelJPanel.setLayout(verticalFlowLayout2);
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout2.setAlignment(1);
    verticalFlowLayout2.setHorizontalFill(false);
      this.setModal(true);
      this.setResizable(false);
      manualEntryJRadioButton.setToolTipText("");
      manualEntryJRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          manualEntryJRadioButton_actionPerformed(e);
        }
      });
      entryModeJPanel.setLayout(verticalFlowLayout3);
      verticalFlowLayout3.setAlignment(1);
      autoDetectJRadioButton.setSelected(true);
      autoDetectJRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          autoDetectJRadioButton_actionPerformed(e);
        }
      });
      // The text field starts disabled to match the default auto-detect mode. Its text "manual
      // entry" is what getSelectedPort returns if manual mode is chosen and nothing is typed.
      manualEntryJTextField.setEnabled(false);
      manualEntryJTextField.setMinimumSize(new Dimension(125, 21));
      manualEntryJTextField.setPreferredSize(new Dimension(125, 21));
      manualEntryJTextField.setText("manual entry");
      this.getContentPane().add(mainJPanel);
      mainJPanel.add(buttonJPanel, BorderLayout.SOUTH);
      buttonJPanel.add(okJButton, null);
      buttonJPanel.add(cancelJButton, null);
      mainJPanel.add(labelJPanel, BorderLayout.WEST);
      labelJPanel.add(selectPortJLabel, null);
      mainJPanel.add(portJPanel, BorderLayout.EAST);
      portJPanel.add(autoDetectJComboBox, null);
      portJPanel.add(manualEntryJTextField, null);
      mainJPanel.add(entryModeJPanel, BorderLayout.CENTER);
      entryModeJPanel.add(autoDetectJRadioButton, null);
      entryModeJPanel.add(manualEntryJRadioButton, null);
    // Items are added in array order, so the first port in the array becomes the initial combo box
    // selection.
    if(portList != null)
    {
      for(int i=0; i<portList.length; i++)
      {
        autoDetectJComboBox.addItem(portList[i]);
      }
    }
    // The group makes the two radio buttons mutually exclusive; the action handlers, not the
    // group, keep the inputs and autoDetected in step.
    buttonGroup1.add(manualEntryJRadioButton);
    buttonGroup1.add(autoDetectJRadioButton);
  }

  void okJButton_actionPerformed(ActionEvent e)
  {
    // The flag is set before hiding, so it is already true when a modal show() returns to the
    // caller.
    okSelected = true;
    this.hide();
  }

  void cancelJButton_actionPerformed(ActionEvent e)
  {
    okSelected = false;
    this.hide();
  }

  public boolean isOkSelected()
  {
    return okSelected;
  }

  public String getSelectedPort()
  {
    // In auto-detect mode with an empty port list the combo box has no selection, and null is
    // returned.
    if(autoDetected)
    {
      return (String)autoDetectJComboBox.getSelectedItem();
    }
    else
      return manualEntryJTextField.getText();
  }

  /**
   * The radio handlers each enable only their own input, so the inactive mode's input cannot be
   * edited.
   */
  void autoDetectJRadioButton_actionPerformed(ActionEvent e)
  {
    this.manualEntryJTextField.setEnabled(false);
    this.autoDetectJComboBox.setEnabled(true);
    autoDetected = true;
  }

  void manualEntryJRadioButton_actionPerformed(ActionEvent e)
  {
    this.manualEntryJTextField.setEnabled(true);
    this.autoDetectJComboBox.setEnabled(false);
    autoDetected = false;

  }
}
