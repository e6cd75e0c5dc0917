/*
 * A client-side CORBA proxy for the rsRealControlUnit interface. Each remote method opens a
 * request named after its operation, writes its arguments in parameter order, and invokes the
 * request through the delegate held by ObjectImpl. If the operation returns a value, the method
 * then reads it from the reply. Every method loops so that a RemarshalException resends the whole
 * request, and a finally block gives each reply stream back to the ORB. Server-side application
 * exceptions are rethrown as MARSHAL carrying only their repository id. Java serialization stores
 * the object reference as a string and rebuilds the delegate from it when reading.
 */
package renroZo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

import renroZo.rsRealControlUnitPackage.rsRealControlUnitIntListHelper;

/**
 * Extends ObjectImpl for the delegate handling and implements rsRealControlUnit, so callers can
 * use an instance as if it were the remote object.
 */
public class _rsRealControlUnitStub extends ObjectImpl implements rsRealControlUnit {

   /**
    * Leaves the delegate unset, so one must be supplied through _set_delegate or readObject before
    * any remote method is called.
    */
   public _rsRealControlUnitStub() {
   }

   public _rsRealControlUnitStub(Delegate delegate) {
      // The delegate ties this proxy to one remote object and its ORB; every _request, _invoke and
      // _releaseReply below goes through it.
      this._set_delegate(delegate);
   }

   public String getSerialNumber() {
      while(true) {
         // Declared outside the try so the finally block can release whatever reply stream this
         // attempt got; it stays null if _invoke threw before returning one.
         InputStream $in = null;

         try {
            // The true argument marks the operation as expecting a response, so _invoke returns
            // the server's reply stream instead of treating the call as oneway.
            OutputStream $out = this._request("getSerialNumber", true);
            $in = this._invoke($out);
            // The result must be read here, before the finally block releases the stream that
            // holds it.
            String $result = $in.read_string();
            return $result;
         } catch (ApplicationException e) {
            // Holding the exception's stream lets the finally block release it; its body is never
            // read, so any fields of the server's user exception are lost.
            $in = e.getInputStream();
            String _id = e.getId();
            // The caller gets a MARSHAL whose message is the repository id of the server's
            // exception, and that id is the only detail passed on.
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // A RemarshalException means the ORB wants the request sent again; the loop sends it
            // again after finally releases this attempt's reply.
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public int getClusterNumber() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("getClusterNumber", true);
            $in = this._invoke($out);
            // An IDL long is 32 bits and maps to Java int, so read_long matches the declared
            // return type.
            int $result = $in.read_long();
            return $result;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public String getRCUHostAddr() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("getRCUHostAddr", true);
            $in = this._invoke($out);
            String $result = $in.read_string();
            return $result;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void scheduleTask(rsTask newTask) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("scheduleTask", true);
            // The task is written entirely by rsTaskHelper, so the helper's field order must match
            // what the server expects to read.
            rsTaskHelper.write($out, newTask);
            $in = this._invoke($out);
            // A void operation reads nothing from the reply; returning here still runs the finally
            // block, which releases the stream.
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void asynchronousMessage(int lssVOL, int frVOL, int xferRate, int operation) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("asynchronousMessage", true);
            // The four ints go on the wire as IDL longs in parameter order; swapping any two
            // writes, for example lssVOL and frVOL, would silently exchange those values at the
            // server.
            $out.write_long(lssVOL);
            $out.write_long(frVOL);
            $out.write_long(xferRate);
            $out.write_long(operation);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void queryPeer(int operation, int[] SQDataArray) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("queryPeer", true);
            $out.write_long(operation);
            // The array is written after the operation code by rsRealControlUnitIntListHelper,
            // following the parameter order of queryPeer.
            rsRealControlUnitIntListHelper.write($out, SQDataArray);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void queryIIR(int operation, int finalCode) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("queryIIR", true);
            // operation goes first and finalCode second; the server reads them positionally, not
            // by name.
            $out.write_long(operation);
            $out.write_long(finalCode);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void clearSuspend(int serial, int matchCount) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("clearSuspend", true);
            // serial and matchCount are both sent as IDL longs in this order, so reordering the
            // writes changes their meaning at the server.
            $out.write_long(serial);
            $out.write_long(matchCount);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public boolean pprcFeatureInstalled() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("pprcFeatureInstalled", true);
            $in = this._invoke($out);
            // The reply body holds a single IDL boolean, read as the feature flag.
            boolean $result = $in.read_boolean();
            return $result;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public boolean instantImageFeatureInstalled() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("instantImageFeatureInstalled", true);
            $in = this._invoke($out);
            boolean $result = $in.read_boolean();
            return $result;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void assignAttributes(int lcuPosition, rsLogicalControlUnit oLogicalControlUnit) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("assignAttributes", true);
            $out.write_long(lcuPosition);
            // lcuPosition is written before the logical control unit, which
            // rsLogicalControlUnitHelper then marshals in full.
            rsLogicalControlUnitHelper.write($out, oLogicalControlUnit);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void emailMessage(String machineName, String fileName) {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("emailMessage", true);
            // Both strings are written as IDL strings, machine name first and file name second.
            $out.write_string(machineName);
            $out.write_string(fileName);
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void heartBeat() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("heartBeat", true);
            // Sends a request with an empty body; returning normally means the server sent a
            // reply, while any failure escapes as an exception.
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void requestRefresh() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("requestRefresh", true);
            // Like heartBeat, this sends only the operation name and reads nothing back.
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   public void requestReset() {
      while(true) {
         InputStream $in = null;

         try {
            OutputStream $out = this._request("requestReset", true);
            // No arguments are sent; the server's reply is released unread in the finally block.
            $in = this._invoke($out);
            return;
         } catch (ApplicationException e) {
            $in = e.getInputStream();
            String _id = e.getId();
            throw new MARSHAL(_id);
         } catch (RemarshalException e) {
            // retry the request
         } finally {
            this._releaseReply($in);
         }
      }
   }

   /**
    * The only repository id this type reports through _ids.
    */
   private static String[] __ids = new String[]{"IDL:renroZo/rsRealControlUnit:1.0"};

   public String[] _ids() {
      // Returning a clone keeps callers from changing the shared static array that every instance
      // reports.
      return __ids.clone();
   }

   // Restores the delegate from the stringified object reference
   private void readObject(ObjectInputStream s) throws IOException {
      // Reads the string that writeObject stored with writeUTF, so the two methods must stay
      // paired.
      String str = s.readUTF();
      // ORB.init() with no arguments gives the singleton ORB, which is enough to turn the string
      // back into an object reference.
      org.omg.CORBA.Object obj = ORB.init().string_to_object(str);
      // The cast assumes string_to_object returns an ObjectImpl; adopting its delegate points this
      // instance at the same remote object.
      Delegate dlg = ((ObjectImpl)obj)._get_delegate();
      this._set_delegate(dlg);
   }

   // Serializes this stub as a stringified object reference
   private void writeObject(ObjectOutputStream s) throws IOException {
      // Encodes the reference behind this proxy as a string that another process can turn back
      // into a working stub.
      String str = ORB.init().object_to_string(this);
      // writeUTF refuses strings whose encoded form exceeds 65535 bytes, so an unusually long
      // reference string would make serialization fail with UTFDataFormatException.
      s.writeUTF(str);
   }
}
