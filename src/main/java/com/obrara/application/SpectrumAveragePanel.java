/*
 * Paints the mean of the latest packet's byte values as a solid bar rising from the panel's bottom
 * edge, plus an optional thin marker that holds the highest recent mean. newPacket stores each
 * packet and asks for a repaint only while drawing is enabled. All the arithmetic and the
 * peak-hold state live in paintComponent, so the hold counter advances once per paint rather than
 * once per packet. setLinger sets how many paints a peak is held.
 */
package com.obrara.application;

import com.obrara.utility.PacketEvent;
import com.obrara.utility.PacketListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class SpectrumAveragePanel extends JPanel implements PacketListener
{
  boolean max = true;
  boolean draw = true;
  byte[] packet = null;
  /**
   * A mean of 110 fills the full panel height: a 220-pixel panel gives heightScale 2, so a mean of
   * 55 draws a 110-pixel bar.
   */
  float scaleFactor = 110f;
  float heightScale;
  float height;
  int maxAverage = 0;
  int maxLinger = 25;
  int linger = 0;
  Color backgroundColor = Color.black;
  Color foregroundColor = Color.yellow;
  Color maximumColor = Color.red;

  public SpectrumAveragePanel()
  {
    this.setOpaque(true);
  }

  public void setForegroundColor(Color c)
  {
    foregroundColor = c;
  }

  public void setBackgroundColor(Color c)
  {
    backgroundColor = c;
  }

  public void setMaximumColor(Color c)
  {
    maximumColor = c;
  }

  public Color getForegroundColor()
  {
    return foregroundColor;
  }

  public Color getBackgroundColor()
  {
    return backgroundColor;
  }

  public Color getMaximumColor()
  {
    return maximumColor;
  }

  public void setLinger(int l)
  {
    maxLinger = l;
  }

  public void showMaxLevels(boolean t)
  {
    max = t;
    repaint();
  }

  public void toggleMaxLevels()
  {
    if(max)
    {
      max = false;
    }
    else
    {
      max = true;
    }
    repaint();
  }

  public void showSpectrumAverage(boolean t)
  {
    draw = t;
  }

  public void newPacket(PacketEvent e)
  {
    if(draw)
    {
      packet = e.getPacket();
      repaint();
    }
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if(packet == null)
    {
      return;
    }

    float average = 0f;

    Graphics2D g2 = (Graphics2D)g;
    g2.setBackground(backgroundColor);
    g2.setColor(backgroundColor);
    g2.fillRect(0, 0, this.getWidth(), this.getHeight());
    heightScale = this.getHeight()/scaleFactor;

    for(int j=0; j<packet.length; j++)
    {
      // Java bytes are signed, so raw values above 127 add into the sum as negatives.
      average += packet[j];
    }

    average /= packet.length;

    height = average*heightScale;

    g2.setColor(foregroundColor);
    // The bar height is truncated to whole pixels and drawn upward from the bottom edge across the
    // full width.
    g2.fillRect(0, this.getHeight()-(int)height, this.getWidth(), (int)height);

    if(max)
    {
      // Hold the peak level until it has lingered long enough or is exceeded
      if(linger > maxLinger || ((int)average > maxAverage))
      {
        linger = 0;
        // With maxLinger 25, a peak set on one paint is held for the next 26 paints and is
        // replaced on the 27th. When the hold runs out, the marker drops to the current mean even
        // if that mean is lower.
        maxAverage = (int)average;
      }
      else
      {
        linger++;
      }
      g2.setColor(maximumColor);
      // The 5-pixel marker is drawn just above the held level, across the full width.
      g2.fillRect(0, this.getHeight()-((int)(maxAverage*heightScale))-5, this.getWidth(), 5);
    }
  }
}
