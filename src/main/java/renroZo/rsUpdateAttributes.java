package renroZo;

/**
 * This thread updates the attributes of a logical host during an assignment operation.
 * 
 */
class rsUpdateAttributes extends Thread
{
    private rsRealControlUnit [] rcu;
    private rsLogicalControlUnit lcu;
    private int logicalAddress;

    /**
     * Creates an rsUpdateAttributes object
     * 
     * @param rcu the array of rsRealControlUnit objects on which the attributes are to be updated
     * @param logicalAddress the logical address for which the attributes are to be updated
     * @param lcu the new values of the attributes
     */
    public rsUpdateAttributes(rsRealControlUnit [] rcu, int logicalAddress, rsLogicalControlUnit lcu)
    {
        this.rcu = rcu;
        this.lcu = lcu;
        this.logicalAddress = logicalAddress;
    }

    /**
     * This thread updates the attributes for a logical host during an assignment operation
     */
    public void run()
    {
        // Each control unit is updated in its own try block, so a failure on rcu[0] still lets
        // rcu[1] be attempted. Errors, including an array shorter than two, are printed.
        try
        {
            rcu[0].assignAttributes(logicalAddress, lcu);
        }
        catch (Exception ex){ System.out.println("rsUpdateAttributes: Failed to assign attributes on control unit 0: " + ex); }

        try
        {
            rcu[1].assignAttributes(logicalAddress, lcu);
        }
        catch (Exception e){ System.out.println("rsUpdateAttributes: Failed to assign attributes on control unit 1: " + e); }
    }
}//end class rsUpdateAttributes
