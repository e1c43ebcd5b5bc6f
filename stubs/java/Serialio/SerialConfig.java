/*
 * Stand-in for the commercial Serialio library's SerialConfig, which no registry serves. It only
 * holds the settings, as codes, that SerialPortLocal hands to jSerialComm.
 */
package Serialio;

public class SerialConfig
{
  String portName;
  int bitRate;
  int dataBits;
  int parity;
  int stopBits;
  int handshake;

  public void setPortName(String name)
  {
    portName = name;
  }

  /**
   * A code indexing SerialPortLocal's bit-rate list: 8 is 19200, 10 is 57600.
   */
  public void setBitRate(int code)
  {
    bitRate = code;
  }

  /**
   * A code indexing 5, 6, 7, 8 data bits: 3 is 8 bits.
   */
  public void setDataBits(int code)
  {
    dataBits = code;
  }

  /**
   * 0 is no parity.
   */
  public void setParity(int code)
  {
    parity = code;
  }

  /**
   * 0 is one stop bit.
   */
  public void setStopBits(int code)
  {
    stopBits = code;
  }

  /**
   * 0 is no handshake.
   */
  public void setHandshake(int code)
  {
    handshake = code;
  }
}
