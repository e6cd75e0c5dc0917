// Stand-in for a browser's applet runtime (not rebuilt): hands the applet its parameters through an AppletStub,
// calls init and start, and stop and destroy on exit.
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;

/**
 * rsAppletHost Server=HOST [AppletServerPort=PORT] [AppletStatusPort=PORT]
 */
public class rsAppletHost implements AppletStub
{
    private Properties parameters = new Properties();

    static
    {
        //the applet is an AWT panel, which refuses to exist where there is no display unless told otherwise
        System.setProperty("java.awt.headless", "false");
    }

    /**
     * Starts renroZo.rsPprcApplet with the NAME=VALUE parameters
     */
    public static Applet start(String[] args) throws Exception
    {
        rsAppletHost host = new rsAppletHost();
        for (String arg : args) host.parameters.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        Applet applet = (Applet) Class.forName("renroZo.rsPprcApplet").getDeclaredConstructor().newInstance();
        applet.setStub(host);
        applet.init();
        applet.start();
        return applet;
    }

    public static void main(String[] args) throws Exception
    {
        final Applet applet = start(args);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            applet.stop();
            applet.destroy();
        }));
        //runs until standard input ends or the process is stopped
        while (System.in.read() != -1) {}
        System.exit(0);
    }

    public String getParameter(String name) { return parameters.getProperty(name); }
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) {}
}//end class rsAppletHost
