package renroZo;

/**
 * The consistency group manager, connected to the server's ORB so that a partner can be handed it.
 */
class rsCGManagerImpl extends _rsCGManagerImplBase
{
    public String cgObjectsFile;    //file of the consistency groups

    public rsCGManagerImpl(rsVSServerImpl vsImpl, String cgObjectsFile)
    {
        this.cgObjectsFile = cgObjectsFile;
        vsImpl._orb().connect(this);
    }
}//end class rsCGManagerImpl
