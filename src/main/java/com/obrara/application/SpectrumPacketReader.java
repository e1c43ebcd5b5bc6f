package com.obrara.application;

import com.obrara.utility.PacketEvent;
import com.obrara.utility.PacketReader;

import java.io.IOException;
import java.io.InputStream;

public class SpectrumPacketReader extends PacketReader
{
  volatile boolean running = true;

  public SpectrumPacketReader(InputStream is)
  {
    super(is);
  }

  public SpectrumPacketReader(InputStream is, int bl)
  {
    super(is, bl);
  }

  public void kill()
  {
    running = false;
  }

  public void run()
  {
    int ii=0;
    byte[] buf = null;
    byte[] buffer = new byte[bufLength];
    buffer[0] = (byte)255;

    try
    {
      while(true)
      {
        // Bytes before the first 255 are dropped so that the first packet fired is complete.
        ii = is.read();    // skip ahead to the next packet delimiter
        if(ii == 255)
        {
          break;
        }
        else if(ii == -1)
        {
          return;    // end of stream
        }
      }
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      return;
    }

    ii=0;
    int s = 0;

    // kill() takes effect only after the current blocking read returns.
    while(running)
    {
      try
      {
        s = is.read();
        if(s == 255)
        {
          // A packet is the bytes between two 255s, without the delimiters. Back-to-back 255s fire
          // an empty packet.
          buf = new byte[ii];
          for(int j=0; j<ii; j++)
          {
            buf[j] = buffer[j];
          }

          fireNewPacket(new PacketEvent(this, buf));
          ii=0;
        }
        else if(s == -1)
        {
          return;    // end of stream
        }
        else if(ii < bufLength)
        {
          // Bytes past the buffer length are dropped, so a packet whose closing 255 was lost
          // keeps its first bufLength bytes.
          buffer[ii++] = (byte)s;
        }
      }
      catch(IOException ioe)
      {
        ioe.printStackTrace();
        return;
      }
    } // end of while loop
  }
}
