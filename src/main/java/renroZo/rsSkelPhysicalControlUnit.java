/*
 * Stands in for one physical control unit on the server, found by poolIndex, and turns each call
 * into one PHYSICAL_CONTROL_UNIT request. The reply's arrays are unpacked into arrays the caller
 * supplies. getBulkLcuData hands out logical control unit proxies that share the same manager.
 */
package renroZo;

//
// the applet's proxy of a physical control unit
//
class rsSkelPhysicalControlUnit
{
	private rsAppletManager manager;
	private int poolIndex;
	
	public rsSkelPhysicalControlUnit (rsAppletManager manager, int poolIndex)
	{
		this.manager = manager;
		this.poolIndex = poolIndex;
	}
	
	private rsAppletRequest send (int methodIdentifier) throws rsServerException
	{
		return rsSkelVSServer.send(manager, rsSkelVSServer.request(rsAppletRequest.PHYSICAL_CONTROL_UNIT, poolIndex, methodIdentifier));
	}
	
	//
	// the 32 logical control units; volume count -1 where there is none
	//
	public void getBulkLcuData (rsSkelLogicalControlUnit lcus[], int volumeCounts[], int lcuFlags[]) throws rsServerException
	{
		rsAppletRequest reply = send(rsAppletRequest.GET_BULK_LCU_DATA);
		// The loop runs to the caller's array length, not the reply's, so each of the reply's
		// three int arrays must hold at least lcus.length entries.
		for(int i=0;i<lcus.length;i++) {
			volumeCounts[i] = reply.int_array_parm2[i];
			lcuFlags[i] = reply.int_array_parm3[i];
			// Slots whose count is -1 keep whatever lcus held before, so callers test
			// volumeCounts[i] before they use lcus[i].
			if(volumeCounts[i] != -1) {
				lcus[i] = new rsSkelLogicalControlUnit(manager, reply.int_array_parm1[i]);
			}
		}
	}
	
	public int getNumberOfInterfaces () throws rsServerException
	{
		return send(rsAppletRequest.GET_NUMBER_OF_INTERFACES).int_parm1;
	}
	
	//
	// the adapters: five strings each in strings
	//
	public void getBulkData (String uids[], int portNumbers[], String systemNames[], String strings[],
			int ints1[], int ints2[], String objectIdentifiers[][]) throws rsServerException
	{
		rsAppletRequest reply = send(rsAppletRequest.GET_BULK_DATA);
		for(int i=0;i<uids.length && i<reply.string_array_parm1.length;i++) {
			uids[i] = reply.string_array_parm1[i];
			portNumbers[i] = reply.int_array_parm1[i];
			systemNames[i] = reply.string_array_parm2[i];
			// Adapter i's five strings sit at 5*i to 5*i+4 in both arrays; for i = 2 that is
			// entries 10 to 14.
			System.arraycopy(reply.string_array_parm3, 5*i, strings, 5*i, 5);
			ints1[i] = reply.int_array_parm2[i];
			ints2[i] = reply.int_array_parm3[i];
			objectIdentifiers[i] = reply.string_darray_parm1[i];
		}
	}
}
