/*
 * Plain holder of one host adapter's data in the applet's view. The constructor gathers the five
 * separate strings into a single array.
 */
package renroZo;

//
// a host adapter of a physical control unit as the applet shows it
//
class rsClientAdapter
{
	public rsPprcApplet applet;
	public String uid;
	public String systemName;
	public int portNumber;
	public int data1;
	public int data2;
	public String strings[];
	public String objectIdentifiers[];
	public String descriptions;
	
	public rsClientAdapter (rsPprcApplet applet, String uid, String systemName, int portNumber, int data1, int data2,
			String string1, String string2, String string3, String string4, String string5,
			String objectIdentifiers[], String descriptions)
	{
		this.applet = applet;
		this.uid = uid;
		this.systemName = systemName;
		this.portNumber = portNumber;
		this.data1 = data1;
		this.data2 = data2;
		// Always five long, string1 first, matching the five-strings-per-adapter blocks the server
		// sends.
		this.strings = new String[] {string1, string2, string3, string4, string5};
		this.objectIdentifiers = objectIdentifiers;
		this.descriptions = descriptions;
	}
}
