/*
 * Holder of one switch's attributes in the applet, alongside its server stub; the constructor
 * stores each argument as given.
 */
package renroZo;

//
// a switch as the applet shows it
//
class rsClientSwitch
{
	public rsPprcApplet applet;
	public rsSkelSwitch serverSwitch;
	public String name;
	public String serialNumber;
	public String userId;
	public String createDate;
	public String label;
	/**
	 * The caller's array is stored here, not a copy.
	 */
	public String preferredPaths[];
	
	public rsClientSwitch (rsPprcApplet applet, rsSkelSwitch serverSwitch, String name, String serialNumber, String userId,
			String createDate, String label, String preferredPaths[])
	{
		this.applet = applet;
		this.serverSwitch = serverSwitch;
		this.name = name;
		this.serialNumber = serialNumber;
		this.userId = userId;
		this.createDate = createDate;
		this.label = label;
		this.preferredPaths = preferredPaths;
	}
}
