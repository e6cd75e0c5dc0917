/*
 * Holder of one volume in the applet, linking it to its server stub and its logical control unit;
 * the constructor stores each argument as given.
 */
package renroZo;

//
// a volume as the applet shows it
//
class rsClientVolume
{
	public rsPprcApplet applet;
	public int fixedBlock; //1 on the logical control units 0 to 15
	public rsSkelVolume serverVolume;
	public rsClientLogicalControlUnit lcu;
	public String iuid;
	public String name;
	/**
	 * These four ints match, in this order, the four per volume the server sends.
	 */
	public int storageAddress;
	public int ssid;
	public int cca;
	public int state;
	
	public rsClientVolume (rsPprcApplet applet, int fixedBlock, rsSkelVolume serverVolume, rsClientLogicalControlUnit lcu,
			String iuid, String name, int storageAddress, int ssid, int cca, int state)
	{
		this.applet = applet;
		this.fixedBlock = fixedBlock;
		this.serverVolume = serverVolume;
		this.lcu = lcu;
		this.iuid = iuid;
		this.name = name;
		this.storageAddress = storageAddress;
		this.ssid = ssid;
		this.cca = cca;
		this.state = state;
	}
}
