package renroZo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

/**
 * The task manager: keeps the tasks in taskObjectsFile, as an array of rsTaskWrapper objects, and
 * writes the error log.
 */
class rsTaskManagerImpl extends _rsTaskManagerImplBase
{
    private org.omg.CORBA.ORB orb;
    private rsVSServerImpl vsImpl;
    private String taskObjectsFile;
    private String errorLog;
    public Vector<rsTaskImpl> tasks = new Vector<rsTaskImpl>();

    public rsTaskManagerImpl(org.omg.CORBA.ORB orb, rsVSServerImpl vsImpl, String taskObjectsFile, String errorLog)
    {
        this.orb = orb;
        this.vsImpl = vsImpl;
        this.taskObjectsFile = taskObjectsFile;
        this.errorLog = errorLog;
        orb.connect(this);

        try (FileInputStream in = new FileInputStream(taskObjectsFile))
        {
            readTasks(in);
        }
        catch (FileNotFoundException e)
        {
            //no tasks yet
        }
        catch (Exception e)
        {
            writeLog("rsTaskManager: cannot read task file " + taskObjectsFile + ": " + e);
        }
    }

    /**
     * Replaces the tasks by those in the stream, each extracted into a new rsTaskImpl
     */
    private synchronized void readTasks(InputStream stream) throws Exception
    {
        rsTaskWrapper[] wrappers = (rsTaskWrapper[]) new ObjectInputStream(stream).readObject();
        for (rsTaskImpl task : tasks) orb.disconnect(task);
        tasks.clear();
        for (rsTaskWrapper wrapper : wrappers)
        {
            rsTaskImpl task = new rsTaskImpl();
            wrapper.extract(task);
            orb.connect(task);
            tasks.addElement(task);
        }
    }

    private synchronized void writeTasks(OutputStream stream) throws Exception
    {
        rsTaskWrapper[] wrappers = new rsTaskWrapper[tasks.size()];
        for (int i = 0; i < wrappers.length; i++) wrappers[i] = new rsTaskWrapper(tasks.elementAt(i));
        ObjectOutputStream out = new ObjectOutputStream(stream);
        out.writeObject(wrappers);
        out.flush();
    }

    /**
     * @return the tasks as the task file holds them
     */
    public byte[] getTaskBytes() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeTasks(bytes);
        return bytes.toByteArray();
    }

    /**
     * Replaces the tasks by the primary's and saves them
     */
    public void synchronizeTasks(byte[] taskBytes)
    {
        try
        {
            readTasks(new ByteArrayInputStream(taskBytes));
            try (FileOutputStream out = new FileOutputStream(taskObjectsFile))
            {
                writeTasks(out);
            }
            vsImpl.notifyApplets(4);
        }
        catch (Exception e)
        {
            writeLog("rsTaskManager: task synchronization failed: " + e);
        }
    }

    public synchronized void writeLog(String message)
    {
        try (FileWriter log = new FileWriter(errorLog, true))
        {
            log.write(new Date() + " " + message + System.lineSeparator());
        }
        catch (Exception e)
        {
            System.out.println("rsTaskManager: cannot write log " + errorLog + ": " + message);
        }
    }

    public int getNumberOfTasks()
    {
        return tasks.size();
    }

    /**
     * Fills the arrays, sized by the caller for getNumberOfTasks tasks, with each task and its
     * ids (group, task, super task), strings (type, description, info) and ints (type, status,
     * group status, options, extended options)
     */
    public synchronized void getBulkTaskData(rsTaskImpl[] list, int[] ids, String[] strings, int[] ints)
    {
        for (int i = 0; i < list.length && i < tasks.size(); i++)
        {
            rsTaskImpl task = list[i] = tasks.elementAt(i);
            ids[3 * i] = task.superSuperTaskIdentification;
            ids[3 * i + 1] = task.taskIdentification;
            ids[3 * i + 2] = task.superTaskIdentification;
            strings[3 * i] = Integer.toString(task.taskType);
            strings[3 * i + 1] = task.taskDescription;
            strings[3 * i + 2] = task.textStatus;
            ints[5 * i] = task.taskType;
            ints[5 * i + 1] = task.completionStatus;
            ints[5 * i + 2] = getGroupStatus(task.superSuperTaskIdentification);
            ints[5 * i + 3] = task.taskOptions;
            ints[5 * i + 4] = task.extendedOptions;
        }
    }

    /**
     * @return the highest completion status among the group's tasks, -1 for no such group
     */
    public synchronized int getGroupStatus(int groupId)
    {
        int status = -1;
        for (rsTaskImpl task : tasks)
            if (groupId != -1 && task.superSuperTaskIdentification == groupId) status = Math.max(status, task.completionStatus);
        return status;
    }
}//end class rsTaskManagerImpl
