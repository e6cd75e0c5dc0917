/*
 * Declares the operations of the server object: startup and manager registration, registration of
 * clients, applets, control units, switches, hosts and users, primary/backup pairing with
 * heartbeats, lookups and reports. Many lookups return a generic org.omg.CORBA.Object that the
 * caller narrows with a generated helper, as rsWebServerThread does with
 * rsTaskManagerHelper.narrow(otherServer.getTaskManager()). rsWebServerThread shows the required
 * order: initialize, then registerTaskManager, then registerConsistencyGroupManager, and only
 * after that the alternate server is contacted.
 */
package renroZo;

public interface rsVSServerOperations
   {
    public abstract void initialize(); 
    /**
     * rsWebServerThread builds the task manager from the already initialized server implementation
     * and registers it right after initialize.
     */
    public abstract void registerTaskManager(rsTaskManager taskManager); 
    public abstract void registerConsistencyGroupManager(rsCGManager cgManager); 
    public abstract String registerClient(String info); 
    public abstract int registerApplet(rsAppletStatus status); 
    public abstract org.omg.CORBA.Object registerRealControlUnit(rsRealControlUnit rcu); 
    public abstract org.omg.CORBA.Object registerSwitch(String switchType, String description, String ipAddress, String telnetID); 
    public abstract void registerSequenceNumber(String rcuSerial, String sequenceNumber); 
    public abstract void unregisterApplet(int appletID); 
    public abstract void unregisterPhysicalControlUnit(String name); 
    /**
     * The boolean result decides the pairing; when it is true, the primary stores the reference,
     * fetches both remote managers and then calls synchronizeTasks.
     */
    public abstract boolean registerPrimaryServer(String serverHostName, rsVSServer primaryVSServer); 
    /**
     * When this returns true, the backup stores the primary's server, task manager and group
     * manager references but never calls synchronizeTasks.
     */
    public abstract boolean registerBackupServer(String serverHostName, rsVSServer backupVSServer); 
    public abstract void heartBeatFromPrimary(String whoAmI, int status); 
    public abstract void heartBeat(); 
    public abstract boolean getHeartBeat(String whoAmI); 
    public abstract int getNumberOfPhysicalControlUnits(); 
    public abstract int getNumberOfSwitches(); 
    public abstract org.omg.CORBA.Object getPhysicalControlUnit(int handle); 
    public abstract org.omg.CORBA.Object getPhysicalControlUnitByName(String name); 
    public abstract org.omg.CORBA.Object getSwitch(int handle); 
    public abstract org.omg.CORBA.Object getSwitchByName(String pdName); 
    /**
     * The result is not typed, so it must be narrowed with rsTaskManagerHelper before any task
     * manager method can be called.
     */
    public abstract org.omg.CORBA.Object getTaskManager(); 
    public abstract org.omg.CORBA.Object getConsistencyGroupManager(); 
    public abstract org.omg.CORBA.Object getRealControlUnit(String serial, int lcuType); 
    public abstract void synchronizeTasks(); 
    public abstract String lookupSerialNumber(String phyRCUName); 
    public abstract String getLastUpdate(); 
    public abstract String getErrorLogName(); 
    public abstract String getWhichServer(); 
    public abstract String[] identify(String portWWPN); 
    public abstract void registerHost(String name, String[] wwpn, String[] type, String wwnn, String nickName); 
    public abstract void unregisterHost(String name, String wwnn, String nickName); 
    public abstract String getPrimaryServer(); 
    public abstract String getBackupServer(); 
    public abstract String[] getHostNames(); 
    public abstract rsHostObject getHost(String hostname); 
    public abstract void generateReport(String reportName); 
    public abstract rsSwitch[] getAllSwitches(); 
    public abstract void addUser(String userID, String password, boolean readOnly, boolean userState); 
    public abstract void deleteUser(String userID); 
    public abstract boolean isSecurityOn(); 
    public abstract void setSecurityOn(String userID, String password); 
    public abstract void setSecurityOff(String userID, String password, String allUsers); 
    public abstract String[] getUserInformation(); 
    public abstract rsPhysicalControlUnit[] getAllPhysicalControlUnits(); 
    public abstract int getNumberOfHosts(); 
    public abstract boolean hbFromPrimary(String info); 
}
