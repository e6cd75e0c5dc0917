package renroZo;

//
// the applet's handle of a switch on the server
//
class rsSkelSwitch
{
	public int poolIndex;
	
	public rsSkelSwitch (int poolIndex)
	{
		this.poolIndex = poolIndex;
	}
}
