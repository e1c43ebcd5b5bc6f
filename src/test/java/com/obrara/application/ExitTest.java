/*
 * Checks the close path in a JVM of its own. main sets a port on a fresh frame without connecting
 * and sends the frame a window-closing event. The test waits for that JVM to exit with status 0
 * and for xx to arrive on the virtual line.
 */
package com.obrara.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ExitTest
{
  /** Run in a JVM of its own by the test below, since Exit ends the JVM. */
  public static void main(String[] args)
  {
    Spectrum_Main_Frame frame = new Spectrum_Main_Frame();
    // The port is set directly with no connection, so the xx has to come from the close path
    // itself.
    frame.selectedCOMPort = args[0];
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
  }

  @Test
  void closingTheWindowSendsXxOnTheChosenPortAndEndsTheProgram() throws Exception
  {
    try(VirtualLine line = new VirtualLine())
    {
      // The child runs the same java binary and class path as this test, so it finds both the
      // program's classes and ExitTest.
      Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                                     "-cp", System.getProperty("java.class.path"), ExitTest.class.getName(), line.port)
                    .inheritIO().start();
      // The child gets up to 30 seconds to end. A hang fails here instead of stalling the run.
      assertTrue(p.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue());
      Gui.until(() -> line.received.toString().equals("xx"));
    }
  }
}
