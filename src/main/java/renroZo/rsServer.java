package renroZo;

/**
 * The program's start: reads the command line into the settings that rsWebServerThread reads,
 * then starts it and the two applet listeners.
 * 
 * rsServer NAME [primary BACKUPHOST | backup PRIMARYHOST] [-option value]...
 */
public class rsServer
{
    public String serverName;                          //name of this server's host
    public boolean primaryServer = true;               //primary or backup role
    public boolean alternateServerSpecified = false;   //a partner server was named
    public String primaryName;                         //host of the primary, on a backup
    public String backupName;                          //host of the backup, on a primary
    public int nameServerPort = 1706;                  //port of the name server
    public String taskObjectsFile = "rsTasks.ser";     //file of the tasks
    public String cgObjectsFile = "rsGroups.ser";      //file of the consistency groups
    public String errorLog = "rsServer.log";           //log file
    public int interval = 60;                          //seconds between heartbeats and unit checks
    public int appletServerPort = 1705;                //applet request port
    public int appletStatusPort = 1707;                //applet status port

    public rsVSServer backupServer;                    //partner references, set on linking
    public rsTaskManager backupTaskManager;
    public rsCGManager backupConsistencyGroupManager;
    public rsVSServer primaryVSServer;
    public rsTaskManager primaryTaskManager;
    public rsCGManager primaryConsistencyGroupManager;

    public rsWebServerThread thread;                   //the thread that creates the server objects

    /**
     * Reads the settings from the command line and starts the server
     * 
     * @param args the command line
     * @exception Exception if an option is unknown or an applet port cannot be bound
     */
    public rsServer(String[] args) throws Exception
    {
        serverName = args[0];
        for (int i = 1; i < args.length; i += 2)
        {
            String value = args[i + 1];
            switch (args[i])
            {
                case "primary": alternateServerSpecified = true; backupName = value; break;
                case "backup": alternateServerSpecified = true; primaryServer = false; primaryName = value; break;
                case "-nameServerPort": nameServerPort = Integer.parseInt(value); break;
                case "-tasks": taskObjectsFile = value; break;
                case "-groups": cgObjectsFile = value; break;
                case "-log": errorLog = value; break;
                case "-interval": interval = Integer.parseInt(value); break;
                case "-appletServerPort": appletServerPort = Integer.parseInt(value); break;
                case "-appletStatusPort": appletStatusPort = Integer.parseInt(value); break;
                //the host that this server's references carry
                case "-host": System.setProperty("com.sun.corba.ee.ORBServerHost", value); break;
                default: throw new IllegalArgumentException("rsServer: unknown option " + args[i]);
            }
        }

        thread = new rsWebServerThread(this, args);
        thread.start();
        rsAppletRunner.listen(this, rsVersion.CLIENT_TYPE_APPLET_STATUS, appletStatusPort);
        rsAppletRunner.listen(this, rsVersion.CLIENT_TYPE_APPLET_SERVER, appletServerPort);
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            System.out.println("usage: rsServer NAME [primary BACKUPHOST | backup PRIMARYHOST] [-option value]...");
            System.exit(1);
        }
        new rsServer(args);
    }
}//end class rsServer
