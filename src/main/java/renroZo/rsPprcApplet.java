package renroZo;

import java.applet.Applet;
import java.util.Hashtable;

//
// the applet: connects to the server named by its parameters and downloads its configuration
//
public class rsPprcApplet extends Applet
{
	static final long serialVersionUID = 0;
	
	public rsAppletManager manager;
	public boolean serverChanged = false; //set once the server is gone or has changed
	public Hashtable<String,rsClientLogicalControlUnit> lControlUnits;
	public Hashtable<String,rsClientPhysicalControlUnit> pControlUnits;
	public Hashtable<String,rsClientSwitch> switches;
	public Hashtable<String,rsClientHost> hosts;
	
	public void init ()
	{
		manager = new rsAppletManager(this);
		if(manager.connectToServer()) {
			manager.initialize();
		}
	}
	
	public void destroy ()
	{
		manager.disconnect();
	}
}
