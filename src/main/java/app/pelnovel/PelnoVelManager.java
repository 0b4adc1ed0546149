/*
 * Wraps the DRM controller obtained from PelnoVelFactory. It drives device initialization and
 * activation, secure peer sessions, deactivation and session-guard cookie building, and keeps a
 * shared instance in a static slot. Initialization and activation are asynchronous: a one-shot
 * controller listener is registered before the controller call. Its result goes to
 * handleInitializationResult or handleActivationResult, which update state under the instance lock
 * and post the caller's listener through TaskRunner. Successful initialization registers two local
 * broadcast receivers: status events can trigger deactivateDevice, and secure-session events
 * update the stored status codes and notify weakly held SecureSessionListeners when a success flag
 * flips. initialize must succeed before activateDevice, and shutdown unregisters the receivers,
 * closes the session and resets cached state.
 */
package app.pelnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.solvolia.pelnovel.api.base.PelnoVelController;
import com.solvolia.pelnovel.api.base.PelnoVelOnActivationListener;
import com.solvolia.pelnovel.api.base.PelnoVelOnInitializationListener;
import com.solvolia.pelnovel.api.generic.PelnoVelFactory;
import com.solvolia.pelnovel.api.generic.PelnoVelStatus;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSessionStatus;
import com.solvolia.pelnovel.util.PelnoVelSecurityServices;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.AppContext;
import app.activation.ActivationStateCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Most instance state is guarded by this object's monitor; the session-listener map has its own
 * monitor, and the setters for the activation callback, deactivation listener and test-certificate
 * flag assign without locking. Java monitors are reentrant, so shutdown and deactivateDevice can
 * call closeSecureSession while already holding the lock.
 */
public class PelnoVelManager {
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";
    /**
     * Values of activationMode. Zero, its initial value and the one shutdown restores, means no
     * activation outcome has been recorded, and setActivationCallback keeps its callback only in
     * that state.
     */
    public static final int STATE_ACTIVATED = 1;
    public static final int STATE_PENDING = 2;

    /**
     * Both are zero, so status comparisons behave the same whichever of the two is used.
     */
    private static final int NO_ERROR_CODE = 0;
    private static final int NO_STATUS_CODE = 0;
    /**
     * 0x80000000 is Integer.MIN_VALUE. As the initial and post-close value of the two session
     * status fields it can never equal zero, so an unset status reads as not successful.
     */
    private static final int UNSET_STATUS_MIN = 0x80000000;
    private static final int UNSET_PROXIMITY_MIN = 0x80000000;
    /**
     * Cookie prefixes recognized by buildSessionGuardCookie; the trailing space is part of the
     * match, and a cookie with the simulated prefix gets a device-id reply instead of challenge
     * handling.
     */
    private static final String PREFIX_UPPER = "CISCO-PELNOVEL ";
    private static final String PREFIX_SIMULATED = "CISCO-PELNOVEL-SIM ";
    private static final String LOG_TAG = "PelnoVel";
    /**
     * Keys read from the params map passed to activateDevice; the auth type decides whether
     * PASSWORD_KEY or TOKEN_KEY supplies the secret.
     */
    public static final String USERNAME_KEY = "activation_username";
    public static final String PASSWORD_KEY = "activation_password";
    public static final String TOKEN_KEY = "activation_token";
    public static final String REASON_KEY = "activation_authentication_reason";
    public static final String TYPE_KEY = "activation activation_type";
    public static final String DEVICE_NAME_KEY = "activation_device_name";
    public static final String AUTH_TYPE_KEY = "activation_authentication_type";
    /**
     * Told true or false by activateDevice once the outcome is known; setActivationCallback fires
     * and drops it straight away when the mode is already decided.
     */
    ActivationStateCallback activationCallback = null;
    /**
     * Shared instance slot; nothing in this class fills it except setInstance.
     */
    private static PelnoVelManager instance = null;
    private int activationMode;

    public static void setInstance(PelnoVelManager instance) {
        PelnoVelManager.instance = instance;
    }

    private boolean initialized = false;
    private boolean activated = false;
    /**
     * Controller status of the last initialization result, replayed by initialize when it is
     * called again after success.
     */
    private int initStatus = 0;

    private int secureSessionStatus = UNSET_STATUS_MIN;
    private int proximityStatus = UNSET_PROXIMITY_MIN;

    /**
     * Recorded by openSecureSession and reset to 0 and an empty string by closeSecureSession.
     */
    private int peerPort = 0;
    private String peerIp = null;

    /**
     * Lazy caches: getDeviceId fills deviceId only while activated, and getUniqueDeviceId fills
     * uniqueDeviceId once initialized. deactivateDevice clears deviceId and shutdown clears both,
     * so they are fetched again afterwards.
     */
    private String deviceId = null;
    private String uniqueDeviceId = null;
    /**
     * Status and extended error of the last controller activation result; reset to (0, 0) by
     * deactivateDevice and shutdown.
     */
    private Pair<Integer, Integer> lastResult = new Pair<>(0, 0);
    /**
     * The open session. Incoming session broadcasts are applied only when their session object
     * equals this one.
     */
    private PelnoVelSecureSession secureSession = null;

    private DeactivationListener deactivationListener = null;
    /**
     * When set, getCertificate returns the embedded CERTIFICATE_PEM instead of asking the
     * controller.
     */
    private boolean useTestCertificate = false;

    private final PelnoVelController drmController;
    /**
     * Used as a set with null values. WeakHashMap holds its keys weakly, so a listener nothing
     * else references can be collected and stop receiving callbacks; callers keep their own
     * reference.
     */
    private final Map<SecureSessionListener, Object> sessionListeners;

    /**
     * A non-null configuration map is handed to the controller with the application context; a
     * failure there is logged and swallowed, so construction still succeeds.
     */
    public PelnoVelManager(HashMap<String, String> configuration) {
        drmController = PelnoVelFactory.getInstance().getPelnoVelController();
        sessionListeners = new WeakHashMap<>();

        Logger.debugMessage(LOG_TAG, "PelnoVel: " + drmController.getDrmVersion());

        if (configuration != null) {
            try {
                drmController.setConfiguration(AppContext.getContext(), configuration);
            } catch (Exception e) {
                Logger.warningMessage(LOG_TAG, "failed to set configuration: error: " + e.getMessage());
                Logger.ignoreException(e);
            }
        }
    }

    /**
     * Decodes standard Base64 and writes each byte as two lower-case hex digits; e.g. "AQI="
     * decodes to bytes 1 and 2 and gives "0102". Null or empty input gives an empty string.
     */
    public static String base64ToHex(String base64in) {
        String hex = "";

        if (!TextUtils.isEmpty(base64in)) {
            byte[] dec = Base64.decode(base64in, Base64.DEFAULT);

            StringBuilder decbytes = new StringBuilder();
            for (byte b : dec) {
                // %02x on a Byte formats negative values as unsigned, so byte -1 becomes "ff".
                decbytes.append(String.format("%02x", b));
            }

            hex = decbytes.toString();
        }

        return hex;
    }

    /**
     * Returns whatever setInstance stored last, or null before its first call; the slot is a plain
     * static field with no synchronization.
     */
    public static PelnoVelManager getInstance() {
        return PelnoVelManager.instance;
    }

    /**
     * FAIL_PELNOVEL carries a non-zero controller result or the local -10 status; the other three
     * come from the checks in activateDevice before the controller is asked, and are reported with
     * status and extended error 0.
     */
    public enum ActivationFailReason {
        FAIL_PELNOVEL, FAIL_PELNOVEL_NEED_CONNECTION, FAIL_OTHER_NOT_INITIALIZED, FAIL_OTHER_SILENT_LOGIN_FAILED
    }

    /**
     * The first flag is true when the secure-session status is zero; the second receives the
     * proximity success flag, so true means the proximity status is zero.
     */
    public interface SecureSessionListener {
        void onSessionStateChanged(boolean isSecureSession, boolean isOutOfHomeOfNetwork);
    }

    public interface DeactivationListener {
        void onDeactivated();
    }

    /**
     * errorCode is the controller's initialization status, -10 for a local initDrm failure, or the
     * stored status when initialize replays a success.
     */
    public interface InitializationListener {
        void onInitialized(boolean isSuccess, int errorCode);
    }

    /**
     * Success gets (0, 0) for an already activated device and the controller's values otherwise;
     * failure gets (0, 0) from the activateDevice pre-checks, -10 for local errors, or the
     * controller's values.
     */
    public interface ActivationListener {
        void onActivationSuccess(int activateStatus, int activateExtendedError);

        void onActivationFailure(ActivationFailReason reason, int activateStatus, int activateExtendedError);
    }
    /**
     * Runs on the controller's activation callback, or directly with -10, -10 when activateDevice
     * cannot start the attempt. Under the lock, success sets activated and STATE_ACTIVATED,
     * failure sets STATE_PENDING, and both store the status pair in lastResult. The caller's
     * listener is then reached through TaskRunner, with FAIL_PELNOVEL on failure;
     * activationCallback is not notified here.
     */
    private void handleActivationResult(final boolean isSuccess, final int activateStatus, final int activateExtendedError, final ActivationListener listener) {
        // Clears the one-shot controller listener so a later activation result is not routed to
        // this attempt's listener.
        drmController.setOnActivationListener(null);

        Logger.debugMessage(LOG_TAG, "handleActivateDeviceResult: isActivated: "
                + isSuccess + ", activationStatus: "
                + activateStatus + ", extendedStatus: " + activateExtendedError);

        synchronized (this) {
            activated = isSuccess;
            activationMode = isSuccess ? STATE_ACTIVATED : STATE_PENDING;
            lastResult = new Pair<>(activateStatus, activateExtendedError);
        }

        if (listener != null) {
            // The listener is invoked through TaskRunner.post rather than directly, the same way
            // every ActivationListener and InitializationListener result in this class is
            // delivered.
            TaskRunner.post(new TaskRunner.Task() {
                @Override
                public void execute() {
                    if (isSuccess) {
                        listener.onActivationSuccess(activateStatus, activateExtendedError);
                    } else {
                        listener.onActivationFailure(ActivationFailReason.FAIL_PELNOVEL, activateStatus, activateExtendedError);
                    }
                }
            });
        }
    }

    /**
     * Stores the initialization outcome and status under the lock, subscribes the two receivers to
     * local broadcasts on success, and posts the listener in both the success and failure cases.
     */
    private void handleInitializationResult(final boolean isSuccess, final int initStatus, final InitializationListener listener) {
        drmController.setOnInitializationListener(null);

        Logger.debugMessage(LOG_TAG, "handleInitializationResult: isInitialized: "
                + isSuccess + ", initializationStatus: " + initStatus);

        synchronized (this) {
            initialized = isSuccess;
            this.initStatus = initStatus;
        }

        if (isSuccess) {
            // Both filters share one action and differ only in category, so each receiver is aimed
            // at one kind of notification.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());

            IntentFilter statusFilter = new IntentFilter("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
            statusFilter.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_STATUS");
            broadcastManager.registerReceiver(statusReceiver, statusFilter);

            IntentFilter sessionFilter = new IntentFilter("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
            sessionFilter.addCategory("com.solvolia.pelnovel.security.category.PELNOVEL_CATEGORY_SECURE_SESSION_STATUS");
            broadcastManager.registerReceiver(secureSessionReceiver, sessionFilter);
        }

        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                if (listener != null) {
                    listener.onInitialized(isSuccess, initStatus);
                }
            }
        });
    }

    /**
     * Reads the session and status objects from the intent extras and, when the session is the one
     * currently stored, saves the new codes and compares success flags before and after. Listeners
     * hear about it only when either flag flips.
     */
    private void handleSecureSessionEvent(final Intent intent) {
        PelnoVelSecureSession secureSessionObj = (PelnoVelSecureSession) intent
                .getSerializableExtra("pelnovelSecureSessionObj");

        PelnoVelSecureSessionStatus secureSessionStatusObj = (PelnoVelSecureSessionStatus)
                intent.getSerializableExtra("pelnovelSecureSessionStatus");

        int secureSessionStatusCode = secureSessionStatusObj.getSecureSessionStatus();
        int proximityStatusCode = secureSessionStatusObj.getProximityStatus();

        Logger.debugMessage(LOG_TAG, "handlePelnoVelSecureSessionEvent: " + intent.getAction().toString()
                + ", secureSessionStatus: " + secureSessionStatusCode
                + ", proximityStatus: " + proximityStatusCode);

        synchronized (this) {
            // Broadcasts whose session does not equal the stored one are ignored, including every
            // broadcast while no session is stored, so events for a session closed or replaced
            // earlier change nothing.
            if ((secureSession != null) && (secureSession.equals(secureSessionObj))) {
                int prevSecureSessionStatus = secureSessionStatus;
                int prevProximityStatus = proximityStatus;

                secureSessionStatus = secureSessionStatusCode;
                proximityStatus = proximityStatusCode;

                // Previous flags come from the stored codes, so the unset value Integer.MIN_VALUE
                // counts as not successful.
                boolean prevSecure = (prevSecureSessionStatus == NO_STATUS_CODE);
                boolean prevProximity = (prevProximityStatus == NO_STATUS_CODE);

                boolean secureSuccess = (secureSessionStatusCode == NO_ERROR_CODE);
                boolean proximitySuccess = (proximityStatusCode == NO_ERROR_CODE);

                // E.g. stored codes unset, new secure status 0 and proximity -3: the secure flag
                // flips from false to true, so listeners get (true, false); a second identical
                // event flips nothing and notifies nobody.
                boolean isDifferentState = (secureSuccess != prevSecure)
                        || (proximitySuccess != prevProximity);

                if (isDifferentState) {
                    // Listeners run synchronously while this object's monitor and the map's
                    // monitor are both held; a listener must not add or remove listeners during
                    // the callback, since the key set is being iterated.
                    synchronized (sessionListeners) {
                        Set<SecureSessionListener> keys = sessionListeners.keySet();
                        for (SecureSessionListener listener : keys) {
                            listener.onSessionStateChanged(secureSuccess, proximitySuccess);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the status object from the intent and deactivates the device when its code equals
     * deactivatedStatus; any other code is only logged.
     */
    private void handleStatusEvent(final Intent intent) {
        PelnoVelStatus status = (PelnoVelStatus) intent
                .getSerializableExtra("pelnovelStatusObj");

        Logger.debugMessage(LOG_TAG, "handlePelnoVelStatusEvent: "
                + intent.getAction().toString()
                + ", status code: "
                + status.getStatusCode()
                + ", status payload: "
                + status.getStatusPayload());

        final int deactivatedStatus = -35651576;
        if (status.getStatusCode() == deactivatedStatus) {
            deactivateDevice();
        }
    }

    /**
     * Replaces any current session: closeSecureSession runs first, resetting status to unset and
     * notifying listeners if it was successful. Then a new session is created for the peer and
     * opened asynchronously, with its result arriving later through secureSessionReceiver and
     * handleSecureSessionEvent.
     */
    public void openSecureSession(String ip, final int peerPort) {
        // Close the secure session if it exists
        closeSecureSession();

        Logger.debugMessage(LOG_TAG, "open secure session: ip: " + ip + ", port: " + peerPort);

        synchronized (this) {
            this.peerIp = ip;
            this.peerPort = peerPort;

            secureSession = PelnoVelFactory.getInstance().createPelnoVelSecureSession();
            secureSession.setPeerIP(peerIp);
            secureSession.setPeerPort(peerPort);

            try {
                // A failure to start opening is swallowed; the new session stays stored with unset
                // status, so dispatchSessionState reports (false, false).
                secureSession.openAsync();
            } catch (Exception e) {
                Logger.ignoreException(e);
            }
        }
    }

    /**
     * Adding the same listener twice keeps one entry. The new listener is not told the current
     * state; dispatchSessionState provides that.
     */
    public void addSessionListener(SecureSessionListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.put(listener, null);
        }
    }

    public void removeSessionListener(SecureSessionListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * Single listener, replaced by each call; deactivateDevice calls it while holding this
     * object's monitor.
     */
    public void setDeactivationListener(DeactivationListener listener) {
        deactivationListener = listener;
    }

    public void setUseTestCertificate(boolean useTestCertificate) {
        this.useTestCertificate = useTestCertificate;
    }

    /**
     * Registered by handleInitializationResult and removed by shutdown; passes secure-session
     * intents on to handleSecureSessionEvent.
     */
    private final BroadcastReceiver secureSessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debugMessage(PelnoVelManager.LOG_TAG, "mPelnoVelSecureSessionReceiver: "
                    + "action: " + intent.getAction().toString()
                    + ", categories: " + intent.getCategories().toString());

            // The category is checked again because an intent carrying no category at all still
            // matches a filter with the right action.
            if (!intent.getCategories().contains("com.solvolia.pelnovel.security.category.PELNOVEL_CATEGORY_SECURE_SESSION_STATUS")) {
                return;
            }

            // When this delivery is the initial copy of a sticky broadcast, the sticky intent is
            // removed before it is handled.
            if (isInitialStickyBroadcast()) {
                context.removeStickyBroadcast(intent);
            }

            handleSecureSessionEvent(intent);
        }
    };

    /**
     * Same shape as secureSessionReceiver, for the status category, forwarding to
     * handleStatusEvent.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debugMessage(PelnoVelManager.LOG_TAG, "mPelnoVelStatusReceiver: " + "action: "
                    + intent.getAction().toString()
                    + ", categories: "
                    + intent.getCategories().toString());

            if (!intent.getCategories().contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_STATUS")) {
                return;
            }

            if (isInitialStickyBroadcast()) {
                context.removeStickyBroadcast(intent);
            }

            handleStatusEvent(intent);
        }
    };

    /**
     * Unregisters both receivers, closes the session and clears activation and device-id state.
     * initStatus, the listeners and the test flag are left as they are, and initialize can be
     * called again afterwards because initialized is now false.
     */
    public void shutdown() {
        Logger.debugMessage(LOG_TAG, "shutdown");

        synchronized (this) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
            broadcastManager.unregisterReceiver(secureSessionReceiver);
            broadcastManager.unregisterReceiver(statusReceiver);

            closeSecureSession();

            initialized = false;
            activated = false;
            activationMode = 0;
            lastResult = new Pair<>(0, 0);
            uniqueDeviceId = null;
            deviceId = null;

            // Detaching both controller listeners before shutting the DRM down keeps a result that
            // arrives afterwards from reaching the handlers.
            drmController.setOnInitializationListener(null);
            drmController.setOnActivationListener(null);
            drmController.shutDownDrm(AppContext.getContext());
        }
    }

    /**
     * Checks run in a fixed order under the lock, each ending the call with a posted listener
     * result: not initialized, connection required, already activated, then missing params. Only
     * when all pass is a controller activation started, and its result arrives through
     * handleActivationResult.
     */
    public void activateDevice(Map<String, Object> params, final ActivationListener listener) {
        // Only the keys are logged, the values may hold credentials
        Logger.debugMessage(LOG_TAG, "activateDevice: params: "
                + ((params == null) ? "none" : params.keySet().toString()));

        synchronized (this) {
            if (!initialized) {
                if (listener != null) {
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            listener.onActivationFailure(ActivationFailReason.FAIL_OTHER_NOT_INITIALIZED, 0, 0);
                        }
                    });
                }
                return;
            }

            if (drmController.isConnectionRequired()) {
                if (listener != null) {
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            listener.onActivationFailure(ActivationFailReason.FAIL_PELNOVEL_NEED_CONNECTION, 0, 0);
                        }
                    });
                }
                return;
            }

            // An already activated device short-circuits with success (0, 0) and tells
            // activationCallback true, without touching the controller or lastResult.
            if (drmController.isDeviceActivated()) {
                activated = true;
                activationMode = STATE_ACTIVATED;
                if (this.activationCallback != null) {
                    this.activationCallback.onActivationState(true);
                }
                if (listener != null) {
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            listener.onActivationSuccess(0, 0);
                        }
                    });
                }
                return;
            }
            // From here the outcome is pending: activationCallback hears false and nothing further
            // from this attempt.
            activationMode = STATE_PENDING;
            if (this.activationCallback != null) {
                this.activationCallback.onActivationState(false);
            }

            // A null params map means no credentials were supplied, reported as
            // FAIL_OTHER_SILENT_LOGIN_FAILED; the mode stays STATE_PENDING.
            if (params == null) {
                if (listener != null) {
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            listener.onActivationFailure(ActivationFailReason.FAIL_OTHER_SILENT_LOGIN_FAILED, 0, 0);
                        }
                    });
                }
                return;
            }

            // Registered before the controller call so its result has somewhere to go; a status
            // equal to NO_ERROR_CODE counts as success.
            drmController.setOnActivationListener(new PelnoVelOnActivationListener() {
                @Override
                public void onActivationResult(int activateStatus, int activateExtendedError) {
                    boolean isActivated = (activateStatus == NO_ERROR_CODE);
                    handleActivationResult(isActivated, activateStatus, activateExtendedError, listener);
                }
            });

            String authTypeString = (String) params.get(AUTH_TYPE_KEY);
            if (authTypeString != null) {
                // The auth type is parsed as a base-10 integer; 0 takes the secret from
                // PASSWORD_KEY and any other value from TOKEN_KEY, e.g. "1" reads the token.
                int authType = Integer.parseInt(authTypeString, 10);
                String username = (String) params.get(USERNAME_KEY);
                String token = (String) ((authType == 0) ? params.get(PASSWORD_KEY) : params.get(TOKEN_KEY));
                String deviceName = (String) params.get(DEVICE_NAME_KEY);
                // Values must have the cast types: strings under the string keys, and the
                // controller's reason and type enums under REASON_KEY and TYPE_KEY; missing keys
                // pass null to the controller.
                PelnoVelController.PelnoVelActivationReason activationReason = (PelnoVelController.PelnoVelActivationReason) params.get(REASON_KEY);
                PelnoVelController.PelnoVelActivationType activationType = (PelnoVelController.PelnoVelActivationType) params.get(TYPE_KEY);
                try {
                    drmController.activateDevice(authType, username, token, activationReason, deviceName, activationType);
                } catch (Exception e) {
                    Logger.warningMessage(LOG_TAG, "failed to activate device: error: " + e.getMessage());
                    Logger.ignoreException(e);
                    // -10, -10 is the local status for a failure before the controller produced a
                    // result; it goes through handleActivationResult so the controller listener is
                    // cleared and the state recorded.
                    handleActivationResult(false, -10, -10, listener);
                }
            } else {
                // Without an auth type there are no credentials to send, so the attempt fails.
                handleActivationResult(false, -10, -10, listener);
            }
        }
    }

    /**
     * When the mode is already decided, the callback fires at once with true for STATE_ACTIVATED
     * or false for STATE_PENDING and is then dropped; with mode 0 it is kept for activateDevice to
     * call.
     */
    public void setActivationCallback(ActivationStateCallback activationCallback) {
        this.activationCallback = activationCallback;
        if (this.activationMode == STATE_ACTIVATED) {
            if (this.activationCallback != null) {
                this.activationCallback.onActivationState(true);
                this.activationCallback = null;
            }
        } else if (this.activationMode == STATE_PENDING) {
            if (this.activationCallback != null) {
                this.activationCallback.onActivationState(false);
                this.activationCallback = null;
            }
        }
    }

    /**
     * Clears the peer, resets both status codes to unset and closes any stored session. Listeners
     * get (false, false) when either flag was successful before; e.g. codes 0 and 5 make
     * prevSecure true, so they are notified, while two unset codes notify nobody.
     */
    public void closeSecureSession() {
        Logger.debugMessage(LOG_TAG, "close secure session");

        synchronized (this) {
            peerIp = "";
            peerPort = 0;

            // Computed before the reset, which makes both codes unset.
            boolean prevSecure = (secureSessionStatus == NO_ERROR_CODE);
            boolean prevProximity = (proximityStatus == NO_ERROR_CODE);

            secureSessionStatus = UNSET_STATUS_MIN;
            proximityStatus = UNSET_PROXIMITY_MIN;

            if (secureSession != null) {
                // The field is nulled before close so that broadcasts from the old session fail
                // the equality check in handleSecureSessionEvent.
                PelnoVelSecureSession temp = secureSession;
                secureSession = null;
                try {
                    temp.close();
                } catch (Exception e) {
                    Logger.ignoreException(e);
                }
            }

            boolean isDifferentState = prevSecure || prevProximity;

            if (isDifferentState) {
                synchronized (sessionListeners) {
                    Set<SecureSessionListener> keys = sessionListeners.keySet();
                    for (SecureSessionListener listener : keys) {
                        listener.onSessionStateChanged(false, false);
                    }
                }
            }
        }
    }

    /**
     * Closes the session, clears activation and the cached device id, and sets STATE_PENDING. It
     * asks the controller to deactivate when the controller reports activation, then notifies the
     * deactivation listener. handleStatusEvent also reaches it.
     */
    public void deactivateDevice() {
        Logger.debugMessage(LOG_TAG, "deactivateDevice");

        synchronized (this) {
            closeSecureSession();

            activated = false;
            activationMode = STATE_PENDING;
            lastResult = new Pair<>(0, 0);
            deviceId = null;

            // A controller deactivation failure is only logged; local state is still cleared and
            // the listener still notified.
            if (drmController.isDeviceActivated()) {
                try {
                    drmController.deactivateDevice();
                } catch (Exception e) {
                    Logger.warningMessage(LOG_TAG, "failed to deactivate device: error: " + e.getMessage());
                    Logger.ignoreException(e);
                }
            }

            if (deactivationListener != null) {
                deactivationListener.onDeactivated();
            }
        }
    }

    /**
     * Returns the embedded PEM when useTestCertificate is set; otherwise it returns the
     * controller's certificate bytes decoded as UTF-8. Reflection errors, including a missing
     * method, propagate to the caller.
     */
    public String getCertificate() throws Exception {
        String encodedCert;
        if (useTestCertificate) {
            encodedCert = CERTIFICATE_PEM;
        } else {
            // getMethod looks up a public no-argument method by this name on the controller's
            // runtime class.
            Method method = drmController.getClass().getMethod("getPELNOVELCertificate");

            byte[] invokeResult = (byte[]) method.invoke(drmController);

            encodedCert = new String(invokeResult, "UTF-8");
        }

        return encodedCert;
    }

    /**
     * Empty while not activated; otherwise the controller's device id, cached until
     * deactivateDevice or shutdown clears it. An empty controller answer is not kept and is
     * requested again on the next call.
     */
    public String getDeviceId() {
        synchronized (this) {
            if (!activated) {
                return "";
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = drmController.getDeviceID();
            }

            return deviceId;
        }
    }

    public boolean isActivated() {
        synchronized (this) {
            return activated;
        }
    }

    public boolean isInitialized() {
        synchronized (this) {
            return initialized;
        }
    }

    public PelnoVelSecureSession getSecureSession() {
        synchronized (this) {
            return secureSession;
        }
    }

    /**
     * Pushes the current flags to one listener synchronously under the lock, e.g. right after
     * addSessionListener; with no open session both codes are unset and it receives (false,
     * false). The listener must not be null.
     */
    public void dispatchSessionState(final SecureSessionListener listener) {
        synchronized (this) {
            boolean secureSuccess = (secureSessionStatus == NO_ERROR_CODE);
            boolean proximitySuccess = (proximityStatus == NO_ERROR_CODE);
            listener.onSessionStateChanged(secureSuccess, proximitySuccess);
        }
    }

    /**
     * Builds the reply cookie for a session-guard challenge. Simulated-prefix cookies get the
     * device id. Cookies with the upper- or lower-case prefix have their ch and chCookie pairs
     * extracted, ch is turned into parameters by PelnoVelSecurityServices, and the reply carries
     * chCookie followed by those parameters. Any other input, a missing pair or an exception
     * yields null.
     */
    public String buildSessionGuardCookie(String originalCookie) {
        // The device id part is empty when the device is not activated, since getDeviceId returns
        // an empty string then.
        if (originalCookie.startsWith(PREFIX_SIMULATED)) {
            return PREFIX_SIMULATED + "drmDeviceId=" + getDeviceId();
        }

        String prefix = PREFIX_UPPER;

        boolean isLower = originalCookie.startsWith("cisco_pelnovel ");
        boolean isUpper = originalCookie.startsWith(PREFIX_UPPER);

        // Nullable
        String cookie = null;
        String ch = null;
        String chCookie = null;

        // The reply keeps the prefix case of the input cookie.
        if (isLower || isUpper) {
            try {
                if (isLower) {
                    prefix = "cisco_pelnovel ";
                }

                // All spaces are removed before splitting, so quoted values lose inner spaces;
                // e.g. "CISCO-PELNOVEL ch=\"a\", chCookie=\"b\"" gives pairs ch="a" and chCookie="b".
                String temp = originalCookie.substring(prefix.length())
                        .replace(" ", "");

                String[] pairList = temp.split(",");
                for (String pair : pairList) {
                    // Pairs are matched by name once spaces are gone, and the value has its double
                    // quotes stripped; a later duplicate pair overrides an earlier one.
                    if (pair.startsWith("ch=")) {
                        ch = pair.split("=")[1].replace("\"", "");
                    } else if (pair.startsWith("chCookie=")) {
                        chCookie = pair.split("=")[1].replace("\"", "");
                    }
                }

                // Both values must be present; otherwise cookie stays null and is returned as is.
                if ((ch != null) && (chCookie != null)) {
                    String parameters = PelnoVelSecurityServices.getSessionGuardParameters(ch);

                    // The parameters string must be a JSON object; each entry becomes key="value"
                    // in the map's iteration order.
                    Map<String, String> attributes = JsonMapper.getObjectMapper().readValue(parameters, Map.class);

                    StringBuilder sb = new StringBuilder();
                    sb.append(prefix);
                    sb.append("chCookie=\"").append(chCookie).append("\",");

                    Set<Map.Entry<String, String>> entrySet = attributes.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        sb.append(entry.getKey())
                                .append("=\"")
                                .append(entry.getValue())
                                .append("\",");
                    }
                    // Drops the comma after the last pair; e.g. chCookie "b" and parameters
                    // {"k":"v"} give the prefix followed by chCookie="b",k="v".
                    sb.deleteCharAt(sb.length() - 1);

                    cookie = sb.toString();
                }
            } catch (Exception e) {
                // Any failure in parsing or parameter lookup leaves cookie null, so callers see
                // the same result as for an unrecognized cookie.
                Logger.ignoreException(e);
            }
        }

        return cookie;
    }

    /**
     * Depends on initialization rather than activation: empty before initialize succeeds, then the
     * controller's identifier, cached until shutdown clears it.
     */
    public String getUniqueDeviceId() {
        synchronized (this) {
            if (!initialized) {
                return "";
            }

            if (TextUtils.isEmpty(uniqueDeviceId)) {
                uniqueDeviceId = drmController.getUniqueDeviceIdentifier();
            }

            return uniqueDeviceId;
        }
    }

    public String getDrmVersion() {
        return drmController.getDrmVersion();
    }

    /**
     * Repeated calls after success replay the stored result through TaskRunner without touching
     * the controller. Otherwise a one-shot listener is registered before initDrm, and the outcome
     * arrives through handleInitializationResult, which also registers the broadcast receivers.
     */
    public void initialize(final InitializationListener listener) {
        Logger.debugMessage(LOG_TAG, "initialize");

        synchronized (this) {
            if (initialized) {
                final boolean isInitialized = initialized;
                final int initStatus = this.initStatus;
                TaskRunner.post(new TaskRunner.Task() {
                    @Override
                    public void execute() {
                        if (listener != null) {
                            listener.onInitialized(isInitialized, initStatus);
                        }
                    }
                });
                return;
            }

            drmController.setOnInitializationListener(new PelnoVelOnInitializationListener() {
                @Override
                public void onInitializationResult(int statusCode) {
                    // 2114978302 is accepted as a successful initialization as well
                    boolean isInitialized = (statusCode == NO_ERROR_CODE)
                            || (statusCode == 2114978302);
                    handleInitializationResult(isInitialized, statusCode, listener);
                }
            });

            try {
                drmController.initDrm(AppContext.getContext());
            } catch (Exception e) {
                Logger.warningMessage(LOG_TAG, "failed to initialize PELNOVEL: error: " + e.getMessage());
                Logger.ignoreException(e);
                // A synchronous initDrm failure is reported as status -10 through the same path,
                // which clears the controller listener and posts the failure.
                handleInitializationResult(false, -10, listener);
            }
        }
    }

    /**
     * Maps known result codes to fixed names; e.g. -35651580 gives "NUM_OF_DEVICES_EXCEEDED".
     */
    public static String errorCodeToString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "OK";

            case -3:
                return "GENERAL_ERROR";

            case -35651570:
                return "DRM_SERVER_ERROR";

            case -35651562:
                return "DEVICE_SUSPENDED";

            case -34668532:
                return "USER_ALREADY_ACTIVATED";

            case -35651582:
                return "WRONG_USERNAME_OR_SECURITY_PARAMETER";

            case -35651581:
                return "DEVICE_PROBLEM";

            case -35651580:
                return "NUM_OF_DEVICES_EXCEEDED";

            case -35651579:
                return "INTERNAL_ERROR";

            case -35651578:
                return "COMMUNICATION_ERROR";

            case -35651577:
                return "THIRD_PARTY_SERVER_ERROR";

            case -41942841:
                return "3RDPARTY_SERVER_HTTP_ERROR";

            case -35651558:
                return "SGW_SERVICE_NOT_AVAILABLE";

            case -35651557:
                return "SGW_CONNECTION_TIMED_OUT";

            case -35651556:
                return "SGW_HTTP_ERROR";

            case -35651555:
                return "SGW_FAILURE";
        }

        // Every code without a case, including deactivatedStatus from handleStatusEvent and the
        // local -10, falls through to this name.
        return "UNKNOW_ERROR";
    }

    static {
        // Gives LOWER_TAG the value "pelnovel"; a static initializer may assign a blank final that
        // is declared further down the class.
        LOWER_TAG = "pelnoVel".toLowerCase();
    }

    private static final String LEGACY_PREFIX_LOWER = "cisco_pelnovel ";
    public static final String LOWER_TAG;

    /**
     * PEM text returned by getCertificate when useTestCertificate is set; the controller is not
     * consulted in that case.
     */
    private static final String CERTIFICATE_PEM = "-----BEGIN CERTIFICATE-----\nMIIFajCCA1KgAwIBAgIJAMJw5Z4y2mRXMA0GCSqGSIb3DQEBCwUAMBcxFTATBgNV\nBAMMDFZHRFJNIE1vYmlsZTAeFw0xODA1MTcwOTMxNDdaFw0yMzA2MTAwOTMxNDda\nMBcxFTATBgNVBAMMDFZHRFJNIE1vYmlsZTCCAiIwDQYJKoZIhvcNAQEBBQADggIP\nADCCAgoCggIBAM66aLvjabWFPr64dxOtNKjltlqMnfH+ituqjAvhi0jFGKIOAPez\nr2N/tz4YGk8YI7Pbun1WIPUdk/yRrW1+W/zjER99BRrLx3v/Hn0mgI/GHB03q5sv\nBMFvBojXHOgjPPYNb0j6Qy09VZDnmy3TBaShLQnUgxDkIKTd3y8mYI2ZmhGpmQtm\nqSZhzf4JBXv8Ax26EdlDUqAZVyfKGeaeKQyt42aiBIggSXIDPGiOwn//n+Bpwn3k\nDKsxtJV5Xtqyio5n0Iq7d3FxyXaZvyBSTwI8tdZQ99kMD+A2DsvGrr+fo3aNW6PQ\niPO9L0Ub46DO1S734XvVppAEWwwisybzRzx0Ew7GjQie69f07LqL+u+r+CeK/bJT\naEojywuBbGiwgGLLyJKKTHwouQlD/X3zcIgKagcqJ8DXwHHKOmLJiv3eg6w5wDal\nZO13h9VIADLOOqL2RF6ZP8UxjBY5RXpeOdTFw7KtWuRRJIupzNgSzuG6HT3qRHnK\nWmWomR0fD1wKBUMQByn7NoBsiPvIevqFrVo7tOkVAfErkQDjKScFldkkmqwnvBDW\nN7cU6NZoVaezdE2JN/1oZw7cB0d5BaIcA0QgZ/TBLgXaidsbflk6srnYEBgSNs59\nYAcZ3Hy1Qz1yB5Z14AaJRFerTjlXCJEqYuAqLdAywTuF6QZ2z7LLqfxfAgMBAAGj\ngbgwgbUwHQYDVR0OBBYEFMAw3nCmBjjme3PRhuNFlVvI7gxrMB8GA1UdIwQYMBaA\nFMAw3nCmBjjme3PRhuNFlVvI7gxrMAkGA1UdEwQCMAAwCwYDVR0PBAQDAgWgMC0G\nA1UdEQQmMCSCCWxvY2FsaG9zdIIJMTI3LjAuMC4xggM6OjGCB2ZlODA6OjEwLAYJ\nYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMA0GCSqG\nSIb3DQEBCwUAA4ICAQBWhcYEz10biYRgf2LV1X0Dh4JZH+RAvw2cDMyNhhUKXqQ/\nF6nnug0roK9VYax3D/xCQzJc6oVNdhoQrVuhdym1APqHCEM0V0XnZIRneF/MewTm\nC2G1tOCpnULlEgyiePP8w6mx+hfe4PN/1FhRPX25f9uJb/HAA9yog1RUDAwOgH+7\nIcuMYCVVa8PlpJVwgBqa7eVc2oMXnKorlgjPAcedD7Sc7BK1gyBKNftb5E1lYm7a\nZQc0Qnfs4jxLagxbNHEyX5N0yJgQ+X5hygnCm8nf9X/cE9j+XlSXdYYldKYDQCRc\ncS2U1TLFiE+dI8uprI4zQXxzEXwxV4taWE7wTJ3EB+b8U3r/y+WUMuDE3scOMNj6\nLBCssmJl/glXDRFl79Q29YBNqank/CWQMHNqudWfdJh8t5CxG/Mh+OWRmjJDTpAy\nfQ1i4hvFVaNjwnx63ZL4YmtdpcnkXiu6y0sL8zOHe+tDQQfLSDrodRPzdWIN5CVM\njTU6VaoeYvLpNtZAcY98WOSFR5qHtygVlNWXgLeu2TtvUGLN+hCl5f3RTmaZuhOj\n1VwDHRGy1xMetqEpwW61ZvqQz33EYjUUkRFmEna81ilPcmv3RjsuNAcFAWBb9610\nSDHgQ+C8E929E/BW8tPBkStdqyEBYT9eRhclGzBnaOPPq8XOX0LNeFgyxrsnLg==\n-----END CERTIFICATE-----";
}
