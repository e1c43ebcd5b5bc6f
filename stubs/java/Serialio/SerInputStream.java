/*
 * Stand-in for the commercial Serialio library's SerInputStream, which no registry serves. read()
 * waits for the next byte and gives it as 0-255, and throws IOException once the port is closed.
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
    int n = 0;
    while(n == 0)    // nothing within the port's read timeout: wait again
    {
      if(!port.port.isOpen())
      {
        throw new IOException("Port closed");
      }
      n = port.port.readBytes(one, 1);
    }
    if(n < 0)
    {
      throw new IOException("Port closed");
    }
    return one[0] & 0xff;
  }
}
