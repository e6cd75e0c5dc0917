package renroZo;

//
// a host as the applet shows it: the volumes it reaches
//
class rsClientHost
{
	public rsPprcApplet applet;
	public String volumes[];
	
	public rsClientHost (rsPprcApplet applet, String volumes[])
	{
		this.applet = applet;
		this.volumes = volumes;
	}
}
