/*
 * Stands in for the server's task manager: each call fills a request for poolIndex, and send
 * stamps it with TASK_MANAGER and a method id and passes it to rsSkelVSServer.send. Callers size
 * the arrays for getBulkTaskData from getNumberOfTasks.
 */
package renroZo;

//
// the applet's proxy of the task manager
//
class rsSkelTaskManager
{
	private rsAppletManager manager;
	private int poolIndex;
	
	public rsSkelTaskManager (rsAppletManager manager, int poolIndex)
	{
		this.manager = manager;
		this.poolIndex = poolIndex;
	}
	
	/**
	 * Overwrites the target and method of the request it is given, so callers set only the pool
	 * index and the parameters.
	 */
	private rsAppletRequest send (int methodIdentifier, rsAppletRequest request) throws rsServerException
	{
		request.objectIdentifier = rsAppletRequest.TASK_MANAGER;
		request.methodIdentifier = methodIdentifier;
		return rsSkelVSServer.send(manager, request);
	}
	
	public int getNumberOfTasks () throws rsServerException
	{
		return send(rsAppletRequest.GET_NUMBER_OF_TASKS, new rsAppletRequest(poolIndex)).int_parm1;
	}
	
	//
	// the tasks with their ids (3 each), strings (3 each: type, description, info) and ints (5 each);
	// a failure leaves the arrays as they are
	//
	public void getBulkTaskData (rsSkelTask tasks[], int ids[], String strings[], int ints[])
	{
		rsAppletRequest request = new rsAppletRequest(poolIndex);
		// Tells the server how many tasks the caller has room for.
		request.int_parm1 = tasks.length;
		try {
			rsAppletRequest reply = send(rsAppletRequest.GET_BULK_TASK_DATA, request);
			for(int i=0;i<tasks.length;i++) {
				tasks[i] = new rsSkelTask(manager, reply.int_array_parm1[i]);
			}
			// The copies use the lengths of the caller's arrays; with four tasks, ids and strings
			// hold 12 entries and ints holds 20, and the reply arrays must be at least that long.
			System.arraycopy(reply.int_array_parm2, 0, ids, 0, ids.length);
			System.arraycopy(reply.string_array_parm1, 0, strings, 0, strings.length);
			System.arraycopy(reply.int_array_parm3, 0, ints, 0, ints.length);
		} catch (rsServerException e) {
			System.out.println("rsSkelTaskManager: Communication failure with server during task data");
		}
	}
	
	public int getGroupStatus (int groupIdentification) throws rsServerException
	{
		rsAppletRequest request = new rsAppletRequest(poolIndex);
		request.int_parm1 = groupIdentification;
		return send(rsAppletRequest.GET_GROUP_STATUS, request).int_parm1;
	}
}
