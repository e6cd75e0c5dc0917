/*
 * Holder of one logical control unit in the applet, linking it to its server stub and its owning
 * unit. Volumes join only through addVolume.
 */
package renroZo;

import java.util.Vector;

//
// a logical control unit as the applet shows it
//
class rsClientLogicalControlUnit
{
	public rsPprcApplet applet;
	public String pcuName;
	public rsSkelLogicalControlUnit serverLcu;
	public rsClientPhysicalControlUnit pcu;
	public int position;
	public int flags;
	/**
	 * Starts empty; addVolume appends in call order without checking for duplicates.
	 */
	public Vector<rsClientVolume> volumes = new Vector<rsClientVolume>();
	
	public rsClientLogicalControlUnit (rsPprcApplet applet, String pcuName, rsSkelLogicalControlUnit serverLcu,
			rsClientPhysicalControlUnit pcu, int position, int flags)
	{
		this.applet = applet;
		this.pcuName = pcuName;
		this.serverLcu = serverLcu;
		this.pcu = pcu;
		this.position = position;
		this.flags = flags;
	}
	
	public void addVolume (rsClientVolume volume)
	{
		volumes.addElement(volume);
	}
}
