package renroZo;

//
// a request to the server that failed: 9 not connected, 6 lost on write, 5 lost on read,
// any other code a failure that the server reported
//
class rsServerException extends Exception
{
	static final long serialVersionUID = 0;
	
	public int exceptionCode;
	public int userExceptionCode;
	
	public rsServerException (int exceptionCode, int userExceptionCode, String failureReason)
	{
		super(failureReason);
		this.exceptionCode = exceptionCode;
		this.userExceptionCode = userExceptionCode;
	}
}
