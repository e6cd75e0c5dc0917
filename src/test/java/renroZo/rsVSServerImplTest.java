/*
 * Calls the server's operations through the client reference, as a remote client would. It covers
 * switches, hosts, users and security, client versions, server roles, heartbeat and the report.
 * All tests share one server started once for the class, and JUnit does not fix their order. So
 * tests that other tests also change count relative to a starting value, and the report test
 * deletes the user it adds.
 */
package renroZo;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server's operations, called through the generated stub as a client calls them.
 */
public class rsVSServerImplTest
{
    static rsTestServer server;
    static rsVSServer vs;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new rsTestServer();
        vs = server.vs;
    }

    @Test
    public void switches()
    {
        // The report test also registers a switch, so counts are taken relative to this value.
        int before = vs.getNumberOfSwitches();
        vs.registerSwitch("sw1", "first switch", "127.0.0.1", "admin");
        vs.registerSwitch("sw2", "second switch", "127.0.0.1", "admin");
        assertEquals(before + 2, vs.getNumberOfSwitches());
        assertEquals(before + 2, vs.getAllSwitches().length);
        assertNotNull(rsSwitchHelper.narrow(vs.getSwitchByName("sw2")));
        // Switch indexes run from 0 to the count minus one, so before + 1 is sw2 and before + 2 is
        // out of range, giving null.
        assertNotNull(rsSwitchHelper.narrow(vs.getSwitch(before + 1)));
        assertNull(vs.getSwitch(before + 2));
        assertNull(vs.getSwitchByName("unknown"));
    }

    @Test
    public void hosts()
    {
        vs.registerHost("hostA", new String[] {"wwpnA1", "wwpnA2"}, new String[] {"fibre", "fibre"}, "wwnnA", "a");
        vs.registerHost("hostB", new String[] {"wwpnB1"}, new String[] {"fibre"}, "wwnnB", "b");
        assertEquals(2, vs.getNumberOfHosts());
        // identify maps any one of a host's port names to the host name, so the second name of
        // hostA finds it.
        assertArrayEquals(new String[] {"hostA"}, vs.identify("wwpnA2"));
        assertEquals(0, vs.identify("wwpnX").length);
        assertNotNull(vs.getHost("hostB"));
        vs.unregisterHost("hostB", "wwnnB", "b");
        assertArrayEquals(new String[] {"hostA"}, vs.getHostNames());
        assertNull(vs.getHost("hostB"));
    }

    @Test
    public void usersAndSecurity()
    {
        // Counted first because the report test adds and deletes a user of its own.
        int before = vs.getUserInformation().length;
        vs.addUser("alice", "secret", false, true);
        vs.addUser("bob", "hidden", true, true);
        String users = Arrays.toString(vs.getUserInformation());
        // Each user's information shows the name and both flags but never the password, as the
        // next check confirms.
        assertTrue(users.contains("bob true true"));
        assertFalse(users.contains("secret"));
        // Turning security on needs a known user and that user's password: an unknown user and a
        // wrong password both leave it off.
        vs.setSecurityOn("carol", "secret");
        assertFalse(vs.isSecurityOn());
        vs.setSecurityOn("alice", "wrong");
        assertFalse(vs.isSecurityOn());
        vs.setSecurityOn("alice", "secret");
        assertTrue(vs.isSecurityOn());
        // A wrong password cannot turn security off.
        vs.setSecurityOff("bob", "wrong", "true");
        assertTrue(vs.isSecurityOn());
        vs.deleteUser("bob");
        vs.setSecurityOff("alice", "secret", "false");
        assertFalse(vs.isSecurityOn());
        // bob was deleted, so only alice is left above the starting count.
        assertEquals(before + 1, vs.getUserInformation().length);
        // With "true" as the third argument, turning security off is expected to remove every
        // user.
        vs.setSecurityOff("alice", "secret", "true");
        assertEquals(0, vs.getUserInformation().length);
    }

    @Test
    public void clientVersions()
    {
        // The current version and one other eight-part string are accepted. Another eight-part
        // string is refused with a reason after "REFUSED", and a two-part string is refused.
        assertTrue(vs.registerClient(rsVersion.CUR_VER_NUM).startsWith("OK"));
        assertTrue(vs.registerClient("100.101.101.100.100.100.100.100").startsWith("OK"));
        assertTrue(vs.registerClient("100.100.104.100.100.100.100.100").startsWith("REFUSED Shark"));
        assertTrue(vs.registerClient("100.100").startsWith("REFUSED"));
    }

    @Test
    public void serverInformation() throws Exception
    {
        // A server started without a partner reports itself as primary, names its own host, and
        // has an empty backup name.
        assertEquals("Primary", vs.getWhichServer());
        assertEquals("localhost", vs.getPrimaryServer());
        assertEquals("", vs.getBackupServer());
        assertNotNull(vs.getLastUpdate());
        assertNotNull(rsTaskManagerHelper.narrow(vs.getTaskManager()));
        assertNotNull(rsCGManagerHelper.narrow(vs.getConsistencyGroupManager()));
        // The heartbeat check is false until heartBeat has been called, and false for a host that
        // never sent one.
        assertFalse(vs.getHeartBeat("localhost"));
        vs.heartBeat();
        assertTrue(vs.getHeartBeat("localhost"));
        assertFalse(vs.getHeartBeat("nobody"));
        // && stops after the first call when it returns false. The assertion fails only if both
        // registrations succeed.
        assertFalse(vs.registerBackupServer("other", vs) && vs.registerPrimaryServer("other", vs));
    }

    @Test
    public void report() throws Exception
    {
        vs.registerSwitch("reportSwitch", "switch of the report", "127.0.0.1", "admin");
        vs.addUser("dave", "password1", false, true);
        // The server writes the report to the given path, which lies in this test server's
        // directory.
        vs.generateReport(server.file("report.txt"));
        String report = new String(Files.readAllBytes(Paths.get(server.file("report.txt"))));
        assertTrue(report.contains("reportSwitch"));
        assertTrue(report.contains("dave"));
        assertFalse(report.contains("password1"));
        // dave is deleted so the other tests in this class see the user list without him.
        vs.deleteUser("dave");
        // This server got no task file, so the report is expected to count zero tasks.
        assertTrue(report.contains("Tasks: 0"));
    }
}
