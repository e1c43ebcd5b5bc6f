/*
 * Stand-in for the commercial Serialio library's SerInputStream, which no registry serves. read()
 * gives the next byte as 0-255, -1 when none arrived within the port's read timeout, and throws
 * IOException once the port is closed.
 */
package Serialio;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream
{
  SerialPortLocal port;
  byte[] one = new byte[1];

  public SerInputStream(SerialPortLocal port)
  {
    this.port = port;
  }

  public int read() throws IOException
  {
    if(!port.port.isOpen())
    {
      throw new IOException("Port closed");
    }
    int n = port.port.readBytes(one, 1);
    if(n < 0)
    {
      throw new IOException("Port closed");
    }
    return n == 0 ? -1 : one[0] & 0xff;
  }
}
