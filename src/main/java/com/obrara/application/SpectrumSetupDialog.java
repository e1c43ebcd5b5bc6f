/*
 * Lets the user pick the colors and the peak hold delay used by a SpectrumPanel and a
 * SpectrumAveragePanel, preview them on the dialog's own buttons, then push them to both panels or
 * roll them back. jbInit builds the layout and reads the panels' current linger and colors into
 * working fields plus a second set of snapshot fields. The color buttons and the slider change
 * only the working fields and the dialog's widgets. applyColors then copies either the working
 * values (OK, Apply) or the snapshots (Cancel) into both panels.
 */
package com.obrara.application;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class SpectrumSetupDialog extends JDialog
{
  JPanel mainContentJPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel actionButtonJPanel = new JPanel();
  JButton okJButton = new JButton();
  JButton applyJButton = new JButton();
  JButton cancelJButton = new JButton();
  JPanel colorButtonsJPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton textColorJButton = new JButton();
  JPanel applicationColorsJPanel = new JPanel();
  JButton peakColorJButton = new JButton();
  JButton averageBarJButton = new JButton();
  JButton spectrumColorJButton = new JButton();
  JButton backgroundColorJButton = new JButton();
  JLabel applicationColorsJLabel = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel peakHoldDelayJPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JLabel peakHoldJLabel = new JLabel();
  JSlider peakHoldDelayJSlider = new JSlider();
  JPanel peakHoldDelayValueJPanel = new JPanel();
  JLabel peakHoldDelayValueJLabel = new JLabel();
  JLabel peakHoldDelayValueNumberJLabel = new JLabel();

  Frame parent;
  /**
   * The two panels this dialog reads from and writes to; jbInit dereferences both, so neither may
   * be null.
   */
  SpectrumPanel sp;
  SpectrumAveragePanel sap;
  /**
   * Peak hold delay as it was when the dialog was built; Cancel writes it back to both panels.
   */
  int initialLinger;
  /**
   * Working colors that the chooser handlers edit; OK and Apply send these to the panels.
   */
  Color backgroundColor, spectrumColor, averageBarColor, peakMaxColor, textColor;
  /**
   * Snapshots taken once in jbInit and never changed afterwards, so Cancel restores
   * construction-time values even after an earlier Apply.
   */
  Color initialBackgroundColor, initialSpectrumColor, initialAverageBarColor, initialPeakMaxColor, initialTextColor;

  public SpectrumSetupDialog(Frame frame, String title, boolean modal, SpectrumPanel sp, SpectrumAveragePanel sap)
  {
    super(frame, title, modal);

    parent = frame;
    this.sp = sp;
    this.sap = sap;
    try
    {
      // pack must run after jbInit has added every component, or the dialog would be sized for an
      // empty content pane.
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  void jbInit() throws Exception
  {

    mainContentJPanel.setLayout(borderLayout1);
    setResizable(false);
    okJButton.setText("OK");
    okJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okJButton_actionPerformed(e);
      }
    });
    applyJButton.setText("Apply");
    applyJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        applyJButton_actionPerformed(e);
      }
    });
    cancelJButton.setText("Cancel");
    cancelJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelJButton_actionPerformed(e);
      }
    });
    borderLayout1.setHgap(5);
    borderLayout1.setVgap(5);
    colorButtonsJPanel.setLayout(gridBagLayout1);
    textColorJButton.setText("Text");
    textColorJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textColorJButton_actionPerformed(e);
      }
    });
    applicationColorsJPanel.setLayout(verticalFlowLayout1);
    peakColorJButton.setText("Max (Peak)");
    peakColorJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        peakColorJButton_actionPerformed(e);
      }
    });
    averageBarJButton.setText("Average Bar");
    averageBarJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        averageBarJButton_actionPerformed(e);
      }
    });
    spectrumColorJButton.setText("Spectrum");
    spectrumColorJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        spectrumColorJButton_actionPerformed(e);
      }
    });
    backgroundColorJButton.setText("Background");
    backgroundColorJButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backgroundColorJButton_actionPerformed(e);
      }
    });
    applicationColorsJLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    applicationColorsJLabel.setBorder(BorderFactory.createEtchedBorder());
    applicationColorsJLabel.setMaximumSize(new Dimension(107, 21));
    applicationColorsJLabel.setMinimumSize(new Dimension(107, 21));
    applicationColorsJLabel.setPreferredSize(new Dimension(160, 21));
    applicationColorsJLabel.setHorizontalAlignment(SwingConstants.CENTER);
    applicationColorsJLabel.setText("Application Colors");
    verticalFlowLayout1.setVerticalFill(true);
    peakHoldDelayJPanel.setLayout(verticalFlowLayout2);
    peakHoldJLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    peakHoldJLabel.setBorder(BorderFactory.createEtchedBorder());
    peakHoldJLabel.setMaximumSize(new Dimension(95, 21));
    peakHoldJLabel.setMinimumSize(new Dimension(95, 21));
    peakHoldJLabel.setPreferredSize(new Dimension(195, 21));
    peakHoldJLabel.setHorizontalAlignment(SwingConstants.CENTER);
    peakHoldJLabel.setText("Peak Hold Delay");
    peakHoldDelayValueJLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    peakHoldDelayValueJLabel.setText("Delay:");
    peakHoldDelayValueNumberJLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    peakHoldDelayValueNumberJLabel.setForeground(SystemColor.desktop);
    peakHoldDelayValueNumberJLabel.setMaximumSize(new Dimension(30, 17));
    peakHoldDelayValueNumberJLabel.setMinimumSize(new Dimension(30, 17));
    peakHoldDelayValueNumberJLabel.setPreferredSize(new Dimension(25, 17));
    peakHoldDelayValueNumberJLabel.setHorizontalAlignment(SwingConstants.CENTER);
    peakHoldDelayValueNumberJLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    peakHoldDelayValueNumberJLabel.setText("0");
    // The slider keeps Swing's default 0 to 100 range, so this gives labels at 0, 20, 40, 60, 80
    // and 100 with a minor tick every 5.
    peakHoldDelayJSlider.setMajorTickSpacing(20);
    peakHoldDelayJSlider.setMinorTickSpacing(5);
    peakHoldDelayJSlider.setPaintLabels(true);
    peakHoldDelayJSlider.setPaintTicks(true);
    // Moving the slider only refreshes the number label; the delay reaches the panels only through
    // applyColors.
    peakHoldDelayJSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        peakHoldDelayJSlider_stateChanged(e);
      }
    });
    // Buttons go along the bottom, the color column on the left and the delay controls in the
    // center.
    getContentPane().add(mainContentJPanel);
    mainContentJPanel.add(actionButtonJPanel, BorderLayout.SOUTH);
    actionButtonJPanel.add(okJButton, null);
    actionButtonJPanel.add(applyJButton, null);
    actionButtonJPanel.add(cancelJButton, null);
    mainContentJPanel.add(applicationColorsJPanel, BorderLayout.WEST);
    applicationColorsJPanel.add(applicationColorsJLabel, null);
    applicationColorsJPanel.add(colorButtonsJPanel, null);
    // Each color button sits in its own row of a single column, rows 0 to 4, top to bottom.
    colorButtonsJPanel.add(backgroundColorJButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    colorButtonsJPanel.add(spectrumColorJButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    colorButtonsJPanel.add(averageBarJButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    colorButtonsJPanel.add(peakColorJButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    colorButtonsJPanel.add(textColorJButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    mainContentJPanel.add(peakHoldDelayJPanel, BorderLayout.CENTER);
    peakHoldDelayJPanel.add(peakHoldJLabel, null);
    peakHoldDelayJPanel.add(peakHoldDelayJSlider, null);
    peakHoldDelayJPanel.add(peakHoldDelayValueJPanel, null);
    peakHoldDelayValueJPanel.add(peakHoldDelayValueJLabel, null);
    peakHoldDelayValueJPanel.add(peakHoldDelayValueNumberJLabel, null);

    // The linger must be read before the slider is set, because the next call copies the slider's
    // value into the label.
    initialLinger = sp.getLinger();
    peakHoldDelayJSlider.setValue(initialLinger);
    // setValue fires nothing when the linger equals the slider's starting value of 50, so the label
    // is set here as well.
    peakHoldDelayJSlider_stateChanged(null);
    // Spectrum and text colors come from sp, the average bar color from sap, and the background
    // and peak color are taken from sp only.
    backgroundColor = sp.getBackgroundColor();
    spectrumColor = sp.getForegroundColor();
    averageBarColor = sap.getForegroundColor();
    peakMaxColor = sp.getMaximumColor();
    textColor = sp.getTextColor();

    // Copy the references before any editing, so Cancel has the starting values to restore.
    initialBackgroundColor = backgroundColor;
    initialSpectrumColor = spectrumColor;
    initialAverageBarColor = averageBarColor;
    initialPeakMaxColor = peakMaxColor;
    initialTextColor = textColor;

    // Paints the buttons with the values just read, so each button previews its color before any
    // choice is made.
    resetColors();

  } // jbInit()

  /**
   * The event is not read, which lets jbInit call this with null to set the label directly.
   */
  void peakHoldDelayJSlider_stateChanged(ChangeEvent e)
  {
    peakHoldDelayValueNumberJLabel.setText(Integer.toString(peakHoldDelayJSlider.getValue()));
  }

  /**
   * Each color button shows its color as its background and the text color as its foreground; the
   * Text button uses the background color instead, so it previews text against the background.
   */
  void resetColors()
  {
    backgroundColorJButton.setBackground(backgroundColor);
    backgroundColorJButton.setForeground(textColor);
    spectrumColorJButton.setBackground(spectrumColor);
    spectrumColorJButton.setForeground(textColor);
    averageBarJButton.setBackground(averageBarColor);
    averageBarJButton.setForeground(textColor);
    peakColorJButton.setBackground(peakMaxColor);
    peakColorJButton.setForeground(textColor);
    textColorJButton.setBackground(backgroundColor);
    textColorJButton.setForeground(textColor);
  }

  /**
   * true sends the working values and the slider's current value; false sends the snapshots and
   * initialLinger. Either way both panels get the same background, peak color and linger.
   */
  void applyColors(boolean current)
  {
    if (current)
    {
      // The spectrum color goes only to sp, the average bar color only to sap, and only sp
      // receives a text color.
      sp.setBackgroundColor(backgroundColor); sp.setForegroundColor(spectrumColor); sp.setTextColor(textColor);
      sap.setBackgroundColor(backgroundColor); sap.setForegroundColor(averageBarColor);
      sp.setMaximumColor(peakMaxColor); sap.setMaximumColor(peakMaxColor);
      sp.setLinger(peakHoldDelayJSlider.getValue());
      sap.setLinger(peakHoldDelayJSlider.getValue());
    }
    else
    {
      sp.setBackgroundColor(initialBackgroundColor); sp.setForegroundColor(initialSpectrumColor); sp.setTextColor(initialTextColor);
      sap.setBackgroundColor(initialBackgroundColor); sap.setForegroundColor(initialAverageBarColor);
      sp.setMaximumColor(initialPeakMaxColor); sap.setMaximumColor(initialPeakMaxColor);
      sp.setLinger(initialLinger);
      sap.setLinger(initialLinger);
    }
  }

  /**
   * JColorChooser.showDialog returns null when the user closes the chooser without choosing, so
   * the old color is kept in that case.
   */
  void backgroundColorJButton_actionPerformed(ActionEvent e)
  {
    Color newColor = JColorChooser.showDialog(this, "Choose Background Color", backgroundColor);
    if (newColor != null)
    {
      backgroundColor = newColor;
      backgroundColorJButton.setBackground(newColor);
      // The Text button also shows the background color, so its preview has to follow this choice.
      textColorJButton.setBackground(newColor);
    }
  }

  void spectrumColorJButton_actionPerformed(ActionEvent e)
  {
    Color newColor = JColorChooser.showDialog(this, "Choose Spectrum Color", spectrumColor);
    if (newColor != null)
    {
      spectrumColor = newColor;
      spectrumColorJButton.setBackground(newColor);
    }
  }

  void averageBarJButton_actionPerformed(ActionEvent e)
  {
    Color newColor = JColorChooser.showDialog(this, "Choose Average Bar Color", averageBarColor);
    if (newColor != null)
    {
      averageBarColor = newColor;
      averageBarJButton.setBackground(newColor);
    }
  }

  void peakColorJButton_actionPerformed(ActionEvent e)
  {
    Color newColor = JColorChooser.showDialog(this, "Choose Peak Max Color", peakMaxColor);
    if (newColor != null)
    {
      peakMaxColor = newColor;
      peakColorJButton.setBackground(newColor);
    }
  }

  /**
   * The text color is the foreground of every color button, so all five are repainted.
   */
  void textColorJButton_actionPerformed(ActionEvent e)
  {
    Color newColor = JColorChooser.showDialog(this, "Choose Text Color", textColor);
    if (newColor != null)
    {
      textColor = newColor;
      textColorJButton.setForeground(newColor);
      peakColorJButton.setForeground(newColor);
      averageBarJButton.setForeground(newColor);
      backgroundColorJButton.setForeground(newColor);
      spectrumColorJButton.setForeground(newColor);
    }
  }

  /**
   * Applies the working values and then hides the dialog without disposing it.
   */
  void okJButton_actionPerformed(ActionEvent e)
  {
    applyColors(true);
    hide();
  }

  /**
   * Applies the working values but leaves the dialog open, so the user can keep editing.
   */
  void applyJButton_actionPerformed(ActionEvent e)
  {
    applyColors(true);
  }

  /**
   * Writes the snapshots back to both panels, which undoes any earlier Apply, then hides the
   * dialog. The working fields and buttons keep the user's edits.
   */
  void cancelJButton_actionPerformed(ActionEvent e)
  {
    applyColors(false);
    hide();
  }

}
