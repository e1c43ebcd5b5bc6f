/*
 * Window that shows an HTML help page, loaded as a classpath resource next to this class, in a
 * read-only scrolling editor pane. A Close button hides the frame. All setup runs in the
 * constructor, so each instance reads the page once. Failures to find or read the page are
 * printed, and the frame is still built.
 */
package com.obrara.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SpectrumGUI_HelpFrame extends JFrame
{
  JPanel mainJPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel buttonJPanel = new JPanel();
  JButton closeJButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane jEditorPane1 = new JEditorPane();

  /**
   * Stays null when the help resource is not found on the classpath.
   */
  URL helpPage;

  public SpectrumGUI_HelpFrame()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // The icon is looked up next to Spectrum_Main_Frame's class file.
    this.setIconImage(
      Toolkit.getDefaultToolkit().createImage(
        Spectrum_Main_Frame.class.getResource("Obrara_icon.gif")));

    this.setSize(new Dimension(680, 500));
    this.setTitle("Help - Obrara Spectrum Analyzer");
    mainJPanel.setLayout(borderLayout1);
    closeJButton.setText("Close");
    closeJButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          closeJButton_actionPerformed(e);
        }
      });
    this.getContentPane().add(mainJPanel, BorderLayout.CENTER);
    mainJPanel.add(buttonJPanel, BorderLayout.SOUTH);
    buttonJPanel.add(closeJButton, null);
    mainJPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jEditorPane1, null);
    // Non-editable, so the help text can be read and scrolled but not changed.
    jEditorPane1.setEditable(false);

    try
    {
      // getResource returns null for a missing file, so toString throws; the exception is printed
      // and helpPage stays null.
      helpPage =
        new URL(
          SpectrumGUI_HelpFrame.class.getResource("SpectrumGUIHelp.html").toString());
    }
    catch(Exception ee)
    {
      ee.printStackTrace();
    }

    try
    {
      // setPage picks the content type from the URL, so the .html resource is rendered as HTML.
      jEditorPane1.setPage(helpPage);
    }
    catch (IOException e)
    {
      // A read failure is only reported on standard error, and the frame is left with an empty
      // pane.
      System.err.println("Attempted to read a bad URL: " + helpPage);
    }
  }

  void closeJButton_actionPerformed(ActionEvent e)
  {
    // Hiding keeps the loaded page, so the same frame can be shown again without reading it again.
    this.hide();
  }

}
