/*
 * Serves one remote object interface on the CORBA server side by turning each incoming request,
 * identified by its operation name, into a call on an abstract method that a concrete subclass
 * implements. A static table, filled once when the class loads, maps each operation name to an
 * integer that selects a case in _invoke. For each request, _invoke reads the arguments from the
 * input stream in the exact order the client stub wrote them, calls the matching method, and
 * writes any return value into the reply stream. The repository ID array tells the ORB which
 * interface this object implements.
 */
package renroZo;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

import renroZo.rsVSServerPackage.rsPcuListHelper;
import renroZo.rsVSServerPackage.rsSwitchListHelper;
import renroZo.rsVSServerPackage.rsVSServerStringListHelper;

/**
 * Server-side skeleton of rsVSServer: dispatches incoming requests to the abstract operations.
 */
public abstract class _rsVSServerImplBase extends ObjectImpl implements rsVSServer, InvokeHandler
{
	/**
	 * Maps each operation name, as it arrives on the wire, to a case number in _invoke. It is a
	 * raw Hashtable holding Integer values, so _invoke must cast each lookup result. Only the
	 * static block below writes to it.
	 */
	private static Hashtable _methods = new Hashtable ();
	/**
	 * Repository ID returned by _ids(). The ORB compares it with the requested interface when a
	 * client checks or narrows a reference to this object.
	 */
	private static String[] __ids = {"IDL:renroZo/rsVSServer:1.0"};
	/**
	 * Runs once at class load. Each number must equal the case label that handles the same
	 * operation, so "registerSwitch" maps to 6 and is handled by case 6. The entries run from 0 to
	 * 46 with no gaps or repeats, and each one has a matching case.
	 */
	static
	{
		_methods.put ("initialize", new Integer (0));//initialize
		_methods.put ("registerTaskManager", new Integer (1));//registerTaskManager
		_methods.put ("registerConsistencyGroupManager", new Integer (2));//registerConsistencyGroupManager
		_methods.put ("registerClient", new Integer (3));//registerClient
		_methods.put ("registerApplet", new Integer (4));//registerApplet
		_methods.put ("registerRealControlUnit", new Integer (5));//registerRealControlUnit
		_methods.put ("registerSwitch", new Integer (6));//registerSwitch
		_methods.put ("registerSequenceNumber", new Integer (7));//registerSequenceNumber
		_methods.put ("unregisterApplet", new Integer (8));//unregisterApplet
		_methods.put ("unregisterPhysicalControlUnit", new Integer (9));//unregisterPhysicalControlUnit
		_methods.put ("registerPrimaryServer", new Integer (10));//registerPrimaryServer
		_methods.put ("registerBackupServer", new Integer (11));//registerBackupServer
		_methods.put ("heartBeatFromPrimary", new Integer (12));//heartBeatFromPrimary
		_methods.put ("heartBeat", new Integer (13));//heartBeat
		_methods.put ("getHeartBeat", new Integer (14));//getHeartBeat
		_methods.put ("getNumberOfPhysicalControlUnits", new Integer (15));//getNumberOfPhysicalControlUnits
		_methods.put ("getNumberOfSwitches", new Integer (16));//getNumberOfSwitches
		_methods.put ("getPhysicalControlUnit", new Integer (17));//getPhysicalControlUnit
		_methods.put ("getPhysicalControlUnitByName", new Integer (18));//getPhysicalControlUnitByName
		_methods.put ("getSwitch", new Integer (19));//getSwitch
		_methods.put ("getSwitchByName", new Integer (20));//getSwitchByName
		_methods.put ("getTaskManager", new Integer (21));//getTaskManager
		_methods.put ("getConsistencyGroupManager", new Integer (22));//getConsistencyGroupManager
		_methods.put ("getRealControlUnit", new Integer (23));//getRealControlUnit
		_methods.put ("synchronizeTasks", new Integer (24));//synchronizeTasks
		_methods.put ("lookupSerialNumber", new Integer (25));//lookupSerialNumber
		_methods.put ("getLastUpdate", new Integer (26));//getLastUpdate
		_methods.put ("getErrorLogName", new Integer (27));//getErrorLogName
		_methods.put ("getWhichServer", new Integer (28));//getWhichServer
		_methods.put ("identify", new Integer (29));//identify
		_methods.put ("registerHost", new Integer (30));//registerHost
		_methods.put ("unregisterHost", new Integer (31));//unregisterHost
		_methods.put ("getPrimaryServer", new Integer (32));//getPrimaryServer
		_methods.put ("getBackupServer", new Integer (33));//getBackupServer
		_methods.put ("getHostNames", new Integer (34));//getHostNames
		_methods.put ("getHost", new Integer (35));//getHost
		_methods.put ("generateReport", new Integer (36));//generateReport
		_methods.put ("getAllSwitches", new Integer (37));//getAllSwitches
		_methods.put ("addUser", new Integer (38));//addUser
		_methods.put ("deleteUser", new Integer (39));//deleteUser
		_methods.put ("isSecurityOn", new Integer (40));//isSecurityOn
		_methods.put ("setSecurityOn", new Integer (41));//setSecurityOn
		_methods.put ("setSecurityOff", new Integer (42));//setSecurityOff
		_methods.put ("getUserInformation", new Integer (43));//getUserInformation
		_methods.put ("getAllPhysicalControlUnits", new Integer (44));//getAllPhysicalControlUnits
		_methods.put ("getNumberOfHosts", new Integer (45));//getNumberOfHosts
		_methods.put ("hbFromPrimary", new Integer (46));//hbFromPrimary
	}
	/**
	 * Called by the ORB once per incoming request. It unmarshals the arguments in order from
	 * _in, calls the abstract operation, and writes any result into a reply that is already
	 * created. Operations with no result still return the empty reply, so the caller gets a normal
	 * completion.
	 */
	public OutputStream _invoke (String method, InputStream _in, ResponseHandler handler)
	{
		// The reply is created before the operation is identified, so each case writes its result
		// straight into it. Operations with no return value leave it empty.
		org.omg.CORBA.portable.OutputStream _out = handler.createReply ();
		// The lookup compares the exact, case-sensitive operation name the client stub sent. A
		// name not in the table returns null.
		Integer _method = (Integer)_methods.get (method);
		if (_method == null)
			throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		switch (_method.intValue ())
		{
			case 0: // initialize
				initialize ();
				break;
			case 1: // registerTaskManager
				// The generated helper reads the task manager's marshalled form from the stream.
				// Any argument read here must come in the same order the stub wrote it.
				rsTaskManager taskMgr = rsTaskManagerHelper.read (_in);
				registerTaskManager (taskMgr);
				break;
			case 2: // registerConsistencyGroupManager
				rsCGManager cgMgr = rsCGManagerHelper.read (_in);
				registerConsistencyGroupManager (cgMgr);
				break;
			case 3: // registerClient
			{
				// Arguments and results are CORBA strings, so the returned String is written back
				// with write_string.
				java.lang.String host = _in.read_string ();
				java.lang.String _result = registerClient (host);
				_out.write_string (_result);
				break;
			}
			case 4: // registerApplet
			{
				rsAppletStatus applet = rsAppletStatusHelper.read (_in);
				// IDL long is 32 bits and maps to Java int, so write_long carries the full int
				// range.
				int _result = registerApplet (applet);
				_out.write_long (_result);
				break;
			}
			case 5: // registerRealControlUnit
			{
				rsRealControlUnit rcu = rsRealControlUnitHelper.read (_in);
				org.omg.CORBA.Object  _result = registerRealControlUnit (rcu);
				// Writes a generic object reference, so the client has to narrow it to the
				// specific interface before using it.
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 6: // registerSwitch
			{
				// The four strings are read in the order name, type, ip, seq. Because all four
				// have the same type, a stub that sends them in another order would not fail; the
				// values would just be swapped.
				java.lang.String name = _in.read_string ();
				java.lang.String type = _in.read_string ();
				java.lang.String ip = _in.read_string ();
				java.lang.String seq = _in.read_string ();
				org.omg.CORBA.Object  _result = registerSwitch (name,type,ip,seq);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 7: // registerSequenceNumber
			{
				java.lang.String sequence = _in.read_string ();
				java.lang.String index = _in.read_string ();
				registerSequenceNumber (sequence,index);
				break;
			}
			case 8: // unregisterApplet
			{
				// The applet ID travels as a 32-bit IDL long, the same type that registerApplet
				// returns in case 4.
				int appletId = _in.read_long ();
				unregisterApplet (appletId);
				break;
			}
			case 9: // unregisterPhysicalControlUnit
			{
				java.lang.String _ip = _in.read_string ();
				unregisterPhysicalControlUnit (_ip);
				break;
			}
			case 10: // registerPrimaryServer
			{
				java.lang.String _name = _in.read_string ();
				// Reads a remote reference to another server object of this same interface, paired
				// with the name read just before it.
				renroZo.rsVSServer _vsServer = renroZo.rsVSServerHelper.read (_in);
				boolean _result = registerPrimaryServer (_name,_vsServer);
				_out.write_boolean (_result);
				break;
			}
			case 11: // registerBackupServer
			{
				java.lang.String _name = _in.read_string ();
				renroZo.rsVSServer _vsServer = renroZo.rsVSServerHelper.read (_in);
				boolean _result = registerBackupServer (_name,_vsServer);
				_out.write_boolean (_result);
				break;
			}
			case 12: // heartBeatFromPrimary
			{
				java.lang.String _name = _in.read_string ();
				// The time is read as a 32-bit int, so its range is limited to that of a Java int.
				int _time = _in.read_long ();
				heartBeatFromPrimary (_name,_time);
				break;
			}
			case 13: // heartBeat
			{
				// Takes no arguments and returns nothing, so the reply stays empty.
				heartBeat ();
				break;
			}
			case 14: // getHeartBeat
			{
				java.lang.String _name = _in.read_string ();
				boolean _result = getHeartBeat (_name);
				_out.write_boolean (_result);
				break;
			}
			case 15: // getNumberOfPhysicalControlUnits
			{
				int _result = getNumberOfPhysicalControlUnits ();
				_out.write_long (_result);
				break;
			}
			case 16: // getNumberOfSwitches
			{
				int _result = getNumberOfSwitches ();
				_out.write_long (_result);
				break;
			}
			case 17: // getPhysicalControlUnit
			{
				// The index is passed on as received. Any range checking is left to the subclass's
				// getPhysicalControlUnit.
				int _index = _in.read_long ();
				org.omg.CORBA.Object  _result = getPhysicalControlUnit (_index);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 18: // getPhysicalControlUnitByName
			{
				java.lang.String _name = _in.read_string ();
				org.omg.CORBA.Object  _result = getPhysicalControlUnitByName (_name);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 19: // getSwitch
			{
				int _index = _in.read_long ();
				org.omg.CORBA.Object  _result = getSwitch (_index);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 20: // getSwitchByName
			{
				java.lang.String _name = _in.read_string ();
				org.omg.CORBA.Object  _result = getSwitchByName (_name);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 21: // getTaskManager
			{
				org.omg.CORBA.Object  _result = getTaskManager ();
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 22: // getConsistencyGroupManager
			{
				org.omg.CORBA.Object  _result = getConsistencyGroupManager ();
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 23: // getRealControlUnit
			{
				java.lang.String name = _in.read_string ();
				// The name must be read before the int. Reading them in the other order would
				// misread the stream.
				int cuLun = _in.read_long ();
				org.omg.CORBA.Object  _result = getRealControlUnit (name,cuLun);
				org.omg.CORBA.ObjectHelper.write (_out, _result);
				break;
			}
			case 24: // synchronizeTasks
			{
				synchronizeTasks ();
				break;
			}
			case 25: // lookupSerialNumber
			{
				java.lang.String _shortName = _in.read_string ();
		        java.lang.String _result = lookupSerialNumber (_shortName);
				_out.write_string (_result);
				break;
			}
			case 26: // getLastUpdate
			{
				java.lang.String _result = getLastUpdate ();
				_out.write_string (_result);
				break;
			}
			case 27: // getErrorLogName
			{
				java.lang.String _result = getErrorLogName ();
				_out.write_string (_result);
				break;
			}
			case 28: // getWhichServer
			{
				java.lang.String _result = getWhichServer ();
				_out.write_string (_result);
				break;
			}
			case 29: // identify
			{
				java.lang.String name = _in.read_string ();
				// The string array is marshalled as the named string sequence type, the same
				// helper used for other string-array results.
				java.lang.String[] _result = identify (name);
				rsVSServerStringListHelper.write (_out, _result);
				break;
			}
			case 30: // registerHost
			{
				java.lang.String name = _in.read_string ();
				// Two string sequences are read one after the other, addresses then aliases,
				// followed by owner and then description.
				java.lang.String addresses[] = rsVSServerStringListHelper.read (_in);
				java.lang.String aliases[] = rsVSServerStringListHelper.read (_in);
				java.lang.String owner = _in.read_string ();
				java.lang.String description = _in.read_string ();
				registerHost (name, addresses, aliases, owner, description);
				break;
			}
			case 31: // unregisterHost
			{
				// The order here is name, description, owner. That is the reverse of registerHost,
				// which reads owner before description, so stubs for the two operations must write
				// these fields differently.
				java.lang.String _name = _in.read_string ();
				java.lang.String _description = _in.read_string ();
				java.lang.String _owner = _in.read_string ();
				unregisterHost (_name, _description, _owner);
				break;
			}
			case 32: // getPrimaryServer
			{
				java.lang.String _result = getPrimaryServer ();
				_out.write_string (_result);
				break;
			}
			case 33: // getBackupServer
			{
				java.lang.String _result = getBackupServer ();
				_out.write_string (_result);
				break;
			}
			case 34: // getHostNames
			{
				java.lang.String _result[] = getHostNames ();
				rsVSServerStringListHelper.write (_out, _result);
				break;
			}
			case 35: // getHost
			{
				java.lang.String _name = _in.read_string ();
				// The result is a structured host record marshalled through its own helper, not an
				// object reference.
				rsHostObject _result = getHost (_name);
				rsHostObjectHelper.write (_out, _result);
				break;
			}
			case 36: // generateReport
			{
				java.lang.String _reportName = _in.read_string ();
				generateReport (_reportName);
				break;
			}
			case 37: // getAllSwitches
			{
				rsSwitch[]  _result = getAllSwitches ();
				rsSwitchListHelper.write (_out, _result);
				break;
			}
			case 38: // addUser
			{
				java.lang.String _name = _in.read_string ();
				java.lang.String _password = _in.read_string ();
				// The two booleans arrive as admin then enabled. Swapping them in a stub would
				// silently change which flag is set.
				boolean _admin = _in.read_boolean ();
				boolean _enabled = _in.read_boolean ();
				addUser (_name, _password, _admin, _enabled);
				break;
			}
			case 39: // deleteUser
			{
				java.lang.String _name = _in.read_string ();
				deleteUser (_name);
				break;
			}
			case 40: // isSecurityOn
			{
				boolean _result = isSecurityOn ();
				_out.write_boolean (_result);
				break;
			}
			case 41: // setSecurityOn
			{
				java.lang.String _user = _in.read_string ();
				java.lang.String _password = _in.read_string ();
				setSecurityOn (_user, _password);
				break;
			}
			case 42: // setSecurityOff
			{
				java.lang.String _name = _in.read_string ();
				java.lang.String _password = _in.read_string ();
				// setSecurityOff reads a third string, the key, that setSecurityOn (case 41) does
				// not take.
				java.lang.String _key = _in.read_string ();
				setSecurityOff (_name, _password, _key);
				break;
			}
			case 43: // getUserInformation
			{
				java.lang.String _result[] = getUserInformation ();
				rsVSServerStringListHelper.write (_out, _result);
				break;
			}
			case 44: // getAllPhysicalControlUnits
			{
				rsPhysicalControlUnit[]  _result = getAllPhysicalControlUnits ();
				rsPcuListHelper.write (_out, _result);
				break;
			}
			case 45: // getNumberOfHosts
			{
				int _result = getNumberOfHosts ();
				_out.write_long (_result);
				break;
			}
			case 46: // hbFromPrimary
			{
				java.lang.String _serverName = _in.read_string ();
				// Unlike heartBeatFromPrimary in case 12, this takes only a server name, sends no
				// time value, and returns a boolean.
				boolean _result = hbFromPrimary(_serverName);
				_out.write_boolean (_result);
				break;
			}
			// This branch is reached only if the table above gains an entry without a matching
			// case, because a missing name has already been rejected by the null check.
			default:
				throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
		}
		// The ORB sends the returned stream as the reply for this request.
		return _out;
	}
	/**
	 * Returns the static array itself, the same instance on every call.
	 */
	public String[] _ids () { return __ids; }
	/**
	 * A concrete subclass implements each of these operations. _invoke calls each one from the
	 * case of the same name and handles all marshalling, so implementations work only with plain
	 * Java values.
	 */
	public abstract void initialize ();
	public abstract void registerTaskManager (rsTaskManager taskMgr); 
	public abstract void registerConsistencyGroupManager (rsCGManager cgMgr); 
	public abstract java.lang.String registerClient (java.lang.String host);
	public abstract int registerApplet (rsAppletStatus applet);
	public abstract org.omg.CORBA.Object registerRealControlUnit (rsRealControlUnit rcu);
	public abstract org.omg.CORBA.Object registerSwitch (java.lang.String name, java.lang.String type, java.lang.String ip, java.lang.String seq);
	public abstract void registerSequenceNumber (java.lang.String sequence, java.lang.String index);
	public abstract void unregisterApplet (int appletId);
	public abstract void unregisterPhysicalControlUnit (java.lang.String _ip);
	/**
	 * The result is written back to the client as a boolean, as is registerBackupServer's result.
	 */
	public abstract boolean registerPrimaryServer (java.lang.String _name,renroZo.rsVSServer _vsServer);
	public abstract boolean registerBackupServer (java.lang.String _name,renroZo.rsVSServer _vsServer);
	public abstract void heartBeatFromPrimary (java.lang.String _name,int _time);
	public abstract void heartBeat ();
	public abstract boolean getHeartBeat (java.lang.String _name);
	public abstract int getNumberOfPhysicalControlUnits ();
	public abstract int getNumberOfSwitches ();
	public abstract org.omg.CORBA.Object getPhysicalControlUnit (int _index);
	public abstract org.omg.CORBA.Object getPhysicalControlUnitByName (java.lang.String _name);
	public abstract org.omg.CORBA.Object getSwitch (int _index);
	public abstract org.omg.CORBA.Object getSwitchByName (java.lang.String _name);
	public abstract org.omg.CORBA.Object getTaskManager ();
	public abstract org.omg.CORBA.Object getConsistencyGroupManager ();
	public abstract org.omg.CORBA.Object getRealControlUnit (java.lang.String name, int cuLun);
	public abstract void synchronizeTasks ();
	/**
	 * _invoke passes the string it reads from the request to this parameter and writes the
	 * returned string into the reply.
	 */
	public abstract java.lang.String lookupSerialNumber (java.lang.String shortName);
	public abstract java.lang.String getLastUpdate ();
	public abstract java.lang.String getErrorLogName ();
	public abstract java.lang.String getWhichServer ();
	public abstract java.lang.String[] identify (java.lang.String name);
	public abstract void registerHost (java.lang.String name,java.lang.String[] addresses,java.lang.String[] aliases,java.lang.String owner,java.lang.String  description);
	public abstract void unregisterHost (java.lang.String _name,java.lang.String _description,java.lang.String _owner);
	public abstract java.lang.String getPrimaryServer ();
	public abstract java.lang.String getBackupServer ();
	public abstract java.lang.String[] getHostNames ();
	public abstract rsHostObject getHost (java.lang.String _name);
	public abstract void generateReport (java.lang.String _reportName);
	/**
	 * The returned array is marshalled through rsSwitchListHelper, so each element must be
	 * writable by that helper.
	 */
	public abstract  rsSwitch[] getAllSwitches();
	public abstract void addUser (java.lang.String _name,java.lang.String _password,boolean _admin,boolean _enabled);
	public abstract void deleteUser (java.lang.String _name);
	public abstract boolean isSecurityOn ();
	public abstract void setSecurityOn (java.lang.String _user,java.lang.String _password);
	public abstract void setSecurityOff (java.lang.String _name,java.lang.String _password,java.lang.String _key);
	public abstract java.lang.String[] getUserInformation ();
	/**
	 * Marshalled through rsPcuListHelper in case 44, the list counterpart to the single-reference
	 * lookups getPhysicalControlUnit and getPhysicalControlUnitByName.
	 */
	public abstract rsPhysicalControlUnit[]  getAllPhysicalControlUnits();
	public abstract int getNumberOfHosts();
	/**
	 * Its boolean result is the only value sent back for operation code 46.
	 */
	public abstract boolean hbFromPrimary (java.lang.String _serverName);
}
