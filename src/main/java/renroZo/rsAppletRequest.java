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
