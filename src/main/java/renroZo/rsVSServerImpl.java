/*
 * Keeps this server's registry of storage units, switches, hosts, users and applets, and its role
 * in a primary and backup pair. Each change to a unit, switch or host connects or disconnects that
 * object with the ORB. It also stamps lastUpdate and sends message type 3 to every applet through
 * notifyApplets. Units are found by serial or by name through findUnit, and hosts by name.
 * Heartbeat times sit in a shared table and count for three intervals. The report and task
 * synchronization reach the task manager by casting it to rsTaskManagerImpl.
 */
package renroZo;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server object: the storage units, switches, hosts, users, applets and partner server that
 * this server knows, and the managers that rsWebServerThread registers.
 */
class rsVSServerImpl extends _rsVSServerImplBase
{
    /**
     * Provides the settings read here: errorLog, primaryServer, serverName, backupServer,
     * backupName, interval, primaryVSServer and backupTaskManager.
     */
    public rsServer sm;
    /**
     * A unit's position in this vector is the handle that getPhysicalControlUnit takes, so
     * removing a unit shifts the handles of every unit after it.
     */
    public Vector<rsPhysicalControlUnitImpl> pcus = new Vector<rsPhysicalControlUnitImpl>();
    /**
     * Nothing in this class removes a switch, so a switch handle handed out here keeps pointing at
     * the same switch.
     */
    public Vector<rsSwitchImpl> switches = new Vector<rsSwitchImpl>();
    /**
     * Keyed by host name, so registering a name that is already known updates that host in place.
     */
    public Hashtable<String, rsHostObjectImpl> hosts = new Hashtable<String, rsHostObjectImpl>();
    /**
     * Both flags are stored as the strings that Boolean.toString gives, "true" or "false".
     */
    private Hashtable<String, String[]> users = new Hashtable<String, String[]>();     //userID -> password, readOnly, userState
    /**
     * Filled by registerSequenceNumber; a unit that registers later takes its name from here, or
     * from its serial when there is no entry.
     */
    private Hashtable<String, String> sequenceNumbers = new Hashtable<String, String>(); //serial -> sequence number
    /**
     * Keyed by the id each rsAppletStatus reports, so a second applet with the same id replaces
     * the first.
     */
    private Hashtable<Integer, rsAppletStatus> applets = new Hashtable<Integer, rsAppletStatus>();
    /**
     * Changes only through setSecurityOn and setSecurityOff, and each of them needs a known user
     * and password.
     */
    private boolean securityOn = false;
    /**
     * Null until initialize runs or the configuration first changes.
     */
    private String lastUpdate;
    public rsTaskManager taskManager;
    private rsCGManager cgManager;
    private String partnerName = "";                                                  //the other server of the pair

    public rsVSServerImpl(rsServer sm)
    {
        this.sm = sm;
    }

    public void initialize()
    {
        lastUpdate = new Date().toString();
    }

    /**
     * Notes a change of units, switches or hosts and tells the applets to download again
     */
    void configurationChanged()
    {
        lastUpdate = new Date().toString();
        notifyApplets(3);
    }

    /**
     * Sends a status message type of rsAppletStatusQueue to every registered applet; one that
     * cannot be reached is dropped
     */
    void notifyApplets(int messageType)
    {
        // Iterates over a copy of the keys so that removing an unreachable applet inside the loop
        // does not disturb the hashtable's own iteration.
        for (Integer id : new Vector<Integer>(applets.keySet()))
        {
            try
            {
                applets.get(id).enqueue(messageType);
            }
            catch (Exception e)
            {
                // Any exception from enqueue, not only a lost connection, drops the applet.
                applets.remove(id);
            }
        }
    }

    public void registerTaskManager(rsTaskManager taskManager)
    {
        this.taskManager = taskManager;
    }

    public void registerConsistencyGroupManager(rsCGManager cgManager)
    {
        this.cgManager = cgManager;
    }

    public org.omg.CORBA.Object getTaskManager()
    {
        // Null until registerTaskManager has been called.
        return taskManager;
    }

    public org.omg.CORBA.Object getConsistencyGroupManager()
    {
        return cgManager;
    }

    /**
     * @param info the client's version string, numbers only
     * @return "OK" and the server's version when every part of the client's version is within
     *         CUR_VER_MAX_DELTA of the server's, else the part that is not
     */
    public String registerClient(String info)
    {
        // Starts from the accepting answer; the first version part out of range replaces it and
        // ends the loop.
        String answer = "OK " + rsVersion.VERSION_BASE_ID + " " + rsVersion.CUR_VER_NUM;
        for (int i = 0; i < rsVersion.VERSION_NUMBERS_MAX; i++)
        {
            int version = rsVersion.getVersion(info, i);
            // A part read as -1 is refused outright. Otherwise, with a server part of 5 and a
            // delta of 1, client parts 4 to 6 pass and 7 is refused.
            if (version == -1 || Math.abs(version - rsVersion.VERSION_NUMBERS[i]) > rsVersion.CUR_VER_MAX_DELTA)
            {
                answer = "REFUSED " + rsVersion.VERSION_NUMBERS_NAMES[i] + " version " + version + ", server has " + rsVersion.CUR_VER_NUM;
                break;
            }
        }
        System.out.println("rsVSServer: client " + info + ": " + answer);
        return answer;
    }

    public int registerApplet(rsAppletStatus status)
    {
        int id = status.getIdentification();
        applets.put(id, status);
        return id;
    }

    /**
     * Tells the applet's status runner to shut down and forgets the applet
     */
    public void unregisterApplet(int appletID)
    {
        // Removing the applet first means it is forgotten even when the enqueue below fails; an
        // unknown id does nothing.
        rsAppletStatus status = applets.remove(appletID);
        try
        {
            if (status != null) status.enqueue(6);
        }
        catch (Exception e) {}
    }

    /* storage units */

    public synchronized org.omg.CORBA.Object registerRealControlUnit(rsRealControlUnit rcu)
    {
        String serial = rcu.getSerialNumber();
        int cluster = rcu.getClusterNumber();
        rsPhysicalControlUnitImpl pcu = findUnit(serial, false);
        if (pcu == null)
        {
            // Both clusters of a unit share one serial, so the second registration finds the unit
            // the first one made and only fills its own cluster slot.
            pcu = new rsPhysicalControlUnitImpl(this, serial, sequenceNumbers.getOrDefault(serial, serial));
            _orb().connect(pcu);
            pcus.addElement(pcu);
        }
        // cluster is used directly as the index into rcu; getRealControlUnit reads only slots 0
        // and 1.
        pcu.rcu[cluster] = rcu;
        System.out.println("rsVSServer: cluster " + cluster + " of unit " + pcu.name + " registered");
        configurationChanged();
        return pcu;
    }

    /**
     * @return the unit of that serial number, or of that name, or null
     */
    rsPhysicalControlUnitImpl findUnit(String key, boolean byName)
    {
        // Linear search, so when two units share a name the one registered first wins.
        for (rsPhysicalControlUnitImpl pcu : pcus)
            if (key.equals(byName ? pcu.name : pcu.serial)) return pcu;
        return null;
    }

    /**
     * Names the unit of that serial by its sequence number
     */
    public void registerSequenceNumber(String rcuSerial, String sequenceNumber)
    {
        // The mapping is kept even before the unit registers, so it names the unit when it
        // arrives; a unit that is already known is renamed at once.
        sequenceNumbers.put(rcuSerial, sequenceNumber);
        rsPhysicalControlUnitImpl pcu = findUnit(rcuSerial, false);
        if (pcu != null) pcu.name = sequenceNumber;
        configurationChanged();
    }

    public String lookupSerialNumber(String phyRCUName)
    {
        rsPhysicalControlUnitImpl pcu = findUnit(phyRCUName, true);
        return pcu == null ? "" : pcu.serial;
    }

    public synchronized void unregisterPhysicalControlUnit(String name)
    {
        // Looks up by name, not serial; an unknown name changes nothing and sends no notification.
        rsPhysicalControlUnitImpl pcu = findUnit(name, true);
        if (pcu == null) return;
        // With units at handles 0, 1 and 2, removing the one at 1 moves the last unit to handle 1.
        pcus.remove(pcu);
        _orb().disconnect(pcu);
        configurationChanged();
    }

    public int getNumberOfPhysicalControlUnits()
    {
        return pcus.size();
    }

    public org.omg.CORBA.Object getPhysicalControlUnit(int handle)
    {
        // A handle out of range gives null instead of an exception.
        return handle >= 0 && handle < pcus.size() ? pcus.elementAt(handle) : null;
    }

    public org.omg.CORBA.Object getPhysicalControlUnitByName(String name)
    {
        return findUnit(name, true);
    }

    public rsPhysicalControlUnit[] getAllPhysicalControlUnits()
    {
        return pcus.toArray(new rsPhysicalControlUnit[0]);
    }

    public org.omg.CORBA.Object getRealControlUnit(String serial, int lcuType)
    {
        rsPhysicalControlUnitImpl pcu = findUnit(serial, false);
        // Null for an unknown serial or for an lcuType other than 0 or 1; otherwise the cluster
        // slot of that number, which may itself still be null.
        return pcu == null || lcuType < 0 || lcuType > 1 ? null : pcu.rcu[lcuType];
    }

    /* switches */

    public synchronized org.omg.CORBA.Object registerSwitch(String switchType, String description, String ipAddress, String telnetID)
    {
        // switchType becomes the switch's name, which getSwitchByName matches; when several
        // switches share a type, the one registered first is found.
        rsSwitchImpl sw = new rsSwitchImpl(switchType, description, ipAddress, telnetID);
        _orb().connect(sw);
        switches.addElement(sw);
        configurationChanged();
        return sw;
    }

    public int getNumberOfSwitches()
    {
        return switches.size();
    }

    public org.omg.CORBA.Object getSwitch(int handle)
    {
        return handle >= 0 && handle < switches.size() ? switches.elementAt(handle) : null;
    }

    public org.omg.CORBA.Object getSwitchByName(String pdName)
    {
        for (rsSwitchImpl sw : switches)
            if (sw.name.equals(pdName)) return sw;
        return null;
    }

    public rsSwitch[] getAllSwitches()
    {
        return switches.toArray(new rsSwitch[0]);
    }

    /* hosts */

    public synchronized void registerHost(String name, String[] wwpn, String[] type, String wwnn, String nickName)
    {
        // Registering a known name again replaces wwpn, type, wwnn and nickName on the existing
        // host without connecting it a second time.
        rsHostObjectImpl host = hosts.get(name);
        if (host == null)
        {
            host = new rsHostObjectImpl(name);
            _orb().connect(host);
            hosts.put(name, host);
        }
        host.wwpn = wwpn;
        host.type = type;
        host.wwnn = wwnn;
        host.nickName = nickName;
        configurationChanged();
    }

    public synchronized void unregisterHost(String name, String wwnn, String nickName)
    {
        // The host is found by name alone; wwnn and nickName play no part.
        rsHostObjectImpl host = hosts.remove(name);
        if (host == null) return;
        _orb().disconnect(host);
        configurationChanged();
    }

    public String[] getHostNames()
    {
        // The order follows the hashtable's iteration, not the order of registration.
        return hosts.keySet().toArray(new String[0]);
    }

    public rsHostObject getHost(String hostname)
    {
        return hosts.get(hostname);
    }

    public int getNumberOfHosts()
    {
        return hosts.size();
    }

    /**
     * @return the names of the hosts that own the port
     */
    public String[] identify(String portWWPN)
    {
        Vector<String> owners = new Vector<String>();
        for (rsHostObjectImpl host : hosts.values())
            if (java.util.Arrays.asList(host.wwpn).contains(portWWPN)) owners.addElement(host.name);
        return owners.toArray(new String[0]);
    }

    /* users and security */

    public void addUser(String userID, String password, boolean readOnly, boolean userState)
    {
        // Adding an ID that already exists replaces its password and both flags.
        users.put(userID, new String[] {password, Boolean.toString(readOnly), Boolean.toString(userState)});
    }

    public void deleteUser(String userID)
    {
        users.remove(userID);
    }

    /**
     * @return a line a user: its ID, whether it is read-only and whether it is active
     */
    public String[] getUserInformation()
    {
        Vector<String> lines = new Vector<String>();
        for (String userID : users.keySet())
            lines.addElement(userID + " " + users.get(userID)[1] + " " + users.get(userID)[2]);
        return lines.toArray(new String[0]);
    }

    public boolean isSecurityOn()
    {
        return securityOn;
    }

    private boolean knownUser(String userID, String password)
    {
        String[] user = users.get(userID);
        // An unknown ID gives false instead of throwing, and the password must match exactly.
        return user != null && user[0].equals(password);
    }

    public void setSecurityOn(String userID, String password)
    {
        // A wrong user or password leaves security as it was and reports nothing to the caller.
        if (knownUser(userID, password)) securityOn = true;
    }

    /**
     * Turns security off for a known user with that password; all users go too when allUsers is "true"
     */
    public void setSecurityOff(String userID, String password, String allUsers)
    {
        if (!knownUser(userID, password)) return;
        securityOn = false;
        // parseBoolean accepts "true" in any letter case, and any other value, null included,
        // keeps the users. Clearing them leaves no known user, so setSecurityOn cannot succeed
        // again until addUser runs.
        if (Boolean.parseBoolean(allUsers)) users.clear();
    }

    /* server information and the pair */

    public String getLastUpdate()
    {
        return lastUpdate;
    }

    public String getErrorLogName()
    {
        return sm.errorLog;
    }

    public String getWhichServer()
    {
        // The chosen type constant is shifted right by SERVER_TYPE_SHFT to give the index into
        // SERVER_TYPE_NAMES.
        return rsVersion.SERVER_TYPE_NAMES[(sm.primaryServer ? rsVersion.SERVER_TYPE_PRIMARY : rsVersion.SERVER_TYPE_BACKUP) >> rsVersion.SERVER_TYPE_SHFT];
    }

    public String getPrimaryServer()
    {
        // On a backup, the primary is the partner recorded by registerPrimaryServer, or an empty
        // string before one registers.
        return sm.primaryServer ? sm.serverName : partnerName;
    }

    public String getBackupServer()
    {
        if (!sm.primaryServer) return sm.serverName;
        return sm.backupServer != null ? sm.backupName : partnerName;  //linked by this primary, or registered by the backup
    }

    /**
     * Called on the backup: records the primary, and refuses on a primary
     */
    public boolean registerPrimaryServer(String serverHostName, rsVSServer primaryVSServer)
    {
        // A primary refuses and leaves partnerName and primaryVSServer unchanged.
        if (sm.primaryServer) return false;
        partnerName = serverHostName;
        sm.primaryVSServer = primaryVSServer;
        // Counting the registration as a heartbeat lets getHeartBeat hold for the primary straight
        // away, until three intervals pass without another one.
        heartBeatFromPrimary(serverHostName, 0);
        System.out.println("rsVSServer: primary server " + serverHostName + " registered");
        return true;
    }

    /**
     * Called on the primary: records the backup, and refuses on a backup
     */
    public boolean registerBackupServer(String serverHostName, rsVSServer backupVSServer)
    {
        if (!sm.primaryServer) return false;
        partnerName = serverHostName;
        System.out.println("rsVSServer: backup server " + serverHostName + " registered");
        return true;
    }

    public void heartBeatFromPrimary(String whoAmI, int status)
    {
        // One static table, keyed by server name, holds the heartbeats of all servers, and each
        // call overwrites the last time stored.
        rsBackupHBThread.heartBeats.put(whoAmI, System.currentTimeMillis());
    }

    /**
     * Records the primary's heartbeat
     * 
     * @return whether this backup has that primary registered
     */
    public boolean hbFromPrimary(String info)
    {
        heartBeatFromPrimary(info, 0);
        // The heartbeat is recorded even when the answer is false, as on a primary or from a
        // server other than the registered partner.
        return !sm.primaryServer && info.equals(partnerName);
    }

    public void heartBeat()
    {
        // A server stamps its own name, so getHeartBeat on that name tells whether heartBeat was
        // called lately.
        heartBeatFromPrimary(sm.serverName, 0);
    }

    /**
     * @return whether a heartbeat from that server came within the last three intervals
     */
    public boolean getHeartBeat(String whoAmI)
    {
        Long last = rsBackupHBThread.heartBeats.get(whoAmI);
        // The limit is 3000 ms times sm.interval, so interval is read as seconds; with an interval
        // of 10, a heartbeat counts for 30 seconds.
        return last != null && System.currentTimeMillis() - last < 3000L * sm.interval;
    }

    /**
     * Sends this primary's tasks to the backup's task manager
     */
    public void synchronizeTasks()
    {
        try
        {
            // Does nothing when no backup task manager is linked; the bytes are in the same
            // serialized form that the task file holds.
            if (sm.backupTaskManager != null) sm.backupTaskManager.synchronizeTasks(((rsTaskManagerImpl) taskManager).getTaskBytes());
        }
        catch (Exception e)
        {
            // Failures go to the error log through the task manager instead of reaching the
            // caller.
            taskManager.writeLog("rsVSServer: task synchronization failed: " + e);
        }
    }

    /* report */

    public void generateReport(String reportName)
    {
        // PrintWriter creates or truncates the named file, and try-with-resources closes it even
        // when a later line fails.
        try (PrintWriter out = new PrintWriter(reportName))
        {
            out.println(rsVersion.VERSION_BASE_ID + " " + rsVersion.CUR_VER_NUM + " report, " + new Date());
            out.println(getWhichServer() + " server " + sm.serverName + ", last update " + lastUpdate);
            out.println("Physical control units: " + pcus.size());
            for (rsPhysicalControlUnitImpl pcu : pcus)
                out.println("  " + pcu.name + " serial " + pcu.serial + " clusters " + (pcu.rcu[0] != null) + " " + (pcu.rcu[1] != null)
                            + " logical control units " + pcu.getNumberOfLogicalControlUnits() + " adapters " + pcu.adapters.length);
            out.println("Switches: " + switches.size());
            for (rsSwitchImpl sw : switches)
                out.println("  " + sw.name + " " + sw.description + " " + sw.ipAddress + " " + sw.telnetID);
            out.println("Hosts: " + hosts.size());
            for (rsHostObjectImpl host : hosts.values())
                out.println("  " + host.name + " " + String.join(",", host.wwpn) + " " + host.wwnn + " " + host.nickName);
            out.println("Users: " + users.size() + (securityOn ? ", security on" : ", security off"));
            for (String user : getUserInformation()) out.println("  " + user);
            // The cast expects the local rsTaskManagerImpl; any other registered object throws
            // ClassCastException, which the catch below logs.
            rsTaskManagerImpl tasks = (rsTaskManagerImpl) taskManager;
            out.println("Tasks: " + tasks.tasks.size());
            for (rsTaskImpl task : tasks.tasks)
                out.println("  " + task.taskIdentification + " " + task.taskName + " " + task.taskDescription + " group " + task.groupName
                            + " " + task.source + " -> " + task.target + " " + task.textStatus);
        }
        catch (Exception e)
        {
            // After a failure a line goes to the log, and whatever was written before it stays in
            // the report file.
            taskManager.writeLog("rsVSServer: cannot write report " + reportName + ": " + e);
        }
    }
}//end class rsVSServerImpl
