/*
 * Keeps the per-component version numbers and names, the client and server type codes, and the
 * combined version string. getVersion reads one number back out of such a string by its position.
 */
package renroZo;

import java.util.StringTokenizer;

public class rsVersion
{
   public static final String VERSION_BASE_ID = "IBM2105 Copy Services";

   /**
    * These constants are indices 0 to 7 into VERSION_NUMBERS and VERSION_NUMBERS_NAMES, and
    * getVersion rejects any index at or above VERSION_NUMBERS_MAX.
    */
   public static final int VERSION_TASK = 0;
   public static final int VERSION_SERVER = 1;
   public static final int VERSION_CLIENT = 2;
   public static final int VERSION_CLI = 3;
   public static final int VERSION_APPLET = 4;
   public static final int VERSION_CPSSDD = 5;
   public static final int VERSION_RESERVED7 = 6;
   public static final int VERSION_RESERVED8 = 7;
   public static final int VERSION_NUMBERS_MAX = 8;
   public static final int VERSION_NUMBERS_MASK = 0xFF;
   public static final int[] VERSION_NUMBERS = {100, 100, 102, 100, 100, 100, 100, 100};

   public static final String[] VERSION_NUMBERS_NAMES = {"Task","Server","Shark","CLI","Applet","cpssdd","reserved7","reserved8"};

   public static final int VERSION_SLEEP_TIME = 900;
   
   /**
    * Client type codes sit in bits 8 to 15: masking with CLIENT_TYPE_MASK and shifting right by
    * CLIENT_TYPE_SHFT gives the CLIENT_TYPE_NAMES index, so 2 << 8 = 512 maps to 2, "Applet Status
    * Runner".
    */
   public static final int CLIENT_TYPE_APPLET = 0;
   public static final int CLIENT_TYPE_APPLET_SERVER = 1 << 8;
   public static final int CLIENT_TYPE_APPLET_STATUS = 2 << 8;
   public static final int CLIENT_TYPE_MASK = 0xFF00;
   public static final int CLIENT_TYPE_SHFT = 8;
   public static final int CLIENT_TYPE_MAX = 3;
   public static final String[] CLIENT_TYPE_NAMES = {"Applet","Applet Server Runner","Applet Status Runner"};

   /**
    * Same layout as the client codes: 1 << 8 = 256 masks and shifts to 1, "Backup".
    */
   public static final int SERVER_TYPE_PRIMARY = 0;
   public static final int SERVER_TYPE_BACKUP = 1 << 8;
   public static final int SERVER_TYPE_MASK = 0xFF00;
   public static final int SERVER_TYPE_SHFT = 8;
   public static final int SERVER_TYPE_MAX = 2;
   public static final String[] SERVER_TYPE_NAMES = {"Primary","Backup"};

   public static final int CUR_VER_MAX_DELTA = 1;
   /**
    * Built when the class is initialized and gives "100.100.102.100.100.100.100.100".
    */
   public static final String CUR_VER_NUM = 
       "" + VERSION_NUMBERS[VERSION_TASK]
       + "." + VERSION_NUMBERS[VERSION_SERVER]
       + "." + VERSION_NUMBERS[VERSION_CLIENT]
       + "." + VERSION_NUMBERS[VERSION_CLI]
       + "." + VERSION_NUMBERS[VERSION_APPLET]
       + "." + VERSION_NUMBERS[VERSION_CPSSDD]
       + "." + VERSION_NUMBERS[VERSION_RESERVED7]
       + "." + VERSION_NUMBERS[VERSION_RESERVED8];



   public static final int getVersion(String versionString, int index) 
   {
      // Any leading words also count as tokens; for CUR_VER_NUM, index 2 skips two tokens and
      // returns 102.
      StringTokenizer tokens = new StringTokenizer(versionString, " .\n");
      int version = -1;
      String number;

      if ((index < 0) || (index >= VERSION_NUMBERS_MAX))
      {
         System.out.println("rsVersion: Specified version index number out of range");
         return version;
      }

      try
      {
         // nextToken throws when there are too few tokens, and the catch below turns that into -1.
         for (int i = 0; i < index; ++i) tokens.nextToken();

         number = tokens.nextToken();
      }
      catch (Exception e)
      {
         System.out.println("rsVersion: Version string does not contain enough version numbers");
         return version;
      }

      try
      {
         // A token that is not a number makes this return -1, the same value used for the other
         // errors.
         version = Integer.parseInt(number);
      }
      catch (Exception e)
      {
         System.out.println("rsVersion: Cannot convert version number in version string to an integer");
         version = -1;
      }

      return version;
   }

}
