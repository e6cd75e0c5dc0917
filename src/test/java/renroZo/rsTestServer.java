/*
 * Starts an rsServer in this JVM on freshly picked ports, with its log and task file in a
 * temporary directory of its own. It then gets a client reference to the server from its name
 * server. One client ORB is shared by every instance and by rsPairTest. reference and waitFor poll
 * with fixed limits, so the tests fail rather than hang.
 */
package renroZo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

/**
 * A server started as rsServer starts it, on free ports and files of its own, and a client's
 * reference to it taken from its name server.
 */
class rsTestServer
{
    /**
     * clientOrb creates this lazily; it is synchronized so that concurrent callers get the same
     * ORB.
     */
    static org.omg.CORBA.ORB orb;
    File dir;
    /**
     * Each instance picks three ports when it is constructed, before rsServer starts.
     */
    int nameServerPort = freePort(), appletServerPort = freePort(), appletStatusPort = freePort();
    rsServer sm;
    rsVSServer vs;

    static int freePort()
    {
        // Binding port 0 lets the system pick a free port. The socket is closed on return, so the
        // server can bind that port afterwards.
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    static synchronized org.omg.CORBA.ORB clientOrb()
    {
        if (orb == null)
        {
            Properties p = new Properties();
            // This selects the same ORB class by name that rsCluster selects.
            p.put("org.omg.CORBA.ORBClass", "com.ibm.CORBA.iiop.ORB");
            orb = org.omg.CORBA.ORB.init(new String[0], p);
        }
        return orb;
    }

    rsTestServer(String... options) throws Exception
    {
        dir = Files.createTempDirectory("rsServer").toFile();
        // The defaults come first and options are appended after them. So new
        // rsTestServer("-tasks", f) passes -tasks twice, with f second.
        String[] args = {"localhost", "-nameServerPort", "" + nameServerPort, "-appletServerPort", "" + appletServerPort,
            "-appletStatusPort", "" + appletStatusPort, "-log", file("log.txt"), "-tasks", file("tasks.ser"), "-interval", "1"};
        args = Arrays.copyOf(args, args.length + options.length);
        System.arraycopy(options, 0, args, args.length - options.length, options.length);
        sm = new rsServer(args);
        vs = rsVSServerHelper.narrow(clientOrb().string_to_object(reference("localhost", nameServerPort)));
    }

    String file(String name)
    {
        return new File(dir, name).getPath();
    }

    /**
     * @return the reference that the name server on the port hands out, once it answers
     */
    static String reference(String host, int port) throws Exception
    {
        // Up to 151 attempts, each with a 1-second connect timeout and a 100 ms pause after a
        // failure, so a server that starts slowly still gets about 15 seconds.
        for (int tries = 0; ; tries++)
        {
            try (Socket s = new Socket())
            {
                s.connect(new java.net.InetSocketAddress(host, port), 1000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // The name server's first line is skipped; the second line is the reference string
                // passed to string_to_object.
                in.readLine();
                return in.readLine();
            }
            catch (Exception e)
            {
                if (tries == 150) throw e;
                Thread.sleep(100);
            }
        }
    }

    /**
     * Waits up to ten seconds for the condition
     */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception
    {
        // Checks at most 100 times, 100 ms apart. The final call gives the result, so a condition
        // that turns true on the last sleep still counts.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        return condition.getAsBoolean();
    }
}
