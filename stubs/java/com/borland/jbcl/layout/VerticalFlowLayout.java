/*
 * Stand-in for JBuilder's VerticalFlowLayout, which no registry serves. It lays the components out
 * top to bottom in one column.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager
{
  int gap = 5;
  int alignment = 0;
  boolean horizontalFill = true;
  boolean verticalFill = false;

  public VerticalFlowLayout()
  {
  }

  /**
   * 0 puts the column at the top, 1 in the middle, 2 at the bottom.
   */
  public void setAlignment(int alignment)
  {
    this.alignment = alignment;
  }

  /**
   * True makes each component as wide as the column.
   */
  public void setHorizontalFill(boolean fill)
  {
    horizontalFill = fill;
  }

  /**
   * True gives the last component the height left over.
   */
  public void setVerticalFill(boolean fill)
  {
    verticalFill = fill;
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  Dimension layoutSize(Container parent, boolean preferred)
  {
    Dimension size = new Dimension(0, gap);
    for(int i=0; i<parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if(c.isVisible())
      {
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        size.width = Math.max(size.width, d.width);
        size.height += d.height + gap;
      }
    }
    Insets insets = parent.getInsets();
    size.width += insets.left + insets.right + 2*gap;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public void layoutContainer(Container parent)
  {
    Insets insets = parent.getInsets();
    int width = parent.getWidth() - insets.left - insets.right - 2*gap;
    int spare = parent.getHeight() - preferredLayoutSize(parent).height;
    int y = insets.top + gap;
    if(!verticalFill)
    {
      y += Math.max(0, spare) * alignment / 2;
    }
    Component last = null;
    for(int i=0; i<parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if(c.isVisible())
      {
        Dimension d = c.getPreferredSize();
        c.setBounds(insets.left + gap, y, horizontalFill ? width : Math.min(d.width, width), d.height);
        y += d.height + gap;
        last = c;
      }
    }
    if(verticalFill && last != null)
    {
      last.setSize(last.getWidth(), Math.max(0, last.getHeight() + spare));
    }
  }
}
