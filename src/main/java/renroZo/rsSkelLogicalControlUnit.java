package renroZo;

//
// the applet's proxy of a logical control unit
//
class rsSkelLogicalControlUnit
{
	private rsAppletManager manager;
	private int poolIndex;
	
	public rsSkelLogicalControlUnit (rsAppletManager manager, int poolIndex)
	{
		this.manager = manager;
		this.poolIndex = poolIndex;
	}
	
	//
	// the volumes: storage address, ssid, cca and state in data, IUID and name in strings
	//
	public void getBulkVolumeData (rsSkelVolume volumes[], int data[], String strings[]) throws rsServerException
	{
		rsAppletRequest reply = rsSkelVSServer.send(manager,
				rsSkelVSServer.request(rsAppletRequest.LOGICAL_CONTROL_UNIT, poolIndex, rsAppletRequest.GET_BULK_VOLUME_DATA));
		for(int i=0;i<volumes.length && i<reply.int_array_parm1.length;i++) {
			volumes[i] = new rsSkelVolume(reply.int_array_parm1[i]);
			System.arraycopy(reply.int_array_parm2, 4*i, data, 4*i, 4);
			System.arraycopy(reply.string_array_parm1, 2*i, strings, 2*i, 2);
		}
	}
}
