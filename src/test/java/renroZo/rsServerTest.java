/*
 * Starts an in-process server and checks that it reports the log file it was given and writes
 * "Server starting" into that file.
 */
package renroZo;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class rsServerTest
{
    @Test
    public void startedServerHandsOutItsReference() throws Exception
    {
        rsTestServer server = new rsTestServer();
        assertEquals(server.file("log.txt"), server.vs.getErrorLogName());
        assertTrue(rsTestServer.waitFor(() -> {
            try { return new String(Files.readAllBytes(Paths.get(server.file("log.txt")))).contains("Server starting"); }
            catch (Exception e) { return false; }
        }));
    }
}
