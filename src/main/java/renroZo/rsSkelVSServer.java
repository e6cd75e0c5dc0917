/*
 * Stands in for the server object and supplies the send path that every proxy uses. request builds
 * an rsAppletRequest for an object kind, pool index and method. send passes it to
 * rsAppletManager.transmit and turns an error flagged in the reply into rsServerException. The
 * instance methods address VS_SERVER with pool index 0 and build proxies for the task manager,
 * physical control units, switches and hosts from the pool indices that come back in the replies.
 */
package renroZo;

//
// the applet's proxy of the server object; each call is one rsAppletRequest
//
class rsSkelVSServer
{
	private rsAppletManager manager;
	
	public rsSkelVSServer (rsAppletManager manager)
	{
		this.manager = manager;
	}
	
	//
	// create a request for the object at poolIndex
	//
	static rsAppletRequest request (int objectIdentifier, int poolIndex, int methodIdentifier)
	{
		rsAppletRequest request = new rsAppletRequest(poolIndex);
		request.objectIdentifier = objectIdentifier;
		request.methodIdentifier = methodIdentifier;
		return request;
	}
	
	//
	// transmit request and return the reply; a failure reported by the server is thrown
	//
	static rsAppletRequest send (rsAppletManager manager, rsAppletRequest request) throws rsServerException
	{
		// The request goes in the first slot, and after transmit the reply is read from the
		// second, so transmit must leave the reply there.
		rsAppletRequest requests[] = {request, null};
		manager.transmit(requests);
		// A reply with exceptionRequired set never reaches the caller; its codes and reason travel
		// in the exception instead.
		if(requests[1].exceptionRequired) {
			throw new rsServerException(requests[1].exceptionCode, requests[1].userExceptionCode, requests[1].failureReason);
		}
		return requests[1];
	}
	
	private rsAppletRequest send (int methodIdentifier, rsAppletRequest request) throws rsServerException
	{
		request.objectIdentifier = rsAppletRequest.VS_SERVER;
		request.methodIdentifier = methodIdentifier;
		return send(manager, request);
	}
	
	public int registerApplet (int clientIdentification) throws rsServerException
	{
		rsAppletRequest request = new rsAppletRequest(0);
		request.int_parm1 = clientIdentification;
		return send(rsAppletRequest.REGISTER_APPLET, request).int_parm1;
	}
	
	public rsSkelTaskManager getTaskManager () throws rsServerException
	{
		// The reply's int_parm1 carries the task manager's pool index, and it becomes the handle
		// of the new proxy.
		return new rsSkelTaskManager(manager, send(rsAppletRequest.GET_TASK_MANAGER, new rsAppletRequest(0)).int_parm1);
	}
	
	//
	// number of physical control units, switches and hosts
	//
	public int[] getNumberOfComponents () throws rsServerException
	{
		return send(rsAppletRequest.GET_NUMBER_OF_COMPONENTS, new rsAppletRequest(0)).int_array_parm1;
	}
	
	public void getBulkPcuData (rsSkelPhysicalControlUnit pcus[], String names[], String descriptions[]) throws rsServerException
	{
		rsAppletRequest reply = send(rsAppletRequest.GET_BULK_PCU_DATA, new rsAppletRequest(0));
		// Stops at the shortest of pcus, names and the reply's index array; spare slots in the
		// caller's arrays are left untouched.
		for(int i=0;i<pcus.length && i<names.length && i<reply.int_array_parm1.length;i++) {
			pcus[i] = new rsSkelPhysicalControlUnit(manager, reply.int_array_parm1[i]);
			names[i] = reply.string_array_parm1[i];
			descriptions[i] = reply.string_array_parm2[i];
		}
	}
	
	public void getBulkSwitchData (rsSkelSwitch switches[], String names[], String serialNumbers[], String userIds[],
			String createDates[], String labels[], String preferredPaths[][]) throws rsServerException
	{
		rsAppletRequest reply = send(rsAppletRequest.GET_BULK_SWITCH_DATA, new rsAppletRequest(0));
		// Only switches and the reply's index array bound the loop, so names and the other output
		// arrays must be at least as long as the shorter of those two.
		for(int i=0;i<switches.length && i<reply.int_array_parm1.length;i++) {
			switches[i] = new rsSkelSwitch(reply.int_array_parm1[i]);
			names[i] = reply.string_array_parm1[i];
			serialNumbers[i] = reply.string_array_parm2[i];
			userIds[i] = reply.string_array_parm3[i];
			createDates[i] = reply.string_array_parm4[i];
			labels[i] = reply.string_array_parm5[i];
			preferredPaths[i] = reply.string_darray_parm1[i];
		}
	}
	
	public void getBulkHostData (rsSkelHostObject hosts[], String names[]) throws rsServerException
	{
		rsAppletRequest reply = send(rsAppletRequest.GET_BULK_HOST_DATA, new rsAppletRequest(0));
		for(int i=0;i<hosts.length && i<reply.int_array_parm1.length;i++) {
			hosts[i] = new rsSkelHostObject(manager, reply.int_array_parm1[i]);
			names[i] = reply.string_array_parm1[i];
		}
	}
	
	public void generateReport (String fileName) throws rsServerException
	{
		rsAppletRequest request = new rsAppletRequest(0);
		request.string_parm1 = fileName;
		send(rsAppletRequest.GENERATE_REPORT, request);
	}
}
