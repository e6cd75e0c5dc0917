package renroZo;

/**
 * A copy task, the servant of rsTask. rsTaskWrapper saves and restores its fields.
 */
class rsTaskImpl extends _rsTaskImplBase
{
    public String taskName;
    public String taskDescription;
    public int taskType;
    public int taskOptions;
    public int extendedOptions;
    public rsTaskElement source;
    public rsTaskElement target;
    public int taskIdentification;
    public String groupName;
    public int groupOptions;
    public int superTaskIdentification;
    public int superTaskIndex;
    public int superSuperTaskIdentification = -1;   //-1 for a task in no group
    public String superSuperTaskName;
    public String superSuperTaskDescription;
    public String versionNumber;
    public String textStatus;
    public int completionStatus;
    public String clientId;

    /**
     * @return the description and info of the group the task belongs to
     */
    public String[] getSuperSuperTaskInformation()
    {
        return new String[] {superSuperTaskDescription, superSuperTaskName};
    }
}//end class rsTaskImpl
