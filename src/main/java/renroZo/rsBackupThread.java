package renroZo;

import java.io.PrintWriter;
import java.net.Socket;

/**
 * On the primary: every interval, a heartbeat to the backup's port 1710 and hbFromPrimary to its
 * rsVSServer; while the backup has not been reached, or has forgotten this primary, the link is
 * tried again.
 */
class rsBackupThread extends Thread
{
    private rsServer sm;
    private rsTaskManager taskManager;
    private rsVSServer vs;

    public rsBackupThread(rsServer sm, rsTaskManager taskManager, rsVSServer vs)
    {
        super("rsBackupThread");
        this.sm = sm;
        this.taskManager = taskManager;
        this.vs = vs;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(1000L * sm.interval);
            }
            catch (InterruptedException e)
            {
                return;
            }

            try (Socket socket = new Socket(sm.backupName, 1710))
            {
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println(sm.serverName);
                socket.getInputStream().read();
            }
            catch (Exception e)
            {
                System.out.println("rsBackupThread: no heartbeat answer from " + sm.backupName);
            }

            try
            {
                if (sm.backupServer != null && !sm.backupServer.hbFromPrimary(sm.serverName)) sm.backupServer = null;
            }
            catch (Exception e)
            {
                taskManager.writeLog("rsBackupThread: lost backup server " + sm.backupName);
                sm.backupServer = null;
            }

            if (sm.backupServer == null) sm.thread.notifyAlternateServer(vs, sm.thread.args);
        }
    }
}//end class rsBackupThread
