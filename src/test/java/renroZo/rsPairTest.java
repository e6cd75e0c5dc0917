/*
 * Runs a primary and a backup rsServer as separate processes in two Linux network namespaces
 * joined by a bridge. Through each server's name server it checks how they link, copy the task
 * file and track each other's heartbeat. hosts builds the namespaces once per class and needs
 * root. start launches a server and records its process so that stop can kill it after each test.
 * server fetches a client reference, retrying until the name server answers, so it also waits for
 * a started server.
 */
package renroZo;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A primary and a backup server, each in a network namespace of its own (test hosts made here, as
 * root), joined by a bridge that this test's client reaches too.
 */
public class rsPairTest
{
    /**
     * Both servers use the same name server port. Each namespace has its own network stack, so the
     * binds do not clash and the address picks the server.
     */
    static final String PRIMARY = "10.77.0.1", BACKUP = "10.77.0.2";
    static final int NAME_SERVER_PORT = 17106;
    Vector<Process> servers = new Vector<Process>();

    /**
     * Runs the script with bash -c, sends its output to this JVM's streams, and returns the exit
     * status once the script ends.
     */
    static int sh(String script) throws Exception
    {
        return new ProcessBuilder("bash", "-c", script).inheritIO().start().waitFor();
    }

    @BeforeClass
    public static void hosts() throws Exception
    {
        // Leftover links and namespaces are deleted first with errors hidden. The loop splits each
        // NAME:ADDRESS pair: for A, ${n%%:*} gives A, so ns is rsA, and ${n#*:} gives PRIMARY.
        // rsA-h joins the bridge and rsA-n moves into rsA with that address. Because of || exit 1,
        // any failing step makes the status nonzero and the assertion fail.
        assertEquals(0, sh("(ip link del rsbr; ip link del rsA-h; ip link del rsB-h; ip netns del rsA; ip netns del rsB) 2>/dev/null; "
           + "ip link add rsbr type bridge && ip addr add 10.77.0.254/24 dev rsbr && ip link set rsbr up && "
           + "for n in A:" + PRIMARY + " B:" + BACKUP + "; do ns=rs${n%%:*}; ip netns add $ns && "
           + "ip link add $ns-h type veth peer name $ns-n && ip link set $ns-n netns $ns && ip link set $ns-h master rsbr up && "
           + "ip -n $ns addr add ${n#*:}/24 dev $ns-n && ip -n $ns link set $ns-n up && ip -n $ns link set lo up || exit 1; done"));
    }

    @After
    public void stop() throws Exception
    {
        // JUnit makes a new instance for each test, so servers holds only this test's processes.
        // waitFor keeps the next test from starting before they have ended.
        for (Process server : servers) server.destroyForcibly().waitFor();
    }

    /**
     * Starts a server of that role in its namespace, with its own files in dir
     */
    void start(File dir, String role, String name, String partner) throws Exception
    {
        // Only PRIMARY runs in rsA; any other name, BACKUP included, runs in rsB.
        String namespace = name.equals(PRIMARY) ? "rsA" : "rsB";
        // The server runs in the namespace with this JVM's own java binary and class path. Its
        // standard output and errors both go to out.txt in dir.
        servers.add(new ProcessBuilder("ip", "netns", "exec", namespace, System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "renroZo.rsServer", name, role, partner, "-host", name,
            "-nameServerPort", "" + NAME_SERVER_PORT, "-tasks", dir + "/tasks.ser", "-log", dir + "/log.txt", "-interval", "1")
            .redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start());
    }

    static rsVSServer server(String host) throws Exception
    {
        return rsVSServerHelper.narrow(rsTestServer.clientOrb().string_to_object(rsTestServer.reference(host, NAME_SERVER_PORT)));
    }

    /**
     * Returns 0 when the file is missing, incomplete or not an rsTaskWrapper array, so waitFor can
     * poll it while the server is still writing.
     */
    static int tasksIn(File file)
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
        {
            return ((rsTaskWrapper[]) in.readObject()).length;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Test
    public void backupFirstThenPrimaryLinksAndSynchronizes() throws Exception
    {
        File primaryDir = Files.createTempDirectory("primary").toFile(), backupDir = Files.createTempDirectory("backup").toFile();
        rsTaskFileTest.writeTaskFile(primaryDir + "/tasks.ser", rsTaskFileTest.task(1, -1, "copy"));
        // server(BACKUP) retries until the backup's name server answers, so the backup is up
        // before the primary starts.
        start(backupDir, "backup", BACKUP, PRIMARY);
        rsVSServer backup = server(BACKUP);
        start(primaryDir, "primary", PRIMARY, BACKUP);
        rsVSServer primary = server(PRIMARY);

        assertTrue(rsTestServer.waitFor(() -> PRIMARY.equals(backup.getPrimaryServer())));
        assertEquals("Backup", backup.getWhichServer());
        // Only the primary's directory got a task file, so one task in the backup's file shows
        // that it was copied across.
        assertTrue(rsTestServer.waitFor(() -> tasksIn(new File(backupDir, "tasks.ser")) == 1));
        assertEquals(BACKUP, primary.getBackupServer());
        assertTrue(rsTestServer.waitFor(() -> backup.getHeartBeat(PRIMARY)));

        // Element 1 is the primary, which was started second; killing it is expected to turn the
        // backup's heartbeat check false.
        servers.elementAt(1).destroyForcibly().waitFor();
        assertTrue(rsTestServer.waitFor(() -> !backup.getHeartBeat(PRIMARY)));
    }

    @Test
    public void primaryFirstLinksOnceBackupComesUp() throws Exception
    {
        File primaryDir = Files.createTempDirectory("primary").toFile(), backupDir = Files.createTempDirectory("backup").toFile();
        start(primaryDir, "primary", PRIMARY, BACKUP);
        rsVSServer primary = server(PRIMARY);
        // For two seconds there is no backup, and the primary is expected to report an empty
        // backup name.
        Thread.sleep(2000);
        assertEquals("", primary.getBackupServer());

        start(backupDir, "backup", BACKUP, PRIMARY);
        rsVSServer backup = server(BACKUP);
        assertTrue(rsTestServer.waitFor(() -> PRIMARY.equals(backup.getPrimaryServer())));
        assertEquals(BACKUP, primary.getBackupServer());
    }

    @Test
    public void backupStartsWhenThePrimarysNameServerClosesAfterOneLine() throws Exception
    {
        File backupDir = Files.createTempDirectory("backup").toFile();
        // The test listens on the bridge's own address at the name server port, with backlog 1, in
        // place of a primary's name server. accept gives up after 20 seconds.
        try (ServerSocket primaryNameServer = new ServerSocket(NAME_SERVER_PORT, 1, InetAddress.getByName("10.77.0.254")))
        {
            primaryNameServer.setSoTimeout(20000);
            start(backupDir, "backup", BACKUP, "10.77.0.254");
            // The socket gets one line and is then closed. The backup is expected to log "Server
            // starting" anyway.
            try (Socket s = primaryNameServer.accept()) { s.getOutputStream().write("version\n".getBytes()); }
        }
        assertTrue(rsTestServer.waitFor(() -> {
            try { return new String(Files.readAllBytes(Paths.get(backupDir + "/log.txt"))).contains("Server starting"); }
            catch (Exception e) { return false; }
        }));
    }
}
