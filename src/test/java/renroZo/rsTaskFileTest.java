/*
 * Builds task files the way a starting server reads them, as one serialized array of
 * rsTaskWrapper. It checks what the server's task manager holds after loading. The helpers task
 * and writeTaskFile are also used by the applet and pair tests.
 */
package renroZo;

import static org.junit.Assert.*;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The task file, written through rsTaskWrapper, as a starting server reads it.
 */
public class rsTaskFileTest
{
    /**
     * Every task gets the same source, target, type and failed status. A group of -1 leaves the
     * group description null, and any other group gets "group N".
     */
    static rsTaskImpl task(int id, int group, String name)
    {
        rsTaskImpl task = new rsTaskImpl();
        task.taskName = name;
        task.taskDescription = "copy " + name;
        task.taskType = 2;
        task.source = new rsTaskElement("11111", 0, 1);
        task.target = new rsTaskElement("22222", 17, 0);
        task.taskIdentification = id;
        task.superSuperTaskIdentification = group;
        task.superSuperTaskDescription = group == -1 ? null : "group " + group;
        task.textStatus = "failed";
        task.completionStatus = 3;
        task.clientId = "client";
        return task;
    }

    /**
     * The server reads the whole array written by this single writeObject call, so the tasks must
     * not be written one by one.
     */
    static void writeTaskFile(String file, rsTaskImpl... tasks) throws Exception
    {
        rsTaskWrapper[] wrappers = new rsTaskWrapper[tasks.length];
        for (int i = 0; i < tasks.length; i++) wrappers[i] = new rsTaskWrapper(tasks[i]);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            out.writeObject(wrappers);
        }
    }

    @Test
    public void startingServerReadsTaskFile() throws Exception
    {
        String file = java.io.File.createTempFile("tasks", ".ser").getPath();
        writeTaskFile(file, task(1, -1, "alone"), task(2, 7, "member"));
        rsTaskManagerImpl manager = (rsTaskManagerImpl) new rsTestServer("-tasks", file).sm.thread.vsImpl.taskManager;

        assertEquals(2, manager.getNumberOfTasks());
        rsTaskImpl member = manager.tasks.elementAt(1);
        assertEquals("member", member.taskName);
        // The target was built with position 17 and prints as 11, which is 17 in hexadecimal.
        assertEquals("22222:11:0", member.target.toString());
        assertEquals("group 7", member.getSuperSuperTaskInformation()[0]);
        // The task was written as "failed" with completion 3 and a client id. After loading, the
        // test expects "no failure", completion 1 and no client id.
        assertEquals("no failure", member.textStatus);
        assertEquals(1, member.completionStatus);
        assertNull(member.clientId);
        assertEquals(1, manager.getGroupStatus(7));
        // -1 marks a task without a group, and its group status is expected to be -1.
        assertEquals(-1, manager.getGroupStatus(-1));
    }

    @Test
    public void missingOrUnreadableFileStartsEmpty() throws Exception
    {
        rsTestServer server = new rsTestServer();
        // No -tasks option is given, so the default tasks.ser in the new directory does not exist,
        // and the server must start with no tasks.
        assertEquals(0, ((rsTaskManagerImpl) server.sm.thread.vsImpl.taskManager).getNumberOfTasks());

        String file = java.io.File.createTempFile("tasks", ".ser").getPath();
        // createTempFile leaves the file empty, so it cannot be read as a task array. The server
        // is expected to start empty and log "cannot read task file".
        rsTestServer unreadable = new rsTestServer("-tasks", file);
        assertEquals(0, ((rsTaskManagerImpl) unreadable.sm.thread.vsImpl.taskManager).getNumberOfTasks());
        assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(unreadable.file("log.txt")))).contains("cannot read task file"));
    }
}
