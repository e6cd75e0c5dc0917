/*
 * Runs the applet against an in-process server and checks what it shows. A task file and
 * registrations of clusters, switches and hosts fill the server first. rsAppletHost.start then
 * starts the applet against the server's applet ports, and the test reads the applet's tables and
 * its manager's calls. Finally the applet is stopped and transmit is expected to fail. A second
 * test feeds rsAppletStatusQueue a fixed run of codes and checks the order in which dequeue gives
 * them back.
 */
package renroZo;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

import standin.rsAppletHost;
import standin.rsCluster;

/**
 * The applet, started as its host starts it, against a running server.
 */
public class rsAppletTest
{
    @Test
    public void appletDownloadsTheServer() throws Exception
    {
        // createTempFile makes an empty file that writeTaskFile then overwrites; only its path is
        // kept.
        String tasks = File.createTempFile("tasks", ".ser").getPath();
        // One task with group -1 has no group, and two tasks share group 7, which later gives two
        // top-level task items.
        rsTaskFileTest.writeTaskFile(tasks, rsTaskFileTest.task(1, -1, "alone"), rsTaskFileTest.task(2, 7, "first"),
                                     rsTaskFileTest.task(3, 7, "second"));
        // The -tasks option comes after rsTestServer's own defaults, so this server is expected to
        // read this file rather than its empty default.
        rsTestServer server = new rsTestServer("-tasks", tasks);
        // Clusters 0 and 1 with one serial register with the same server, and the checks below
        // expect them to make one physical unit with two logical control units.
        rsStorageUnitTest.cluster(server, "22222", 0);
        rsStorageUnitTest.cluster(server, "22222", 1);
        server.vs.registerSwitch("sw1", "first switch", "127.0.0.1", "admin");
        server.vs.registerSwitch("sw2", "second switch", "127.0.0.1", "admin");
        server.vs.registerHost("hostA", new String[] {"5005076300C00001"}, new String[] {"fibre"}, "wwnnA", "a");
        server.vs.registerHost("hostB", new String[] {"wwpnB"}, new String[] {"fibre"}, "wwnnB", "b");

        // start passes the NAME=VALUE strings as applet parameters and runs init and start before
        // returning, so the checks below run without waiting.
        rsPprcApplet applet = (rsPprcApplet) rsAppletHost.start(new String[] {"Server=localhost",
            "AppletServerPort=" + server.appletServerPort, "AppletStatusPort=" + server.appletStatusPort});
        rsAppletManager manager = applet.manager;

        assertEquals(1, applet.pControlUnits.size());
        // Logical control units are keyed as serial:position, so "22222:00" and "22222:11" are the
        // unit's two entries.
        assertEquals(2, applet.pControlUnits.get("22222").logicalControlUnits.size());
        rsClientLogicalControlUnit lcu = applet.lControlUnits.get("22222:00");
        assertEquals(2, lcu.volumes.size());
        assertEquals("VOL0001", lcu.volumes.elementAt(1).name);
        assertEquals(1, lcu.volumes.elementAt(1).cca);
        assertEquals(1, lcu.volumes.elementAt(1).fixedBlock);
        assertEquals(0, applet.lControlUnits.get("22222:11").volumes.elementAt(0).fixedBlock);
        assertEquals(2, applet.switches.size());
        assertEquals("127.0.0.1", applet.switches.get("sw2").preferredPaths[0]);
        assertArrayEquals(new String[] {"VOL0000", "VOL0001"}, applet.hosts.get("hostA").volumes);
        assertEquals(0, applet.hosts.get("hostB").volumes.length);

        Vector adapters = manager.getSystemAdapters("22222", "adapters");
        assertEquals(2, adapters.size());
        assertEquals("hostB", ((rsClientAdapter) adapters.elementAt(1)).systemName);
        assertEquals("card2", ((rsClientAdapter) adapters.elementAt(1)).strings[4]);
        // A serial with no registered unit is expected to give null rather than an empty Vector.
        assertNull(manager.getSystemAdapters("unknown", "adapters"));

        Vector items = manager.getTasks();
        assertEquals(2, items.size());
        // Item 1 is the group: the lone task comes first, and the two group-7 tasks are folded
        // into one item with description "group 7" and members described as "copy first" and "copy
        // second".
        rsTaskVisualItem group = (rsTaskVisualItem) items.elementAt(1);
        assertEquals("group 7", group.description);
        assertEquals(2, group.members.size());
        assertEquals("copy second", group.members.elementAt(1).description);

        manager.generateReport(server.file("appletReport.txt"));
        assertTrue(new File(server.file("appletReport.txt")).exists());

        // A unit that registers after the applet started must reach the applet on its own, within
        // waitFor's ten seconds.
        rsStorageUnitTest.cluster(server, "33333", 0);
        assertTrue(rsTestServer.waitFor(() -> applet.pControlUnits.size() == 2));

        applet.stop();
        applet.destroy();
        try
        {
            // After stop and destroy, transmit is expected to throw rsServerException with code 9
            // instead of sending anything.
            manager.transmit(new rsAppletRequest[] {new rsAppletRequest(0), null});
            fail();
        }
        catch (rsServerException e)
        {
            assertEquals(9, e.exceptionCode);
        }
        // freePort closes its probe socket, so nothing listens on these ports and connectToServer
        // is expected to return false.
        assertFalse(((rsPprcApplet) rsAppletHost.start(new String[] {"Server=localhost",
            "AppletServerPort=" + rsTestServer.freePort(), "AppletStatusPort=" + rsTestServer.freePort()})).manager.connectToServer());
    }

    @Test
    public void statusQueueRules()
    {
        String[] message = new String[2];
        rsAppletStatusQueue queue = new rsAppletStatusQueue();
        queue.enqueue(2, new String[] {"a", "b"});
        queue.enqueue(4, null);
        queue.enqueue(4, null);
        // Code 4 was enqueued twice but comes out once, ahead of the earlier code 2.
        assertEquals(4, queue.dequeue(message));
        assertEquals(2, queue.dequeue(message));
        // Dequeuing code 2 copies its strings into message, so message[1] is the "b" enqueued with
        // it.
        assertEquals("b", message[1]);

        queue.enqueue(2, new String[] {"c", "d"});
        queue.enqueue(3, null);
        queue.enqueue(1, null);
        // Of codes 2, 3 and 1 enqueued in that order, 3 is expected to come out first.
        assertEquals(3, queue.dequeue(message));

        // The loop runs QUEUE_SIZE + 1 times, one more than the queue's size, and afterwards code
        // 3 is still expected to be the next code out.
        for (int i = 0; i <= rsAppletStatusQueue.QUEUE_SIZE; i++) queue.enqueue(2, new String[] {"e", "f"});
        assertEquals(3, queue.dequeue(message));

        queue.enqueue(5, null);
        queue.enqueue(3, null);
        assertEquals(5, queue.dequeue(message));
        queue.enqueue(6, null);
        // Code 6 is expected from two dequeues in a row, though it was enqueued only once.
        assertEquals(6, queue.dequeue(message));
        assertEquals(6, queue.dequeue(message));
    }
}
