/*
 * Serves the applet's two kinds of connection, each on its own thread started by the accept loop
 * in listen. A status connection takes a fresh identification, files its queue in the shared
 * queues table under it, sends that identification, then forwards what the queue yields. A request
 * connection reads requests, finds each target in its own pool by poolIndex, checks it against the
 * class its objectIdentifier names, answers it in answer and writes the reply. REGISTER_APPLET
 * ties the two together: it looks up the queue filed under the identification that the status
 * connection sent, so that connection has to be open first.
 */
package renroZo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server's end of an applet's two sockets. On the status port, an "Applet Status Runner"
 * gives each applet its client identification and then sends what the applet's
 * rsAppletStatusQueue yields. On the request port, an "Applet Server Runner" answers each
 * rsAppletRequest from the server objects handed out on that connection so far (its pool).
 */
class rsAppletRunner extends Thread
{
    /** the queues of the applets connected to the status port, by client identification */
    static Hashtable<Integer, rsAppletStatusQueue> queues = new Hashtable<Integer, rsAppletStatusQueue>();
    /**
     * Starts at 1 and only grows, under the lock on queues, so no status connection is given -1.
     */
    private static int nextIdentification = 1;

    /** the class of each objectIdentifier's object */
    private static final Class<?>[] OBJECT_CLASSES = {rsVSServerImpl.class, rsPhysicalControlUnitImpl.class,
        rsLogicalControlUnit.class, rsHostObjectImpl.class, rsTaskManagerImpl.class, rsTaskImpl.class};

    private rsServer sm;
    private int clientType;
    private Socket socket;
    /**
     * Per connection: index 0 is the VS server and hand only appends, so an index handed to the
     * applet keeps naming the same object until the connection ends.
     */
    private Vector<Object> pool = new Vector<Object>();
    /**
     * Stays -1 unless REGISTER_APPLET succeeds on this connection; run's finally unregisters only
     * in that case.
     */
    private int clientIdentification = -1;

    /**
     * Starts a thread that starts a runner of that client type for each connection on the port
     */
    static void listen(final rsServer sm, final int clientType, int port) throws Exception
    {
        // Bound in the caller's thread, so a busy port makes listen throw before any thread
        // starts.
        final ServerSocket serverSocket = new ServerSocket(port);
        // Never ends; a failed accept or runner start is printed and the next connection is
        // awaited.
        new Thread(() -> {
            while (true)
            {
                try
                {
                    new rsAppletRunner(sm, clientType, serverSocket.accept()).start();
                }
                catch (Exception e)
                {
                    System.out.println("rsAppletRunner: " + e);
                }
            }
        }).start();
    }

    rsAppletRunner(rsServer sm, int clientType, Socket socket)
    {
        // Masks and shifts the client type into an index of CLIENT_TYPE_NAMES; run's error message
        // prints this thread name.
        super(rsVersion.CLIENT_TYPE_NAMES[(clientType & rsVersion.CLIENT_TYPE_MASK) >> rsVersion.CLIENT_TYPE_SHFT]);
        this.sm = sm;
        this.clientType = clientType;
        this.socket = socket;
    }

    public void run()
    {
        // The socket is closed however either branch ends.
        try (Socket s = socket)
        {
            // Only the exact status type sends status; any other type answers requests.
            if (clientType == rsVersion.CLIENT_TYPE_APPLET_STATUS) sendStatus();
            else answerRequests();
        }
        catch (Exception e)
        {
            System.out.println(getName() + ": connection ended: " + e);
        }
        finally
        {
            // Status connections never set clientIdentification, so only a registered request
            // connection unregisters here.
            if (clientIdentification != -1) sm.thread.vsImpl.unregisterApplet(clientIdentification);
        }
    }

    private void sendStatus() throws Exception
    {
        int id;
        // The lock keeps two status runners from taking the same number.
        synchronized (queues)
        {
            id = nextIdentification++;
        }
        rsAppletStatusQueue queue = new rsAppletStatusQueue();
        // Filed before the identification goes out, so the applet's REGISTER_APPLET, sent once it
        // has the number, can find the queue.
        queues.put(id, queue);
        try
        {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(new rsAppletResponse(id, 0, null));
            out.flush();
            // The loop sends type 0 only as the identification; a dequeued 0 is skipped, and the
            // loop stops after sending type 5 or 6.
            int messageType;
            do
            {
                // dequeue fills this array and returns the type.
                String[] message = new String[2];
                messageType = queue.dequeue(message);
                // In a do-while, continue goes to the condition; 0 is neither 5 nor 6, so the loop
                // goes on without sending.
                if (messageType == 0) continue;
                out.writeObject(new rsAppletResponse(id, messageType, message));
                out.flush();
                // Clears the stream's table of objects already written, so the next response is
                // written in full rather than as a back-reference, and the table does not grow.
                out.reset();
            }
            while (messageType != 5 && messageType != 6);
        }
        finally
        {
            // Runs on any exit, including a failed write.
            queues.remove(id);
        }
    }

    private void answerRequests() throws Exception
    {
        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        // Puts the VS server at index 0, so the first requests can name it before anything else is
        // handed out.
        pool.addElement(sm.thread.vsImpl);
        while (true)
        {
            rsAppletRequest request = (rsAppletRequest) in.readObject();
            // Returning closes the socket in run.
            if (request.disconnect) return;
            rsAppletRequest reply = new rsAppletRequest(request.poolIndex);
            try
            {
                // objectIdentifier indexes OBJECT_CLASSES, so with 1 and poolIndex 3 pool element
                // 3 must be an rsPhysicalControlUnitImpl; a bad index or class throws and becomes
                // an exception reply.
                answer(request, reply, OBJECT_CLASSES[request.objectIdentifier].cast(pool.elementAt(request.poolIndex)));
            }
            catch (Exception e)
            {
                // Any failure is reported with code 1 and the connection stays open.
                reply.exceptionRequired = true;
                reply.exceptionCode = 1;
                reply.failureReason = e.toString();
            }
            out.writeObject(reply);
            out.flush();
            // Same reason as in sendStatus: each reply is written whole.
            out.reset();
        }
    }

    /**
     * @return the object's index in this connection's pool, where it is added first if need be
     */
    private int hand(Object object)
    {
        // indexOf compares with equals, so an object handed twice keeps its index: pool [vs],
        // hand(tm) gives 1, and again gives 1.
        int index = pool.indexOf(object);
        if (index != -1) return index;
        pool.addElement(object);
        return pool.size() - 1;
    }

    private void answer(rsAppletRequest request, rsAppletRequest reply, Object target) throws Exception
    {
        // Server-wide requests use vs; per-object requests use target.
        rsVSServerImpl vs = sm.thread.vsImpl;
        switch (request.methodIdentifier)
        {
            case rsAppletRequest.REGISTER_APPLET:
            {
                // The applet passes the identification its status connection received.
                rsAppletStatusImpl status = new rsAppletStatusImpl(request.int_parm1, queues.get(request.int_parm1));
                // Connecting it to the ORB lets the server's objects call it remotely.
                vs._orb().connect(status);
                // The registration's result is both the reply and the value unregistered when the
                // connection ends.
                clientIdentification = reply.int_parm1 = vs.registerApplet(status);
                break;
            }
            case rsAppletRequest.GET_TASK_MANAGER:
                reply.int_parm1 = hand(vs.taskManager);
                break;
            case rsAppletRequest.GET_NUMBER_OF_COMPONENTS:
                // Counts in this order: units, switches, hosts.
                reply.int_array_parm1 = new int[] {vs.pcus.size(), vs.switches.size(), vs.hosts.size()};
                break;
            case rsAppletRequest.GET_BULK_PCU_DATA:
            {
                // Works on a copy, so the loop's length stays fixed.
                rsPhysicalControlUnitImpl[] pcus = vs.pcus.toArray(new rsPhysicalControlUnitImpl[0]);
                reply.int_array_parm1 = new int[pcus.length];
                reply.string_array_parm1 = new String[pcus.length];
                reply.string_array_parm2 = new String[pcus.length];
                for (int i = 0; i < pcus.length; i++)
                {
                    // The index, name and serial of unit i all sit at position i of their arrays.
                    reply.int_array_parm1[i] = hand(pcus[i]);
                    reply.string_array_parm1[i] = pcus[i].name;
                    reply.string_array_parm2[i] = "serial " + pcus[i].serial;
                }
                break;
            }
            case rsAppletRequest.GET_BULK_SWITCH_DATA:
            {
                rsSwitchImpl[] switches = vs.switches.toArray(new rsSwitchImpl[0]);
                reply.int_array_parm1 = new int[switches.length];
                reply.string_array_parm1 = new String[switches.length];
                reply.string_array_parm2 = new String[switches.length];
                reply.string_array_parm3 = new String[switches.length];
                reply.string_array_parm4 = new String[switches.length];
                reply.string_array_parm5 = new String[switches.length];
                reply.string_darray_parm1 = new String[switches.length][];
                for (int i = 0; i < switches.length; i++)
                {
                    reply.int_array_parm1[i] = hand(switches[i]);
                    reply.string_array_parm1[i] = switches[i].name;
                    reply.string_array_parm2[i] = switches[i].telnetID;
                    reply.string_array_parm3[i] = switches[i].telnetID;
                    reply.string_array_parm4[i] = switches[i].createDate;
                    reply.string_array_parm5[i] = switches[i].description;
                    reply.string_darray_parm1[i] = new String[] {switches[i].ipAddress};
                }
                break;
            }
            case rsAppletRequest.GET_BULK_HOST_DATA:
            {
                // Hosts are held in a map; only its values are sent.
                rsHostObjectImpl[] hosts = vs.hosts.values().toArray(new rsHostObjectImpl[0]);
                reply.int_array_parm1 = new int[hosts.length];
                reply.string_array_parm1 = new String[hosts.length];
                for (int i = 0; i < hosts.length; i++)
                {
                    reply.int_array_parm1[i] = hand(hosts[i]);
                    reply.string_array_parm1[i] = hosts[i].name;
                }
                break;
            }
            case rsAppletRequest.GENERATE_REPORT:
                vs.generateReport(request.string_parm1);
                break;
            case rsAppletRequest.GET_BULK_LCU_DATA:
            {
                // A target of another class makes this cast throw, which becomes an exception
                // reply.
                rsLogicalControlUnit[] lcus = ((rsPhysicalControlUnitImpl) target).lcus;
                reply.int_array_parm1 = new int[lcus.length];
                reply.int_array_parm2 = new int[lcus.length];
                reply.int_array_parm3 = new int[lcus.length];
                for (int i = 0; i < lcus.length; i++)
                {
                    // One entry per slot, so position i is slot i; an empty slot reports index -1,
                    // -1 volumes and flags 0.
                    reply.int_array_parm1[i] = lcus[i] == null ? -1 : hand(lcus[i]);
                    reply.int_array_parm2[i] = lcus[i] == null ? -1 : lcus[i].volumes.length;
                    reply.int_array_parm3[i] = lcus[i] == null ? 0 : lcus[i].flags;
                }
                break;
            }
            case rsAppletRequest.GET_NUMBER_OF_INTERFACES:
                reply.int_parm1 = ((rsPhysicalControlUnitImpl) target).adapters.length;
                break;
            case rsAppletRequest.GET_BULK_DATA:
            {
                rsAdapter[] adapters = ((rsPhysicalControlUnitImpl) target).adapters;
                reply.string_array_parm1 = new String[adapters.length];
                reply.int_array_parm1 = new int[adapters.length];
                reply.string_array_parm2 = new String[adapters.length];
                // Five strings per adapter, flattened: adapter 2 with three strings fills 10 to 12
                // and leaves 13 and 14 null; more than five are cut to five.
                reply.string_array_parm3 = new String[5 * adapters.length];
                reply.int_array_parm2 = new int[adapters.length];
                reply.int_array_parm3 = new int[adapters.length];
                reply.string_darray_parm1 = new String[adapters.length][];
                for (int i = 0; i < adapters.length; i++)
                {
                    reply.string_array_parm1[i] = adapters[i].uid;
                    reply.int_array_parm1[i] = adapters[i].portNumber;
                    reply.string_array_parm2[i] = adapters[i].systemName;
                    System.arraycopy(adapters[i].strings, 0, reply.string_array_parm3, 5 * i, Math.min(5, adapters[i].strings.length));
                    reply.int_array_parm2[i] = adapters[i].data1;
                    reply.int_array_parm3[i] = adapters[i].data2;
                    reply.string_darray_parm1[i] = adapters[i].objectIdentifiers;
                }
                break;
            }
            case rsAppletRequest.GET_BULK_VOLUME_DATA:
            {
                rsVolume[] volumes = ((rsLogicalControlUnit) target).volumes;
                reply.int_array_parm1 = new int[volumes.length];
                // Four ints per volume (storageAddress, ssid, cca, state) and two strings (iuid,
                // name): volume 1 uses ints 4 to 7 and strings 2 and 3.
                reply.int_array_parm2 = new int[4 * volumes.length];
                reply.string_array_parm1 = new String[2 * volumes.length];
                for (int i = 0; i < volumes.length; i++)
                {
                    reply.int_array_parm1[i] = hand(volumes[i]);
                    reply.int_array_parm2[4 * i] = volumes[i].storageAddress;
                    reply.int_array_parm2[4 * i + 1] = volumes[i].ssid;
                    reply.int_array_parm2[4 * i + 2] = volumes[i].cca;
                    reply.int_array_parm2[4 * i + 3] = volumes[i].state;
                    reply.string_array_parm1[2 * i] = volumes[i].iuid;
                    reply.string_array_parm1[2 * i + 1] = volumes[i].name;
                }
                break;
            }
            case rsAppletRequest.GET_VOLUME_LIST:
            {
                //the volumes reachable through the adapters whose uid is one of the host's ports
                Vector<String> volumes = new Vector<String>();
                java.util.List<String> ports = java.util.Arrays.asList(((rsHostObjectImpl) target).wwpn);
                // A volume reached through two matching adapters is listed twice.
                for (rsPhysicalControlUnitImpl pcu : vs.pcus)
                    for (rsAdapter adapter : pcu.adapters)
                        if (ports.contains(adapter.uid)) volumes.addAll(java.util.Arrays.asList(adapter.objectIdentifiers));
                reply.string_array_parm1 = volumes.toArray(new String[0]);
                break;
            }
            case rsAppletRequest.GET_NUMBER_OF_TASKS:
                reply.int_parm1 = ((rsTaskManagerImpl) target).getNumberOfTasks();
                break;
            case rsAppletRequest.GET_BULK_TASK_DATA:
            {
                // Every array is sized from the count the request carries, not from the manager,
                // so the reply has exactly that many entries: three ints, three strings and five
                // ints per task.
                int count = request.int_parm1;
                rsTaskImpl[] tasks = new rsTaskImpl[count];
                reply.int_array_parm2 = new int[3 * count];
                reply.string_array_parm1 = new String[3 * count];
                reply.int_array_parm3 = new int[5 * count];
                ((rsTaskManagerImpl) target).getBulkTaskData(tasks, reply.int_array_parm2, reply.string_array_parm1, reply.int_array_parm3);
                reply.int_array_parm1 = new int[count];
                // Each task is handed into the pool so later requests can name it.
                for (int i = 0; i < count; i++) reply.int_array_parm1[i] = hand(tasks[i]);
                break;
            }
            case rsAppletRequest.GET_GROUP_STATUS:
                reply.int_parm1 = ((rsTaskManagerImpl) target).getGroupStatus(request.int_parm1);
                break;
            case rsAppletRequest.GET_SUPER_SUPER_TASK_INFORMATION:
                reply.string_array_parm1 = ((rsTaskImpl) target).getSuperSuperTaskInformation();
                break;
            default:
                // Caught in answerRequests and sent back as an exception reply.
                throw new IllegalArgumentException("unknown method " + request.methodIdentifier);
        }
    }
}//end class rsAppletRunner
