// Stand-in for the vendor ORB class that rsWebServerThread selects and casts to: the GlassFish ORB, unchanged.
package com.ibm.CORBA.iiop;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl
{
    static
    {
        // the GlassFish ORB's management layer needs this on Java 17
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    }
}
