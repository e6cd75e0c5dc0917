/*
 * Registers two clusters of one storage unit with an in-process server. It checks the unit's
 * lookups and attributes, then stops both clusters and expects the server to drop the unit and log
 * its loss.
 */
package renroZo;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import standin.rsCluster;

/**
 * A storage unit of two stand-in clusters registered with a running server, then lost.
 */
public class rsStorageUnitTest
{
    static rsCluster cluster(rsTestServer server, String serial, int number) throws Exception
    {
        // The arguments follow rsCluster's order: serial, cluster number, server host, name server
        // port and configuration file. No address is given, so rsCluster uses the local host's
        // address.
        return new rsCluster(new String[] {serial, "" + number, "localhost", "" + server.nameServerPort, "stubs/standin/cluster.conf"});
    }

    @Test
    public void unitRegistersGetsAttributesAndIsRemovedWhenLost() throws Exception
    {
        rsTestServer server = new rsTestServer();
        rsVSServer vs = server.vs;
        rsCluster c0 = cluster(server, "11111", 0), c1 = cluster(server, "11111", 1);

        // Both clusters share serial 11111, so they are expected to count as one physical unit.
        assertEquals(1, vs.getNumberOfPhysicalControlUnits());
        assertEquals("11111", vs.lookupSerialNumber("11111"));
        // An unknown name gives an empty string, not null.
        assertEquals("", vs.lookupSerialNumber("99999"));
        assertNotNull(vs.getRealControlUnit("11111", 0));
        assertNotNull(vs.getRealControlUnit("11111", 1));
        // This reaches into the server's objects through rsServer's fields to check the unit
        // directly.
        rsPhysicalControlUnitImpl unit = server.sm.thread.vsImpl.pcus.elementAt(0);
        assertEquals(2, unit.getNumberOfLogicalControlUnits());
        assertEquals(2, unit.lcus[17].flags);
        assertEquals(2, unit.adapters.length);

        // After registration the sequence number works as a second lookup key for the same serial.
        vs.registerSequenceNumber("11111", "SEQ1");
        assertEquals("11111", vs.lookupSerialNumber("SEQ1"));

        rsPhysicalControlUnit pcu = rsPhysicalControlUnitHelper.narrow(vs.getPhysicalControlUnitByName("SEQ1"));
        pcu.assignAttributes(3, new rsLogicalControlUnit(3, 5, new rsVolume[0]));
        // One assignAttributes call on the unit is expected to reach both clusters, and it adds
        // the unit's third logical control unit.
        assertTrue(rsTestServer.waitFor(() -> c0.calls.contains("assignAttributes 3 flags 5 volumes 0")
                                            && c1.calls.contains("assignAttributes 3 flags 5 volumes 0")));
        assertEquals(3, unit.getNumberOfLogicalControlUnits());

        c0.stop();
        c1.stop();
        assertTrue(rsTestServer.waitFor(() -> vs.getNumberOfPhysicalControlUnits() == 0));
        // The loss is logged under the sequence number registered above, not the serial.
        assertTrue(new String(Files.readAllBytes(Paths.get(server.file("log.txt")))).contains("unit SEQ1 does not answer"));
    }
}
