/*
 * Loops forever: sleeps for the configured interval, then sends a heartbeat to each cluster of
 * every unit the VS server lists. A unit is kept if at least one cluster's heartbeat returns;
 * otherwise it is unregistered by name and logged. An interrupt during the sleep ends the thread.
 */
package renroZo;

/**
 * Every interval, sends a heartbeat to each cluster of each storage unit; a unit none of whose
 * clusters answers is unregistered and logged.
 */
class rsMonitorPhyControlUnit extends Thread
{
    private rsVSServer vs;
    private rsTaskManager taskManager;
    private rsServer sm;

    public rsMonitorPhyControlUnit(rsVSServer vs, rsTaskManager taskManager, rsServer sm)
    {
        super("rsMonitorPhyControlUnit");
        this.vs = vs;
        this.taskManager = taskManager;
        this.sm = sm;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                // The interval is read each round, so a change takes effect at the next sleep.
                Thread.sleep(1000L * sm.interval);
            }
            catch (InterruptedException e)
            {
                return;
            }

            for (rsPhysicalControlUnit unit : vs.getAllPhysicalControlUnits())
            {
                rsPhysicalControlUnitImpl pcu = (rsPhysicalControlUnitImpl) unit;
                // Set only when a cluster is present and its heartbeat returns without throwing:
                // clusters [null, one that throws] leave it false, and the unit is removed.
                boolean answered = false;
                // The loop does not stop at the first answer, so both clusters get a heartbeat.
                for (rsRealControlUnit rcu : pcu.rcu)
                {
                    try
                    {
                        if (rcu != null) rcu.heartBeat();
                        answered |= rcu != null;
                    }
                    catch (Exception e) {}
                }
                if (!answered)
                {
                    vs.unregisterPhysicalControlUnit(pcu.name);
                    taskManager.writeLog("rsMonitorPhyControlUnit: unit " + pcu.name + " does not answer and was removed");
                }
            }
        }
    }
}//end class rsMonitorPhyControlUnit
