package renroZo;

import java.io.Serializable;

/**
 * The source or target of a task: a storage unit, a logical control unit on it and a volume.
 */
class rsTaskElement implements Serializable
{
    static final long serialVersionUID = 1L;

    public String unit;             //name of the physical control unit
    public int logicalControlUnit;  //position of the logical control unit
    public int volume;              //storage address of the volume

    public rsTaskElement(String unit, int logicalControlUnit, int volume)
    {
        this.unit = unit;
        this.logicalControlUnit = logicalControlUnit;
        this.volume = volume;
    }

    public String toString()
    {
        return unit + ":" + Integer.toHexString(logicalControlUnit) + ":" + Integer.toHexString(volume);
    }
}//end class rsTaskElement
