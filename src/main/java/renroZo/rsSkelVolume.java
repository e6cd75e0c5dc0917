package renroZo;

//
// the applet's handle of a volume on the server
//
class rsSkelVolume
{
	public int poolIndex;
	
	public rsSkelVolume (int poolIndex)
	{
		this.poolIndex = poolIndex;
	}
}
