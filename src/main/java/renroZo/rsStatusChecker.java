package renroZo;

import java.io.ObjectInputStream;
import java.util.Vector;

//
// reads the status socket and acts on each message
//
class rsStatusChecker extends Thread
{
	private rsAppletManager manager;
	private ObjectInputStream inputStatus;
	public Vector tasks; //the tasks as last read
	
	public rsStatusChecker (rsAppletManager manager, ObjectInputStream inputStatus)
	{
		super("rsStatusChecker");
		this.manager = manager;
		this.inputStatus = inputStatus;
	}
	
	public void run ()
	{
		while(true) {
			rsAppletResponse response;
			try {
				response = (rsAppletResponse)inputStatus.readObject();
			} catch (Exception e) {
				System.out.println("rsStatusChecker: Status connection closed");
				return;
			}
			
			switch(response.messageType) {
			case 3: //reinitialize
				manager.initialize();
				break;
			case 4: //refresh tasks
				tasks = manager.getTasks();
				break;
			case 5: //refresh server
			case 6: //shutdown
				manager.pprcApplet.serverChanged = true;
				manager.disconnect();
				return;
			}
		}
	}
}
