package renroZo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

class rsAppletManager {
	public rsPprcApplet pprcApplet;
	private rsStatusChecker statusChecker;
	public rsSkelVSServer server;
	public int clientIdentification;
	private rsSkelTaskManager taskManager;
	
	//Change these ports if necessary
	private int appletServerPort = 1705;
	private int appletStatusPort = 1707;
	
	private rsAppletRequest ar;
	private Socket appletServer;
	private ObjectOutputStream os;
	private ObjectInputStream is;
	private Socket appletStatus;
	private ObjectInputStream inputStatus;
	
	private boolean connectedToServer = false;
	
	
	//
	// server and task manager are obtained later in connectToServer
	//
	public rsAppletManager(rsPprcApplet p) {
		pprcApplet = p;
		server = null;
		taskManager = null;
	}
	
	
	//
	// connect to server, retrieve client identification, and register with server
	//
	public boolean connectToServer () {
		boolean connected = false;
		String serverHost = null;
		String port = null;
		
		//retrieve name of server from applet tag
		serverHost = pprcApplet.getParameter("Server");
		if(serverHost == null) {
			System.out.println ("rsAppletManager: Server not specified");
			return connected;
		}
		
		//connect to status port of server and registering for client identification
		port = pprcApplet.getParameter ("AppletStatusPort");
		if(port != null) {
			appletStatusPort = Integer.parseInt(port);
		}
		
		try {
			appletStatus = new Socket (serverHost, appletStatusPort);
			System.out.println("rsAppletManager: Successfully connected to Applet Server");
			inputStatus = new ObjectInputStream (appletStatus.getInputStream());
		} catch (Exception e) {
			System.out.println("rsAppletManager: Failed to connect to Applet Status Server");
			try { appletStatus.close(); } catch (Exception x) {}
			return connected;
		}
		//retrieve client number from initial response data
		try {
			clientIdentification = ((rsAppletResponse)inputStatus.readObject()).clientIdentification;
		} catch (Exception e) {
			System.out.println("rsAppletManager: Failed to receive client identification from server");
			try { appletStatus.close(); } catch (Exception x) {}
			return connected;
		}
		
		//establish connection with server main port
		port = pprcApplet.getParameter("AppletServerPort");
		if(port != null) {
			appletServerPort = Integer.parseInt(port);
		}
		
		try {
			appletServer = new Socket (serverHost, appletServerPort);
			os = new ObjectOutputStream (appletServer.getOutputStream());
			is = new ObjectInputStream (appletServer.getInputStream());
		} catch (Exception e) {
			System.out.println("rsAppletManager: Failed to connect to Applet Server");
			try { appletStatus.close(); appletServer.close(); } catch (Exception x) {}
			return connected;
		}
		
		connectedToServer = true;
		connected = true;
		
		//create server object
		this.server = new rsSkelVSServer(this);
		
		//register client object with server
		try {
			this.server.registerApplet (clientIdentification);
			System.out.println ("rsAppletManager: Applet " + clientIdentification + " registered with server");
		} catch (Exception e) {
			System.out.println ("rsAppletManager: Applet failed to register");
			disconnect();
			return false;
		}
		
		//get task manager
		try {
			taskManager = this.server.getTaskManager();
		} catch (Exception e) {
			System.out.println("rsAppletManager: Failed to obtain Task Manager reference");
			disconnect();
			return false;
		}
		
		//start status checker
		statusChecker = new rsStatusChecker(this,inputStatus);
		statusChecker.start();
		
		return connected;
	}
	
	//
	// close down streams
	//
	public void disconnect () {
		if(! connectedToServer) { //already disconnected
			return;
		}
		
		connectedToServer = false;
		
		try {
			os.close();
		} catch (Exception e) {};
		
		try {
			is.close();
		} catch (Exception e) {};
		
		try {
			appletServer.close ();
		} catch (Exception e) {};
		
		try {
			inputStatus.close();
		} catch (Exception e) {};
		
		try {
			appletStatus.close ();
		} catch (Exception e) {};
	}
	
	//
	// transmit request to server and wait for reply
	//
	public synchronized void transmit (rsAppletRequest requests[]) throws rsServerException
	{
		if(pprcApplet.serverChanged || !connectedToServer) {
			throw new rsServerException(9,0,null);
		}
		
		try { //write request
			os.writeObject(requests[0]);
			os.flush ();
			os.reset ();
		} catch (Exception e) {
			System.out.println("rsAppletManager: Lost contact with server during transmit write");
			throw new rsServerException(6,0,null);
		}
		
		//don't need reply on state disconnect
		if(requests[0].disconnect) {
			return;
		}
		
		//wait for reply
		try {
			requests[1] = (rsAppletRequest)(is.readObject());
		} catch (Exception e) {
			System.out.println("rsAppletManager: Lost contact with server during transmit read");
			throw new rsServerException(5,0,null);
		}
	}
	
	public void initialize() 
	{
		if(pprcApplet.serverChanged) {
			return;
		}
		System.out.println ("rsAppletManager: Downloading data from server...");
		
		//create logical and physical control unit Hashtables
		pprcApplet.lControlUnits = new Hashtable<String,rsClientLogicalControlUnit>();
		pprcApplet.pControlUnits = new Hashtable<String,rsClientPhysicalControlUnit>();
		
		//create switches Hashtable
		pprcApplet.switches = new Hashtable<String,rsClientSwitch>();
		
		//create hosts Hashtable
		pprcApplet.hosts = new Hashtable<String,rsClientHost>();
		
		//get number of PCU's on server
		int pcuCount = 0;
		int switchCount = 0;
		int hostCount = 0;
		try {
			int[] serverNumbers = server.getNumberOfComponents();
			pcuCount = serverNumbers[0];
			switchCount = serverNumbers[1];
			hostCount = serverNumbers[2];
		} catch (Exception e) {
			System.out.println ("rsAppletManager: Communication failure with server during init1");
			return;
		}
		
		/****************************************************************************************************
		 * Create Physical Control Units and retrieve data
		 ****************************************************************************************************/
		rsSkelPhysicalControlUnit serverPcu[] = new rsSkelPhysicalControlUnit[pcuCount];
		String pcuNames[] = new String[pcuCount];
		String pcuDescriptions[] = new String[pcuCount];
		
		if(pcuCount > 0) {
			try {
				server.getBulkPcuData(serverPcu,pcuNames,pcuDescriptions);
			} catch (Exception e) {
				System.out.println ("rsAppletManager: Communication failure with server during init2");
				return;
			}
		}
		
		for(int i=0;i<serverPcu.length;i++) {
			rsClientPhysicalControlUnit pcu = 
				new rsClientPhysicalControlUnit(pprcApplet,serverPcu[i],pcuNames[i],pcuDescriptions[i]);
			pprcApplet.pControlUnits.put(pcuNames[i],pcu);
			
			//get all serverLcu and serverLcu data objects for single pcu
			rsSkelLogicalControlUnit serverLcu[] = new rsSkelLogicalControlUnit[32];
			int volumeCounts[] = new int[32];
			int lcuFlags[] = new int[32];
			int iCount=0;
			
			try {
				serverPcu[i].getBulkLcuData(serverLcu,volumeCounts,lcuFlags);
			} catch (Exception e) {
				System.out.println ("rsAppletManager: Communication failure with server during init3");
				return;
			}
			
			//for each server lcu for the pcu
			for(int c=0;c<serverLcu.length;c++) {  //for each lcu for the pcu
				iCount = volumeCounts[c]; //number of volumes in this lcu
				if(iCount == -1) continue;
				else {
					//create lcu on client
					rsClientLogicalControlUnit lcu = 
						new rsClientLogicalControlUnit(pprcApplet,pcuNames[i],serverLcu[c],pcu,c,lcuFlags[c]);
					pcu.addLogicalControlUnit(lcu);
					
					//place lcu in hashtable
					String lcuName = "";
					if(c > 15) {
						lcuName = pcuNames[i] + ":" + Integer.toHexString(c);
					} else {
						lcuName = pcuNames[i] + ":0" + Integer.toHexString(c);
					}
					pprcApplet.lControlUnits.put(lcuName,lcu);
					
					//retrieve volume data if present
					if(iCount < 1) continue;
					else {
						int fixedBlock = 1;
						if(c > 15) {
							fixedBlock = 0;
						}
						
						//create server volume, workstring, and volume information to be downloaded
						rsSkelVolume serverVolumeObjs[] = new rsSkelVolume[iCount]; //server volume objects
						int volumeData[] = new int[iCount*4]; //storage address,ssid,cca,state
						String volumeStrings[] = new String[iCount*2]; //IUID and VolName
						
						//initialize server volume objects
						try {
							serverLcu[c].getBulkVolumeData(serverVolumeObjs,volumeData,volumeStrings);
						} catch (Exception e) {
							System.out.println ("rsAppletManager: Communication failure with server during init4");
							return;
						}
						
						//create and place client volume objects on lcu
						for(int d=0;d<iCount;d++) { //for each server volume, create a client volume
							rsClientVolume volume = 
								new rsClientVolume(pprcApplet,fixedBlock,serverVolumeObjs[d],lcu,volumeStrings[d*2],
										volumeStrings[d*2+1],volumeData[d*4],volumeData[d*4+1],volumeData[d*4+2],volumeData[d*4+3]);
							lcu.addVolume(volume);
						}
					}
				}
			}
		}
		
		/****************************************************************************************************
		 * Create Switches and retrieve data
		 ****************************************************************************************************/
		rsSkelSwitch[] serverSwitches = new rsSkelSwitch[switchCount];
		String[] names = new String[switchCount];
		String[] serialNumbers = new String[switchCount];
		String[] userIds= new String[switchCount];
		String[] createDates = new String[switchCount];
		String[] labels = new String[switchCount];
		String[][] preferredPaths = new String[switchCount][];
		try {
			server.getBulkSwitchData(serverSwitches,names,serialNumbers,userIds,createDates,labels,preferredPaths);
		} catch (Exception e) {
			System.out.println ("rsAppletManager: Communication failure with server during init5");
			return;
		}
		for(int i=0;i<serverSwitches.length;i++) { //for each switch
			rsClientSwitch thisSwitch = new rsClientSwitch(pprcApplet,serverSwitches[i],names[i],serialNumbers[i],
					userIds[i],createDates[i],labels[i],preferredPaths[i]);
			pprcApplet.switches.put(names[i],thisSwitch);
		}
		
		/****************************************************************************************************
		 * Create Hosts and retrieve data
		 ****************************************************************************************************/
		rsSkelHostObject[] serverHosts = new rsSkelHostObject[hostCount];
		String[] hostNames = new String[hostCount];
		try {
			server.getBulkHostData(serverHosts,hostNames);
		} catch (Exception e) {
			System.out.println ("rsAppletManager: Communication failure with server during init6");
			return;
		}
		for(int i=0;i<serverHosts.length;i++) {
			String[] hostVolumes = null;
			try {
				hostVolumes = serverHosts[i].getVolumeList();
				rsClientHost thisHost = new rsClientHost(pprcApplet,hostVolumes);
				pprcApplet.hosts.put(hostNames[i],thisHost);
			} catch (Exception ex) {
				System.out.println("rsAppletManager: Communication failure with server during init7");
			}
		}
		
		System.out.println ("rsAppletManager: Data download complete");
		return;
	}

	//
	// retrieve adapters for selected pcu
	//
	public Vector getSystemAdapters(String pcuName,String descriptions)
	{
		if(pprcApplet.serverChanged) { //disconnected from server
			return null;
		}
		
		//get client pcu
		rsClientPhysicalControlUnit cpcu = pprcApplet.pControlUnits.get(pcuName);
		if(cpcu == null) {return null;}
		
		//get server pcu
		rsSkelPhysicalControlUnit spcu = cpcu.getPhysicalControlUnit();
		int adapterCount = 0;
		
		//get adapters
		try {
			adapterCount = spcu.getNumberOfInterfaces();
		} catch (Exception e) {
			System.out.println("rsAppletManager: Communication failure with server during adapter1");
			return null;
		}
		String[] uids = new String[adapterCount];
		int[] portNumbers = new int[adapterCount];
		String[] systemNames = new String[adapterCount];
		String[] serverStringData = new String[5*adapterCount]; //five strings per adapter
		int[] serverIntegerData1 = new int[adapterCount];
		int[] serverIntegerData2 = new int[adapterCount];
		String[][] objectIdentifiers = new String[adapterCount][];

		try { //retrieve adapter data
			spcu.getBulkData(uids,portNumbers,systemNames,serverStringData,serverIntegerData1,
					serverIntegerData2,objectIdentifiers);
		} catch (Exception e) {
			System.out.println("rsAppletManager: Communication failure with server during adapter2");
			return null;
		}
		
		//create client adapter objects
		Vector adapters = new Vector(uids.length);
		for(int i=0;i<uids.length;i++) {
			//create client adapter
			if(objectIdentifiers[i] != null)
			{ adapters.addElement (new rsClientAdapter(pprcApplet,uids[i],systemNames[i],portNumbers[i],
					serverIntegerData1[i],serverIntegerData2[i],serverStringData[i*5],serverStringData[i*5+1],
					serverStringData[i*5+2],serverStringData[i*5+3],serverStringData[i*5+4],
					objectIdentifiers[i],descriptions)); }
		}
		
		return adapters;
	}
	
	//
	// retrieve tasks from server
	//
	public Vector getTasks ()
	{
		if(pprcApplet.serverChanged) {return new Vector(0);}
		
		Vector ret_value = new Vector(20,10);
		Hashtable groups = new Hashtable();
		int taskCount = 0;
		int displayOrderCounter = 0;
		
		try {
			taskCount = taskManager.getNumberOfTasks();
		} catch (Exception e) {
			System.out.println("rsAppletManager: Communication failure with server during task1");
		}
		
		rsSkelTask tasks[] = new rsSkelTask[taskCount]; //task references
		int ids[] = new int[3*taskCount];
		int intInfo[] = new int[5*taskCount];
		String stringInfo[] = new String[3*taskCount]; //type,description,info
		int groupIds[] = new int[taskCount];
		int groupCount = 0;
		
		//get bulk data from Task Manager
		taskManager.getBulkTaskData(tasks,ids,stringInfo,intInfo);
		
		//create client tasks
		for(int i=0;i<tasks.length;i++) { //for each task
			rsSkelTask task = tasks[i]; //server task
			String type = stringInfo[3*i]; //get type
			String description = stringInfo[3*i+1]; //get description
			String info = stringInfo[3*i+2]; //get task_info_string
			int status = intInfo[5*i+1]; //get status
			int group_status = intInfo[5*i+2]; //get group status
			int task_id = ids[3*i]; //get task_id
			
			if(ids[3*i] == -1) { //non super task
				ret_value.addElement(new rsTaskVisualItem(pprcApplet,task,type,description,status,
						displayOrderCounter,task_id,group_status,info));
			} else { //super task
				//search for super task in Vector
				int searchCounter = 0;
				for(searchCounter=0;searchCounter < groupCount;searchCounter++) {
					if(ids[3*i] == groupIds[searchCounter]) {
						break;
					}
				}
				
				//create visual item for this task
				rsTaskVisualItem visualItem = new rsTaskVisualItem(pprcApplet,task,type,description,status,
						displayOrderCounter,task_id,group_status,info);
				
				if(searchCounter < groupCount) { //found super task
					((rsTaskVisualItem)groups.get(Integer.toString(task_id))).addMemberVisualTask(visualItem);
					//members of an existing group do not advance the display order
					continue;
				} else { //not found - create best visual item and add to Hashtable and Vector
					groupIds[groupCount] = ids[3*i];
					
					try {
						String[] superSuperTaskInfo = tasks[i].getSuperSuperTaskInformation();
						String superSuperTaskDescription = superSuperTaskInfo[0];
						String superSuperTaskInfoString = superSuperTaskInfo[1];
						
						//get super-super-task status
						int superSuperTaskStatus = taskManager.getGroupStatus(groupIds[groupCount]);
						
						//create super task visual item
						rsTaskVisualItem superVisualItem = new rsTaskVisualItem(pprcApplet,superSuperTaskDescription,
								superSuperTaskInfoString,superSuperTaskStatus,displayOrderCounter,groupIds[groupCount]);
						
						//place super task in vector
						ret_value.addElement(superVisualItem);
						
						//add super task to hashtable
						groups.put(Integer.toString(groupIds[groupCount]),superVisualItem);
					
						//add task to super task
						superVisualItem.addMemberVisualTask(visualItem);
						groupCount++;
					} catch (Exception e) {
						System.out.println("rsAppletManager: Communication failure with server during task2");
						return new Vector(0);
					}
				}		
			}
			displayOrderCounter++;
		}
		return ret_value;
	}
	
	public rsSkelTaskManager getTaskManager()
	{
		return taskManager;
	}
	
	public int getIdentification ()
	{
		return clientIdentification;
	}
	
	public void generateReport (String fileName)
	{
		if(server == null) {return;}
		
		try {
			server.generateReport(fileName);
		} catch (Exception e) {
			System.out.println("rsAppletManager: Communication failure with server during report");
		}
		
		return;
	}

}
