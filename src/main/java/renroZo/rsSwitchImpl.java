/*
 * Holds the details given when a switch is registered, plus createDate, which is taken from the
 * clock when the object is built; callers read the public fields directly.
 */
package renroZo;

import java.util.Date;

/**
 * A switch as it was registered.
 */
class rsSwitchImpl extends _rsSwitchImplBase
{
    public String name;
    public String description;
    public String ipAddress;
    public String telnetID;
    public String createDate = new Date().toString();

    public rsSwitchImpl(String name, String description, String ipAddress, String telnetID)
    {
        this.name = name;
        this.description = description;
        this.ipAddress = ipAddress;
        this.telnetID = telnetID;
    }
}//end class rsSwitchImpl
