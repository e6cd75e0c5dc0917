package renroZo;

class rsAppletStatusQueue {
	static final int QUEUE_SIZE = 1000;
	private String taskQueue[][] = new String[QUEUE_SIZE][];
	private int entries;
	private int first;
	private int last;
	
	private boolean noMessage;
	private boolean shutdown;
	private boolean reinitialize;
	private boolean refreshServer;
	private boolean refresh;
	private boolean refreshTasks;
	
	public rsAppletStatusQueue ()
	{
		//initialize queue
		clearQueue();
		
		//initialize global message reception flags
		refreshTasks = false;
		refresh = false;
		refreshServer = false;
		reinitialize = false;
		shutdown = false;
		noMessage = true;
	}
	
	private void clearQueue ()
	{
		last=0;
		first=0;
		entries=0;

		for(int i=0;i<QUEUE_SIZE;i++) {
			taskQueue[i] = null;
		}
		return;
	}
				
	//notifies reader that there is a message
	private void notifyReader () 
	{
		if(noMessage) {
			noMessage = false;
			notify ();
		}
	}
	
	public synchronized void enqueue (int messageType, String message[])
	{		
		//check for shutdown status
		if(shutdown) {
			return;
		}
		
		//check for shutdown message
		if(messageType == 6) {
			System.out.println("rsAppletStatusQueue: Shutdown message received - queue flushed");
			shutdown = true;
			refreshTasks = false;
			refresh = false;
			refreshServer = false;
			reinitialize = false;
			
			//empty queue
			clearQueue ();
			
			//notify reader of message
			notifyReader();
			return;
		} else {
			//not shutdown
		}
		
		//check for refresh server status
		if(refreshServer) {
			return;
		}
		
		//check for refresh server message
		if(messageType == 5) {
			System.out.println("rsAppletStatusQueue: Refresh server message received - queue flushed");
			refreshServer = true;
			
			//set other flags to false and empty queue
			refreshTasks = false;
			refresh = false;
			reinitialize = false;
			clearQueue ();
			
			//notify reader of message
			notifyReader ();
			return;
		} else {
			//not refresh server
		}
		
		//check for reinitialize status
		if(reinitialize) {
			return;
		}
		
		//check for reinitialize message
		if(messageType == 3) {
			System.out.println("rsAppletStatusQueue: Reinitialize message received");
			reinitialize = true;
			
			//set other flags to false and empty queue
			refreshTasks = false;
			refresh = false;
			clearQueue ();
			
			//notify reader of message
			notifyReader ();
			return;
		} else {
			//not reinitialize
		}
		
		//check for refresh message
		if(messageType == 1) {
			//check for refresh reception
			if(refresh) {
				return;
			}
			System.out.println("rsAppletStatusQueue: Refresh message received");
			refresh = true;
			
			//notify reader of message
			notifyReader ();
			return;
		} else {
			//not refresh
		}
		
		//check for refresh tasks message
		if(messageType == 4) {
			//check for refresh tasks reception
			if(refreshTasks) {
				return;
			}
			System.out.println("rsAppletStatusQueue: Refresh tasks message received");
			refreshTasks = true;
			
			//notify reader of message
			notifyReader ();
			return;
		} else {
			//not refresh tasks
		}
		
		//check for general status message
		if(messageType == 2) {
			//check whether queue is full
			if(entries == QUEUE_SIZE) {
				System.out.println("rsAppletStatusQueue: Status Queue is full");
				reinitialize = true;
				refreshServer = false;
				refresh = false;
				clearQueue ();
				System.out.println("rsAppletStatusQueue: Queue cleared and reinitialize set");
				notifyReader ();

			} else { //enqueue item
				taskQueue[last] = new String[2];
				taskQueue[last][0] = message[0];
				taskQueue[last][1] = message[1];
				last = (last + 1) % (QUEUE_SIZE);
				entries++;
				
				//notify reader of message
				notifyReader ();
			}
			
		} else {
			//not change notification
			System.out.println("rsAppletStatusQueue: Invalid message "+messageType+" received and ignored");
		}	
	}
	
	//
	// dequeue next entry or reinitialize request
	//
	public synchronized int dequeue (String message[])
	{
		//check for shutdown status
		if(shutdown) {
			return 6;
		}
		
		//check for refresh server status
		if(refreshServer) {
			return 5;
		}
		
		//wait for message
		while (noMessage) {
			try {
				wait ();
			} catch (Exception e) {};
		}
		
		//check for reinitialize status
		if(reinitialize) {
			reinitialize = false;
			noMessage = true;
			return 3;
		}
		
		//check for refresh status
		if(refresh) {
			refresh = false;
			if(!refreshTasks && (entries == 0)) {
				noMessage = true;
			}
			return 1;
		}
		
		//check for refresh tasks status
		if(refreshTasks) {
			refreshTasks = false;
			if(entries == 0) {
				noMessage = true;
			}
			return 4;
		}
		
		//remove status queue entry from queue
		if(entries > 0) {
			message[0] = taskQueue[first][0];
			message[1] = taskQueue[first][1];
			taskQueue[first] = null;
			first = (first + 1) % (QUEUE_SIZE);
			entries--;
			
			//check for empty queue
			if(entries == 0) {
				noMessage = true;
			}
		} else {
			//for no-op message generated as result of reinitialize
			noMessage = true;
			return 0;
		}
		
		return 2;
	}
	
}
