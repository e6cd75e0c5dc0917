package renroZo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * On the backup: answers the primary's heartbeat connections. Each one carries the primary's
 * name on a line; the time it came is recorded under that name.
 */
class rsBackupHBThread extends Thread
{
    /** the time of the last heartbeat, by the name of the server that sent it */
    static Hashtable<String, Long> heartBeats = new Hashtable<String, Long>();

    private int port;
    private ServerSocket serverSocket;

    public rsBackupHBThread(int port)
    {
        super("rsBackupHBThread");
        this.port = port;
    }

    /**
     * @return whether the heartbeat port could be bound
     */
    public boolean estServerSocket()
    {
        try
        {
            serverSocket = new ServerSocket(port);
            return true;
        }
        catch (Exception e)
        {
            System.out.println("rsBackupHBThread: cannot listen on port " + port);
            return false;
        }
    }

    public void run()
    {
        while (true)
        {
            try (Socket socket = serverSocket.accept())
            {
                String name = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                if (name != null) heartBeats.put(name, System.currentTimeMillis());
                socket.getOutputStream().write('\n');
            }
            catch (Exception e)
            {
                System.out.println("rsBackupHBThread: " + e);
            }
        }
    }
}//end class rsBackupHBThread
