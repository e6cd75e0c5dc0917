// Stand-in for one cluster of a storage unit (a device, not rebuilt): it serves rsRealControlUnit from its
// command line and a small configuration file, and records and prints every call that the server sends.
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

import renroZo.*;

/**
 * rsCluster SERIAL CLUSTER SERVERHOST NAMESERVERPORT CONFIGFILE [ADDRESS]
 */
public class rsCluster extends _rsRealControlUnitImplBase
{
    public Vector<String> calls = new Vector<String>();
    private String serial;
    private String address;
    private int cluster;
    private boolean pprc, instantImage;
    private org.omg.CORBA.ORB orb;

    public rsCluster(String[] args) throws Exception
    {
        serial = args[0];
        cluster = Integer.parseInt(args[1]);
        address = args.length > 5 ? args[5] : InetAddress.getLocalHost().getHostAddress();

        //the configuration: feature NAME, lcu POSITION FLAGS, volume ADDRESS SSID CCA STATE IUID NAME,
        //adapter UID PORT SYSTEM DATA1 DATA2 S1 S2 S3 S4 S5 OBJECTID,...
        Vector<rsLogicalControlUnit> lcus = new Vector<rsLogicalControlUnit>();
        Vector<rsAdapter> adapters = new Vector<rsAdapter>();
        try (BufferedReader in = new BufferedReader(new FileReader(args[4])))
        {
            for (String line; (line = in.readLine()) != null; )
            {
                String[] t = line.trim().split("\\s+");
                switch (t[0])
                {
                    case "feature": pprc |= t[1].equals("pprc"); instantImage |= t[1].equals("instantImage"); break;
                    case "lcu": lcus.add(new rsLogicalControlUnit(Integer.parseInt(t[1]), Integer.parseInt(t[2]), new rsVolume[0])); break;
                    case "volume":
                        rsLogicalControlUnit lcu = lcus.lastElement();
                        lcu.volumes = Arrays.copyOf(lcu.volumes, lcu.volumes.length + 1);
                        lcu.volumes[lcu.volumes.length - 1] = new rsVolume(Integer.parseInt(t[1]), Integer.parseInt(t[2]),
                            Integer.parseInt(t[3]), Integer.parseInt(t[4]), t[5], t[6]);
                        break;
                    case "adapter":
                        adapters.add(new rsAdapter(t[1], Integer.parseInt(t[2]), t[3], Integer.parseInt(t[4]), Integer.parseInt(t[5]),
                            Arrays.copyOfRange(t, 6, 11), t[11].split(",")));
                        break;
                }
            }
        }

        java.util.Properties p = new java.util.Properties();
        p.put("org.omg.CORBA.ORBClass", "com.ibm.CORBA.iiop.ORB");
        orb = org.omg.CORBA.ORB.init(new String[0], p);
        orb.connect(this);
        String ior;
        try (Socket nameServer = new Socket(args[2], Integer.parseInt(args[3])))
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(nameServer.getInputStream()));
            in.readLine();
            ior = in.readLine();
        }
        rsVSServer vs = rsVSServerHelper.narrow(orb.string_to_object(ior));
        rsPhysicalControlUnit pcu = rsPhysicalControlUnitHelper.narrow(vs.registerRealControlUnit(this));
        pcu.reportConfiguration(lcus.toArray(new rsLogicalControlUnit[0]), adapters.toArray(new rsAdapter[0]));
        System.out.println("rsCluster: cluster " + cluster + " of " + serial + " registered with " + lcus.size() + " logical control units");
    }

    private void record(String call)
    {
        calls.add(call);
        System.out.println("rsCluster " + serial + "/" + cluster + ": " + call);
    }

    /** the cluster stops answering */
    public void stop()
    {
        orb.disconnect(this);
    }

    public String getSerialNumber() { record("getSerialNumber"); return serial; }
    public int getClusterNumber() { record("getClusterNumber"); return cluster; }
    public String getRCUHostAddr() { record("getRCUHostAddr"); return address; }
    public void scheduleTask(rsTask newTask) { record("scheduleTask"); }
    public void asynchronousMessage(int lssVOL, int frVOL, int xferRate, int operation) { record("asynchronousMessage " + lssVOL + " " + frVOL + " " + xferRate + " " + operation); }
    public void queryPeer(int operation, int[] SQDataArray) { record("queryPeer " + operation + " " + Arrays.toString(SQDataArray)); }
    public void queryIIR(int operation, int finalCode) { record("queryIIR " + operation + " " + finalCode); }
    public void clearSuspend(int serial, int matchCount) { record("clearSuspend " + serial + " " + matchCount); }
    public boolean pprcFeatureInstalled() { record("pprcFeatureInstalled"); return pprc; }
    public boolean instantImageFeatureInstalled() { record("instantImageFeatureInstalled"); return instantImage; }
    public void assignAttributes(int lcuPosition, rsLogicalControlUnit lcu)
    {
        record("assignAttributes " + lcuPosition + " flags " + lcu.flags + " volumes " + lcu.volumes.length);
    }
    public void emailMessage(String machineName, String fileName) { record("emailMessage " + machineName + " " + fileName); }
    public void heartBeat() { record("heartBeat"); }
    public void requestRefresh() { record("requestRefresh"); }
    public void requestReset() { record("requestReset"); }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 5)
        {
            System.out.println("usage: rsCluster SERIAL CLUSTER SERVERHOST NAMESERVERPORT CONFIGFILE [ADDRESS]");
            System.exit(1);
        }
        new rsCluster(args).orb.run();
    }
}//end class rsCluster
