/*
 * Asks the server for the volume list of the host held at poolIndex; each call sends one HOST
 * request through rsSkelVSServer.
 */
package renroZo;

//
// the applet's proxy of a host
//
class rsSkelHostObject
{
	private rsAppletManager manager;
	private int poolIndex;
	
	public rsSkelHostObject (rsAppletManager manager, int poolIndex)
	{
		this.manager = manager;
		this.poolIndex = poolIndex;
	}
	
	public String[] getVolumeList () throws rsServerException
	{
		return rsSkelVSServer.send(manager,
				rsSkelVSServer.request(rsAppletRequest.HOST, poolIndex, rsAppletRequest.GET_VOLUME_LIST)).string_array_parm1;
	}
}
