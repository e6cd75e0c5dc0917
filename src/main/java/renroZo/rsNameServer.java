package renroZo;

import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Hands out the server's reference: each connection on the port reads a first line naming the
 * server's version, then the stringified rsVSServer reference.
 */
class rsNameServer extends Thread
{
    private String ior;
    private ServerSocket serverSocket;

    public rsNameServer(String ior, int port) throws Exception
    {
        super("rsNameServer");
        this.ior = ior;
        serverSocket = new ServerSocket(port);
    }

    public void run()
    {
        while (true)
        {
            try (Socket socket = serverSocket.accept())
            {
                PrintWriter out = new PrintWriter(socket.getOutputStream());
                out.println(rsVersion.VERSION_BASE_ID + " " + rsVersion.CUR_VER_NUM);
                out.println(ior);
                out.flush();
            }
            catch (Exception e)
            {
                System.out.println("rsNameServer: " + e);
            }
        }
    }
}//end class rsNameServer
