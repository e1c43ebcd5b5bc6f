package com.obrara.application;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About box with the program's name, the build number it is given and the copyright line.
 */
public class Spectrum_Main_Frame_AboutBox extends JDialog
{
  JPanel mainJPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel textJPanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout(3, 1);
  JLabel productJLabel = new JLabel();
  JLabel buildJLabel = new JLabel();
  JLabel copyrightJLabel = new JLabel();
  JPanel buttonJPanel = new JPanel();
  JButton okJButton = new JButton();

  String buildNumber;

  public Spectrum_Main_Frame_AboutBox(Frame parent, String buildNumber)
  {
    super(parent);
    // This must come before jbInit, which copies buildNumber into the build label. A null number
    // would show as "Build null".
    this.buildNumber = buildNumber;
    try
    {
      jbInit();
      // pack sizes the dialog to the preferred sizes of the labels and the button. Because jbInit
      // has already made the dialog fixed-size, this is the size it keeps.
      pack();
    }
    catch(Exception ex)
    {
      // A failure while building the components is only printed. The dialog object is still
      // created, possibly empty or only partly laid out.
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    this.setTitle("About");
    setResizable(false);
    mainJPanel.setLayout(borderLayout1);
    textJPanel.setLayout(gridLayout1);
    // Adds 10 pixels of padding on every side of the label grid.
    textJPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    productJLabel.setText("Northwind Spectrum Analyzer");
    buildJLabel.setText("Build " + buildNumber);
    copyrightJLabel.setText("Copyright (c) 2000-2003 Sample Radio Co., All Rights Reserved.  www.sampleradio.example");
    okJButton.setText("OK");
    okJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okJButton_actionPerformed(e);
      }
    });
    getContentPane().add(mainJPanel);
    mainJPanel.add(textJPanel, BorderLayout.CENTER);
    textJPanel.add(productJLabel, null);
    textJPanel.add(buildJLabel, null);
    textJPanel.add(copyrightJLabel, null);
    mainJPanel.add(buttonJPanel, BorderLayout.SOUTH);
    buttonJPanel.add(okJButton, null);
  }

  void okJButton_actionPerformed(ActionEvent e)
  {
    // Closes the dialog and releases its window resources.
    dispose();
  }
}
