/*
 * Stand-in for the radio, which is a device and is not rebuilt. It talks on its standard input and
 * output, which radio.sh joins to one end of a virtual serial line. After "4S" (setup mode) it sends
 * spectrum packets until it reads "x" (disconnect, and "xx" on exit); a later "4S" starts them
 * again. A packet is the byte 255 and then one line of the levels file: 113 levels, each 0-110.
 * The lines are sent in turn and repeated, four packets a second.
 */
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Radio
{
  static volatile boolean sending = false;

  public static void main(String[] args) throws Exception
  {
    List<byte[]> packets = new ArrayList<byte[]>();
    for(String line : Files.readAllLines(Paths.get(args[0])))
    {
      if(line.trim().length() == 0)
      {
        continue;
      }
      String[] levels = line.trim().split("[\\s,]+");
      if(levels.length != 113)
      {
        throw new IllegalArgumentException("A line must hold 113 levels: " + line);
      }
      byte[] packet = new byte[114];
      packet[0] = (byte)255;
      for(int i=0; i<113; i++)
      {
        int level = Integer.parseInt(levels[i]);
        if(level < 0 || level > 110)
        {
          throw new IllegalArgumentException("A level must lie in 0-110: " + level);
        }
        packet[i+1] = (byte)level;
      }
      packets.add(packet);
    }
    if(packets.isEmpty())
    {
      throw new IllegalArgumentException("No levels in " + args[0]);
    }

    Thread commands = new Thread()
    {
      public void run()
      {
        try
        {
          int previous = 0, c;
          while((c = System.in.read()) != -1)
          {
            if(previous == '4' && c == 'S')
            {
              sending = true;
            }
            else if(c == 'x')
            {
              sending = false;
            }
            previous = c;
          }
        }
        catch(IOException e)
        {
          e.printStackTrace();
        }
      }
    };
    commands.setDaemon(true);
    commands.start();

    OutputStream out = new FileOutputStream(FileDescriptor.out);
    for(int next=0; ; Thread.sleep(250))
    {
      if(sending)
      {
        out.write(packets.get(next));
        out.flush();
        next = (next + 1) % packets.size();
      }
    }
  }
}
