package renroZo;

/**
 * A storage unit: its two clusters, its 32 logical control unit slots and its host adapters, as
 * its clusters report them.
 */
class rsPhysicalControlUnitImpl extends _rsPhysicalControlUnitImplBase
{
    private rsVSServerImpl vs;
    public String serial;
    public String name;
    public rsRealControlUnit[] rcu = new rsRealControlUnit[2];
    public rsLogicalControlUnit[] lcus = new rsLogicalControlUnit[32];
    public rsAdapter[] adapters = new rsAdapter[0];

    public rsPhysicalControlUnitImpl(rsVSServerImpl vs, String serial, String name)
    {
        this.vs = vs;
        this.serial = serial;
        this.name = name;
    }

    public void reportConfiguration(rsLogicalControlUnit[] lcus, rsAdapter[] adapters)
    {
        this.lcus = new rsLogicalControlUnit[32];
        for (rsLogicalControlUnit lcu : lcus) this.lcus[lcu.position] = lcu;
        this.adapters = adapters;
        vs.configurationChanged();
    }

    /**
     * Takes the attributes and hands them on to both clusters
     */
    public void assignAttributes(int lcuPosition, rsLogicalControlUnit lcu)
    {
        lcus[lcuPosition] = lcu;
        new rsUpdateAttributes(rcu, lcuPosition, lcu).start();
        vs.configurationChanged();
    }

    public int getNumberOfLogicalControlUnits()
    {
        int count = 0;
        for (rsLogicalControlUnit lcu : lcus) if (lcu != null) count++;
        return count;
    }
}//end class rsPhysicalControlUnitImpl
