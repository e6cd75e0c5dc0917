/*
 * Holder of one physical control unit in the applet. Its server stub is private and read through
 * getPhysicalControlUnit, and units are added with addLogicalControlUnit.
 */
package renroZo;

import java.util.Vector;

//
// a physical control unit as the applet shows it
//
class rsClientPhysicalControlUnit
{
	public rsPprcApplet applet;
	private rsSkelPhysicalControlUnit serverPcu;
	public String name;
	public String description;
	/**
	 * Starts empty and grows in call order; nothing removes or deduplicates entries.
	 */
	public Vector<rsClientLogicalControlUnit> logicalControlUnits = new Vector<rsClientLogicalControlUnit>();
	
	public rsClientPhysicalControlUnit (rsPprcApplet applet, rsSkelPhysicalControlUnit serverPcu, String name, String description)
	{
		this.applet = applet;
		this.serverPcu = serverPcu;
		this.name = name;
		this.description = description;
	}
	
	public void addLogicalControlUnit (rsClientLogicalControlUnit lcu)
	{
		logicalControlUnits.addElement(lcu);
	}
	
	public rsSkelPhysicalControlUnit getPhysicalControlUnit ()
	{
		return serverPcu;
	}
}
