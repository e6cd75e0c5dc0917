package renroZo;

/**
 * An applet's status link: what the server tells it goes into the applet's rsAppletStatusQueue,
 * which its status runner sends on.
 */
class rsAppletStatusImpl extends _rsAppletStatusImplBase
{
    private int identification;
    private rsAppletStatusQueue queue;

    public rsAppletStatusImpl(int identification, rsAppletStatusQueue queue)
    {
        this.identification = identification;
        this.queue = queue;
    }

    public int getIdentification()
    {
        return identification;
    }

    public void enqueue(int messageType)
    {
        queue.enqueue(messageType, null);
    }
}//end class rsAppletStatusImpl
