package renroZo;

import java.io.Serializable;

//===========================================================================//
// What the server sends on the applet's status socket: first the client    //
// identification, then the status messages of its rsAppletStatusQueue.     //
//===========================================================================//

class rsAppletResponse implements Serializable
{
	static final long serialVersionUID = 0;
	
	public int clientIdentification;
	public int messageType; //a message type of rsAppletStatusQueue, 0 for the identification
	public String message[];
	
	public rsAppletResponse (int clientIdentification, int messageType, String message[])
	{
		this.clientIdentification = clientIdentification;
		this.messageType = messageType;
		this.message = message;
	}
}
