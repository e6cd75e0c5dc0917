package renroZo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

//===========================================================================//
// The rsAppletRequest class is used as both the input and output of RPC     //
// calls made from the applet to the server.                                 //
//===========================================================================//

class rsAppletRequest implements Serializable 
{
	static final long serialVersionUID = 0;
	
	//objects that a request addresses (objectIdentifier)
	static final int VS_SERVER = 0, PHYSICAL_CONTROL_UNIT = 1, LOGICAL_CONTROL_UNIT = 2, HOST = 3, TASK_MANAGER = 4, TASK = 5;
	
	//methods that a request calls (methodIdentifier)
	static final int REGISTER_APPLET = 0, GET_TASK_MANAGER = 1, GET_NUMBER_OF_COMPONENTS = 2, GET_BULK_PCU_DATA = 3,
		GET_BULK_SWITCH_DATA = 4, GET_BULK_HOST_DATA = 5, GENERATE_REPORT = 6, GET_BULK_LCU_DATA = 7,
		GET_NUMBER_OF_INTERFACES = 8, GET_BULK_DATA = 9, GET_BULK_VOLUME_DATA = 10, GET_VOLUME_LIST = 11,
		GET_NUMBER_OF_TASKS = 12, GET_BULK_TASK_DATA = 13, GET_GROUP_STATUS = 14, GET_SUPER_SUPER_TASK_INFORMATION = 15;
	
	//Initialize poolIndex
	public rsAppletRequest (int pIndex)
	{
		poolIndex = pIndex;
	}
	
	//*** Specify default values ***//
	
	public boolean disconnect = false; //no reply is read when set
	public int objectIdentifier; //identifies which object type is calling the server
	public int methodIdentifier; //which method to call
	public int poolIndex;
	
	//If using an exception value, it is output variable
	public boolean exceptionRequired = false;
	public int exceptionCode;
	public int userExceptionCode;
	public String failureReason;
	
	//integer and boolean values
	public int int_parm1;
	public int int_parm2;
	public int int_parm3;
	public int int_parm4;
	public int int_parm5;
	public int int_parm6;
	public int int_parm7;
	public int int_parm8;
	public int int_array_parm1[];
	public int int_array_parm2[];
	public int int_array_parm3[];
	public boolean boolean_parm1;
	public boolean boolean_parm2;
	
	//String values
	public String string_parm1;
	public String string_parm2;
	public String string_parm3;
	public String string_parm4;
	public String string_parm5;
	public String string_array_parm1[];
	public String string_array_parm2[];
	public String string_array_parm3[];
	public String string_array_parm4[];
	public String string_array_parm5[];
	public String string_darray_parm1[][];
	
	private void writeObject (ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject ();
	}
	
	private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject ();
	}
}
