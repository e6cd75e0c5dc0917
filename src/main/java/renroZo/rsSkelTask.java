package renroZo;

//
// the applet's proxy of a task
//
class rsSkelTask
{
	private rsAppletManager manager;
	private int poolIndex;
	
	public rsSkelTask (rsAppletManager manager, int poolIndex)
	{
		this.manager = manager;
		this.poolIndex = poolIndex;
	}
	
	//
	// description and info of the task's group
	//
	public String[] getSuperSuperTaskInformation () throws rsServerException
	{
		return rsSkelVSServer.send(manager,
				rsSkelVSServer.request(rsAppletRequest.TASK, poolIndex, rsAppletRequest.GET_SUPER_SUPER_TASK_INFORMATION)).string_array_parm1;
	}
}
