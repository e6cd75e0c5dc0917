package renroZo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class converts the rsTask attributes to a Serializable form.  It is used by
 * the task manager to store the task objects in a file.
 * 
 */
class rsTaskWrapper implements Serializable
{
    //make Serializer happy
    static final long serialVersionUID = -2896465341813464185L;

    /**
     * Every non-static field here is written by defaultWriteObject, so renaming, retyping or
     * removing one changes the stored format and can stop existing task files from loading.
     */
    private String taskName;                     //name of the task
    private String taskDescription;              //description of the task
    private int taskType;                        //type of the task
    private int taskOptions;                     //options of the task
    private int extendedOptions;                 //extended options
    /**
     * rsTaskElement is serialized along with this wrapper, so it must itself be Serializable or
     * writing fails with NotSerializableException.
     */
    private rsTaskElement source;                //the source of the task
    private rsTaskElement target;                //the target of the task
    private int taskIdentification;              //unique task ID
    private int superTaskIdentification;         //if a child task, supertask ID
    private int superTaskIndex;                  //if a child task, supertask index
    private int superSuperTaskIdentification;    //if a child task, super supertask ID
    private String groupName;                    //name of the group
    private int groupOptions;                    //options of the group
    private String superSuperTaskName;           //name of the super supertask
    private String superSuperTaskDescription;    //description of the super supertask
    private String versionNumber;                //the Copy Services version number

    /**
     * Creates a rsTaskWrapper from the passed in rsTaskImpl object
     * 
     * @param task the actual rsTaskImpl object from which this 
     *             rsTaskWrapper object is to be created
     */
    public rsTaskWrapper(rsTaskImpl task)
    {
        // A field added to this class must be copied both here and in extract, or it will be saved
        // but never restored, or restored empty.
        this.taskName = task.taskName;
        this.taskDescription = task.taskDescription;
        this.taskType = task.taskType;
        this.taskOptions = task.taskOptions;
        this.extendedOptions = task.extendedOptions;
        this.source = task.source;
        this.target = task.target;
        this.taskIdentification = task.taskIdentification;
        this.groupName = task.groupName;
        this.groupOptions = task.groupOptions;
        this.superTaskIdentification = task.superTaskIdentification;
        this.superTaskIndex = task.superTaskIndex;
        this.superSuperTaskIdentification = task.superSuperTaskIdentification;
        this.superSuperTaskName = task.superSuperTaskName;
        this.superSuperTaskDescription = task.superSuperTaskDescription;
        this.versionNumber = task.versionNumber;
    }

    /**
     * Takes the rsTaskWrapper attributes and assigns them to the 
     * rsTaskImpl object passed in
     * 
     * @param task the actual rsTaskImpl object to which the 
     *             rsTaskWrapper object's  attributes will be assigned
     */
    public void extract(rsTaskImpl task)
    {
        // Runtime status is not saved, so every task read back from the file starts with a fresh
        // status and no client id.
        task.taskName = this.taskName;
        task.taskDescription = this.taskDescription;
        task.taskType = this.taskType;
        task.taskOptions = this.taskOptions;
        task.extendedOptions = this.extendedOptions;
        task.source = this.source;
        task.target = this.target;
        task.textStatus = "no failure";                    //status is always reset
        task.completionStatus = 1;     
        task.clientId = null;                              //clear old client id
        task.taskIdentification = this.taskIdentification;
        task.groupName = this.groupName;
        task.groupOptions = this.groupOptions;
        task.superTaskIdentification = this.superTaskIdentification;
        task.superTaskIndex = this.superTaskIndex;
        task.superSuperTaskIdentification = this.superSuperTaskIdentification;
        task.superSuperTaskName = this.superSuperTaskName;
        task.superSuperTaskDescription = this.superSuperTaskDescription;
        task.versionNumber = this.versionNumber;
    }

    /**
     * Writes the object to the specified ObjectOutputStream
     * 
     * @param out the ObjectOutputStream to which the object is to be written
     * @exception IOException java.io.IOException is thrown if an I/O 
     * exception occurs while writing the object
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Only the default field layout is written; the order of these calls must match
        // readObject.
        out.defaultWriteObject();
    }

    /**
     * Reads the object from the specified ObjectInputStream
     * 
     * @param in the ObjectInputStream from which the object is to be read
     * @exception IOException java.io.IOException is thrown if an I/O exception occurs
     * @exception ClassNotFoundException java.lang.ClassNotFoundException is 
     * thrown upon an attempt to load a class that cannot be found
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // This must mirror writeObject exactly, or files written earlier read back misaligned.
        in.defaultReadObject();
    }

}//end class rsTaskWrapper
