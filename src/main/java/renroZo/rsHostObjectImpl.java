package renroZo;

/**
 * A host as it was registered: its ports (WWPN and type), node name and nickname.
 */
class rsHostObjectImpl extends _rsHostObjectImplBase
{
    public String name;
    public String[] wwpn;
    public String[] type;
    public String wwnn;
    public String nickName;

    public rsHostObjectImpl(String name)
    {
        this.name = name;
    }
}//end class rsHostObjectImpl
