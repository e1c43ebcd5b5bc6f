/*
 * Stand-in for the commercial Serialio library's SerialPortLocal, which no registry serves. The
 * real serial I/O is handed to jSerialComm; its runtime exceptions and false returns become
 * IOException.
 */
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;

public class SerialPortLocal
{
  static final int[] BIT_RATES = {110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};

  SerialPort port;

  public SerialPortLocal(SerialConfig config) throws IOException
  {
    try
    {
      port = SerialPort.getCommPort(config.portName);
    }
    catch(RuntimeException e)
    {
      throw new IOException("No such port: " + config.portName, e);
    }
    // Reads wait at most 100 ms, so SerInputStream sees a closed port between waits; writes wait
    // until the bytes have left the port.
    port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 100, 0);
    if(!port.openPort())
    {
      throw new IOException("Cannot open port " + config.portName);
    }
  }

  public static String[] getPortList() throws IOException
  {
    SerialPort[] ports = SerialPort.getCommPorts();
    String[] names = new String[ports.length];
    for(int i=0; i<ports.length; i++)
    {
      names[i] = ports[i].getSystemPortPath();
    }
    return names;
  }

  public void configure(SerialConfig config) throws IOException
  {
    check(port.setComPortParameters(BIT_RATES[config.bitRate], config.dataBits + 5, config.stopBits + 1, config.parity)
          && port.setFlowControl(config.handshake));
  }

  public void setBitRate(int code) throws IOException
  {
    check(port.setBaudRate(BIT_RATES[code]));
  }

  public void putString(String s) throws IOException
  {
    byte[] bytes = s.getBytes("ISO-8859-1");
    check(port.writeBytes(bytes, bytes.length) == bytes.length);
  }

  /**
   * Nothing is left to wait for: putString returns once its bytes have left the port.
   */
  public void txDrain()
  {
  }

  /**
   * Drops whatever is waiting in the port's buffers.
   */
  public void reset() throws IOException
  {
    check(port.flushIOBuffers());
  }

  /**
   * jSerialComm discards what is still queued on the line when it closes a port, so the other end
   * is given a moment to take the last bytes written.
   */
  public void close() throws IOException
  {
    try
    {
      Thread.sleep(100);
    }
    catch(InterruptedException e)
    {
      throw new IOException(e);
    }
    check(port.closePort());
  }

  void check(boolean ok) throws IOException
  {
    if(!ok)
    {
      throw new IOException("Serial port failure on " + port.getSystemPortPath());
    }
  }
}
