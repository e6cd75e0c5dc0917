package renroZo;

import com.ibm.CORBA.iiop.ORB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Properties;

/**
 * This class starts the VSServer, task manager, consistency group manager and name server
 * 
 */
class rsWebServerThread extends Thread
{
    private ORB orb;                                   //servers ORB
    public rsServer sm;                                //rsServer
    public rsVSServer vs;                              //vsserver
    public rsVSServerImpl vsImpl;                      //vsserver implementation
    public rsWebSphere ws;                             //ws manager
    public rsTaskManager taskManager;                  //task manager
    public rsCGManager cgManager;                      //cg manager
    public String[] args;                              //command line args

    /**
     * Constructor for the rsWebServerThread that passes the rsServer and args params to this thread
     * 
     * @param sm takes in rsServer object and sets the sm parameter this thread to it
     * @param args passes the values from the command line to this thread
     */
    rsWebServerThread(rsServer sm, String[] args)
    {
        this.sm = sm;
        this.args = args;
    }

    /**
     * Creates vsserver, task manager, consistency group manager, name server, creates
     * connection to the alternate server if alternate server specified, then waits.
     */
    public void run()
    {
        try
        {

            //select the ORB implementation
            Properties p = new Properties();
            // This selects the ORB implementation, so the cast of ORB.init's result below relies
            // on this property.
            p.put("org.omg.CORBA.ORBClass", "com.ibm.CORBA.iiop.ORB");

            //creates a new ORB instance
            orb = (com.ibm.CORBA.iiop.ORB) org.omg.CORBA.ORB.init(args, p);
            System.out.println("rsWebServerThread: Application ORB Initialized");

            //register the vsserver object with the ORB
            vsImpl = new rsVSServerImpl(sm);
            // The servant is connected to the ORB before it is narrowed, initialized or turned
            // into a string for the name server.
            orb.connect(vsImpl);
            System.out.println("rsWebServerThread: rsVSServerImpl created");

            //narrows the vsserver object reference to rsVSServer
            vs = rsVSServerHelper.narrow(vsImpl);
            System.out.println("rsWebServerThread: rsVSServerImpl narrowed");

            //initialize the vsserver object
            vsImpl.initialize();
            System.out.println("rsWebServerThread: rsVSServerImpl initialized");
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Failed to register server");
            // Every startup step exits with status 12 on failure, because the later steps depend
            // on the objects created earlier.
            System.exit(12);
        }

        // Both managers are registered before the name server starts, so a peer that fetches this
        // server's reference can call getTaskManager and getConsistencyGroupManager at once.
        try
        {
            //create the task manager
            taskManager = new rsTaskManagerImpl(orb, vsImpl, sm.taskObjectsFile, sm.errorLog);
            System.out.println("rsWebServerThread: rsTaskManager created successfully");

            System.out.println("rsWebServerThread: Trying to register rsTaskManager...");

            //register the taskmanager with the vsserver
            vsImpl.registerTaskManager(taskManager);

            //notify command-line
            System.out.println("rsWebServerThread: rsTaskManager successfully registered with rsServer");
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Exception occurred in rsWebServerThread");
            e.printStackTrace();
            System.exit(12);
        }

        try
        {
            //create the consistency group manager
            cgManager = new rsCGManagerImpl(vsImpl, sm.cgObjectsFile);
            System.out.println("rsWebServerThread: rsCGManager created successfully");

            System.out.println("rsWebServerThread: Trying to register rsCGManager...");

            //register the consistency group with the vsserver
            vsImpl.registerConsistencyGroupManager(cgManager);

            //notify command-line
            System.out.println("rsWebServerThread: rsCGManager successfully registered with rsServer");
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Exception occurred in rsWebServerThread");
            e.printStackTrace();
            System.exit(12);
        }

        try
        {
            //start the name server that hands out the vsserver reference
            rsNameServer ns = new rsNameServer(orb.object_to_string(vs), sm.nameServerPort);
            ns.start();
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Exception occurred starting NameServer");
            e.printStackTrace();
            System.exit(12);
        }

        //if a alternate server is specified, create a link to it and register
        if (sm.alternateServerSpecified)
        {
            //backup vsserver listens for heartbeats
            if (!sm.primaryServer)
            {
                rsBackupHBThread bt = new rsBackupHBThread(1710);

                // If the heartbeat socket cannot be set up, the process exits rather than running
                // as a backup without it.
                if (!bt.estServerSocket()) System.exit(12);

                bt.start();
            }

            //register with the alternate server
            if (notifyAlternateServer(vs, args))
            {
                //tell command-line
                if (sm.primaryServer)
                {
                    System.out.println("rsWebServerThread: Connected successfully to backup server");
                    // The primary starts rsBackupThread whether or not the backup was reached.
                    rsBackupThread bt = new rsBackupThread(sm, taskManager, vs);
                    bt.start();
                }
                else
                System.out.println("rsWebServerThread: Connected successfully to primary server");
            }
            else
            {
                //tell command-line
                if (sm.primaryServer)
                {
                    System.out.println("rsWebServerThread: Failed to connect to backup server");
                    rsBackupThread bt = new rsBackupThread(sm, taskManager, vs);
                    bt.start();
                }
                else
                System.out.println("rsWebServerThread: Failed to connect to primary server");
            }
        }

        try
        {
            //thread to monitor PCU availability changes
            new rsMonitorPhyControlUnit(vs, taskManager, sm).start();
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Exception occurred starting rsMonitorPhyControlUnit");
            e.printStackTrace();
            System.exit(12);
        }

        //write to the log
        taskManager.writeLog("IBM Copy Services Server starting...");

        System.out.println("rsWebServerThread: Waiting for requests");

        //block this thread forever
        try
        {
            // A thread joining itself never returns normally, which keeps this thread alive. An
            // interrupt leads to exit status 12.
            Thread.currentThread().join();
            System.gc();
        }
        catch (Exception e)
        {
            //in case we leave the application for some reason
            System.exit(12);
        }
    }

    /**
     * This method sets up a link between the primary and alternate server
     * 
     * @param vs rsVSServer object that is to be registered with the alternate server
     * @param args the args provided on the command line 
     * @return returns true if the alternate server is successfully notified
     *         returns false otherwise
     */
    boolean notifyAlternateServer(rsVSServer vs, String[] args)
    {
        boolean registered = false;
        String hostname = "";

        //if primary vsserver, get backup host name
        if (sm.primaryServer)
        {
            System.out.println("rsWebServerThread: Connecting to " + sm.backupName + "...");
            hostname = sm.backupName;
        }
        else
        {
            //if backup vsserver, get primary host name
            System.out.println("rsWebServerThread: Connecting to " + sm.primaryName + "...");
            hostname = sm.primaryName;
        }

        String objectString = "";
        rsVSServer otherServer;

        //gets object reference to the other rsVSServer
        try (Socket nameSocket = new Socket(hostname, sm.nameServerPort))
        {
            // The peer's name server sends a first line that is skipped and then a second line
            // holding the stringified rsVSServer reference, produced there by object_to_string.
            BufferedReader in = new BufferedReader(new InputStreamReader(nameSocket.getInputStream()));

            in.readLine(); //skip the first line
            objectString = in.readLine(); //grab the object string

            in.close();

            //narrows the object string into an rsVSServer
            otherServer = rsVSServerHelper.narrow(orb.string_to_object(objectString));
        }
        catch (Exception e)
        {
            System.out.println("rsWebServerThread: Failed to contact server " + hostname);
            return registered;
        }

        if (sm.primaryServer) System.out.println("rsWebServerThread: Got reference to backup server rsVSServer");
        else System.out.println("rsWebServerThread: Got reference to primary server rsVSServer");

        // This returns true whenever these remote calls finish without an exception, even when the
        // peer refused the registration. It returns false only when contacting or calling the peer
        // threw.
        try
        {
            //if primary, register with alternate and get taskManager reference
            if (sm.primaryServer)
            {
                //register with alternate, returns True or False based on state of the alternate
                registered = otherServer.registerPrimaryServer(sm.serverName, vsImpl);

                // The backup references on sm are assigned only when the backup accepted the
                // registration; otherwise they are left unchanged.
                if (registered)
                {
                    System.out.println("rsWebServerThread: Registered successfully with backup server");

                    //assign reference for future use
                    sm.backupServer = otherServer;

                    //narrow object reference and add to the vm for future use
                    sm.backupTaskManager = rsTaskManagerHelper.narrow(otherServer.getTaskManager());
                    System.out.println("rsWebServerThread: Got reference to backup rsTaskManager");

                    //narrow cg manager object reference and add to vm for future use
                    sm.backupConsistencyGroupManager = rsCGManagerHelper.narrow(otherServer.getConsistencyGroupManager());
                    System.out.println("rsWebServerThread: Got reference to backup rsCGManager");

                    //call sychronize task manager
                    vs.synchronizeTasks();
                }
                else System.out.println("rsWebServerThread: Failed to register with backup server");
            }
            else
            {
                //backup, register with primary, get task manager of primary
                registered = otherServer.registerBackupServer(sm.serverName, vsImpl);

                if (registered)
                {
                    System.out.println("rsWebServerThread: Registered successfully with primary server");

                    //assign server reference
                    sm.primaryVSServer = otherServer;

                    //goes and grabs a reference to the taskManager of the vsserver
                    sm.primaryTaskManager = rsTaskManagerHelper.narrow(otherServer.getTaskManager());
                    System.out.println("rsWebServerThread: Got reference to primary rsTaskManager");

                    //goes and grabs a reference to the cg manager of the vsserver
                    sm.primaryConsistencyGroupManager = rsCGManagerHelper.narrow(otherServer.getConsistencyGroupManager());
                    System.out.println("rsWebServerThread: Got reference to primary rsCGManager");

                    //do not synchronize after this point for backup vsserver
                }
                else System.out.println("rsWebServerThread: Failed to register with primary server");
            }

            //tell the rsServer to move on
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}//end class rsWebServerThread
