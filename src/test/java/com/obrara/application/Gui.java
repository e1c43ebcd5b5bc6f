package com.obrara.application;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows the way a user does: buttons are clicked on the event thread, and
 * modal windows are waited for and answered from the test thread.
 */
class Gui
{
  static void later(Runnable r)
  {
    SwingUtilities.invokeLater(r);
  }

  static void onEdt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  static void until(BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 20000;
    while(!condition.getAsBoolean())
    {
      if(System.currentTimeMillis() > end)
      {
        fail("Timed out");
      }
      pause(50);
    }
  }

  static void pause(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch(InterruptedException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** The showing window of this type, once it is shown. */
  static <T extends Window> T window(Class<T> type)
  {
    return type.cast(showing(w -> type.isInstance(w)));
  }

  /** The showing dialog with this title, once it is shown. */
  static JDialog dialog(String title)
  {
    return (JDialog)showing(w -> w instanceof JDialog && title.equals(((JDialog)w).getTitle()));
  }

  static Window showing(Predicate<Window> wanted)
  {
    Window[] found = new Window[1];
    until(() -> {
      for(Window w : Window.getWindows())
      {
        if(w.isShowing() && wanted.test(w))
        {
          found[0] = w;
          return true;
        }
      }
      return false;
    });
    return found[0];
  }

  /** The first component of this type inside c, a button only when its text matches. */
  static <T extends Component> T find(Container c, Class<T> type, String text)
  {
    for(Component child : c.getComponents())
    {
      if(type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
      {
        return type.cast(child);
      }
      if(child instanceof Container)
      {
        T t = find((Container)child, type, text);
        if(t != null)
        {
          return t;
        }
      }
    }
    return null;
  }

  /** Clicks the button with this text in a showing dialog. */
  static void click(Window w, String text) throws Exception
  {
    onEdt(() -> find(w, AbstractButton.class, text).doClick());
  }
}
