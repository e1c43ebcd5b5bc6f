package com.obrara.application;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A virtual serial line, a pseudo-terminal pair made by socat. The program opens port; the test
 * plays the radio on the other end, sending packets and keeping what the program sent.
 */
class VirtualLine implements AutoCloseable
{
  String port;
  Process socat;
  FileOutputStream radioOut;
  StringBuffer received = new StringBuffer();

  VirtualLine() throws Exception
  {
    Path dir = Files.createTempDirectory("line");
    port = dir + "/program";
    Path radio = dir.resolve("radio");
    socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + radio).start();
    Gui.until(() -> Files.exists(radio) && Files.exists(Path.of(port)));
    radioOut = new FileOutputStream(radio.toFile());
    FileInputStream radioIn = new FileInputStream(radio.toFile());
    Thread reader = new Thread(() -> {
      try
      {
        for(int c; (c = radioIn.read()) != -1; )
        {
          received.append((char)c);
        }
      }
      catch(IOException e)
      {
      }
    });
    reader.setDaemon(true);
    reader.start();
  }

  /** Sends the levels and the 255 that ends them, so the program's reader fires them at once. */
  void send(byte[] levels) throws IOException
  {
    radioOut.write(levels);
    radioOut.write(255);
    radioOut.flush();
  }

  /** 113 levels that differ from bin to bin. */
  static byte[] levels(int offset)
  {
    byte[] levels = new byte[113];
    for(int i=0; i<levels.length; i++)
    {
      levels[i] = (byte)((i + offset) % 100);
    }
    return levels;
  }

  public void close()
  {
    socat.destroy();
  }
}
