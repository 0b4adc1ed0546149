/*
 * Runs as a bound Android service that answers one request type on behalf of other clients. A
 * client binds, gets the binder of a single Messenger, and sends MSG_GET_EXTRA_CHECK_STAT with a
 * "params" byte array in the message Bundle. The handler has native code validate those bytes,
 * runs the native check, then passes the two-byte shared value and the check status to native
 * code. Native code builds the reply bytes, which go back under the same "params" key to the
 * sender's replyTo Messenger. The shared buffer is allocated in onCreate, so it exists before any
 * message can be handled.
 */
package com.solvolia.pelnovel.impl.generic;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.solvolia.pelnovel.impl.debug.PelnoVelDebug;

import java.lang.ref.WeakReference;

public class PELNOVELHelperService extends Service {

    /**
     * Command to ask from the service in case of a third party request for an extra check
     */
    public static final int MSG_GET_EXTRA_CHECK_STAT = 120;
    /**
     * Declared before the static block, so it is already set when a library load failure is logged
     * there.
     */
    private static final String TAG = PELNOVELHelperService.class.getSimpleName();

static {
	try {
		// Every native method of this class depends on this load; a failure is only logged, so any
		// later native call fails at the point it is made.
		System.loadLibrary("vgc");
	} catch ( UnsatisfiedLinkError e ) {
		PelnoVelDebug.logE(TAG, "The call to loadLibrary failed with UnsatisfiedLinkError. "+e.getMessage());
	}
}

    /**
     * Two-byte buffer, allocated in onCreate, written only through setSharedValue and read after
     * the check to build the reply.
     */
    private byte[] sharedVal;
    /**
     * Target we publish for clients to send messages to ServiceHandler.
     */
    private final Messenger messenger = new Messenger(new ServiceHandler(this));

    /**
     * Static and holding only a weak reference, so messages still queued in the handler do not
     * keep a destroyed service from being garbage collected.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<PELNOVELHelperService> service;
        private ServiceHandler(PELNOVELHelperService service) {
            this.service = new WeakReference<PELNOVELHelperService>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_EXTRA_CHECK_STAT:
                    PelnoVelDebug.log(TAG,"got msg request for extra check status first validate");
                    // If the service has been collected, the request is dropped with an error log
                    // and the client gets no reply.
                    if(service.get()!=null){
                        Bundle b = msg.getData();
                        if(b!=null) {
                            byte[] params = b.getByteArray("params");
                            // A missing array and a failed native validation both skip the check,
                            // and in both cases no reply message is sent.
                            if(params!=null && service.get().callValidateParamsAndSetSharedVal(params)) {
                                PelnoVelDebug.log(TAG, "got valid msg params from caller so run check and reply");
                                Messenger replyMessenger = msg.replyTo;
                                Bundle bundle = new Bundle();
                                int status = service.get().callcheck();
                                PelnoVelDebug.log(TAG,"Status returned from native is: "+status);
                                // The shared value is read after the check has run, and the status
                                // is narrowed to a byte, which keeps only its low 8 bits, so a
                                // status of 257 arrives as 1.
                                params = service.get().getSharedVal();
                                // Native layer builds the reply from the shared value and the check status
                                params = service.get().callGetPipeParams(params, (byte)status);
                                bundle.putByteArray("params", params);
                                // The reply reuses the request code, so the client can match it to
                                // its request.
                                Message replyMsg = Message.obtain(null, MSG_GET_EXTRA_CHECK_STAT);
                                replyMsg.setData(bundle);
                                try {
                                    replyMessenger.send(replyMsg);
                                } catch (Exception e) {
                                    PelnoVelDebug.logE(TAG,"Cannot send reply back to client");
                                }
                            } else
                                PelnoVelDebug.logE(TAG,"Caller params could not get validate");
                        } else
                            PelnoVelDebug.logE(TAG,"No caller params");
                    } else
                        PelnoVelDebug.logE(TAG,"Cannot check, caller service is null");
                    break;
                default:
                    // Any other message code goes to the default Handler handling and gets no
                    // reply.
                    super.handleMessage(msg);
            }
        }
    }

    private int callcheck() {
    	PelnoVelDebug.log(TAG,"Calling native check");
    	return natCheck();
    }

    private native int natCheck();

    public byte[] callGetPipeParams(byte[] params, byte status) {
        return  natGetCheckPipeParams(params, status);
    }

    private native byte[] natGetCheckPipeParams(byte[] params, byte status);

    public boolean callValidateParamsAndSetSharedVal(byte[] params) {
        return  natValidatePipeParamsAndSetSharedVal(params);
    }

    private native boolean natValidatePipeParamsAndSetSharedVal(byte[] params);

    /**
     * Returns the field itself, so a caller that changes the array changes the service's state.
     */
    public byte[] getSharedVal() {
        return sharedVal;
    }


    /**
     * When binding to the service, we return an interface to our messenger
     * for sending messages to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the binder of the same Messenger, so all clients share one handler,
        // running on the looper of the thread that constructed the service.
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
	    PelnoVelDebug.log(TAG,"Destroyed");
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
	    PelnoVelDebug.log(TAG,"Started");
        // Allocated before natOnStarted is called, so the buffer exists before the native start
        // hook runs.
        sharedVal = new byte[2];
        natOnStarted();
    }

    private native void natOnStarted();

    public void setSharedValue(byte[] val) {
	    // An array of any other length is ignored without error; a null array throws
	    // NullPointerException.
	    if(val.length==2) {
		    sharedVal[0] = val[0];
		    sharedVal[1] = val[1];
	    }
    }
}
