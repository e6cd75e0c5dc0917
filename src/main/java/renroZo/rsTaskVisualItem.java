/*
 * Holds one row of the applet's task list: either a task with its proxy, or a group whose members
 * vector collects the task items added through addMemberVisualTask.
 */
package renroZo;

import java.util.Vector;

//
// a task, or a group of tasks with its members, as the applet lists it
//
class rsTaskVisualItem
{
	public rsPprcApplet applet;
	public rsSkelTask task; //null for a group
	public String type;
	public String description;
	public String info;
	public int status;
	public int displayOrder;
	public int taskId;
	public int groupStatus;
	public Vector<rsTaskVisualItem> members = new Vector<rsTaskVisualItem>();
	
	public rsTaskVisualItem (rsPprcApplet applet, rsSkelTask task, String type, String description, int status,
			int displayOrder, int taskId, int groupStatus, String info)
	{
		this.applet = applet;
		this.task = task;
		this.type = type;
		this.description = description;
		this.status = status;
		this.displayOrder = displayOrder;
		this.taskId = taskId;
		this.groupStatus = groupStatus;
		this.info = info;
	}
	
	//
	// a group
	//
	public rsTaskVisualItem (rsPprcApplet applet, String description, String info, int status, int displayOrder, int groupId)
	{
		// A group has no task and no type; its id goes in taskId, and its own status serves as
		// groupStatus too.
		this(applet, null, null, description, status, displayOrder, groupId, status, info);
	}
	
	public void addMemberVisualTask (rsTaskVisualItem member)
	{
		members.addElement(member);
	}
}
