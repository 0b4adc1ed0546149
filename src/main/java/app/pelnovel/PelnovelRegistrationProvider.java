/*
 * Ties the PelnoVel manager into the activation lifecycle of its base class. onSetup initializes
 * the manager and, only when that succeeds, starts activation with null params and info. activate
 * passes its params to activateDevice and reports success or failure, with the status code, to the
 * given ActivationInfo. deactivate hands off to deactivateDevice.
 */
package app.pelnovel;

import com.cisco.veop.sf_sdk.utils.Logger;

import app.listeners.AppBase;
import app.media.client.core.registration.callback.ActivationInfo;
import e.a.a.b.events.ActivatableBase;

import java.util.Map;

public class PelnovelRegistrationProvider extends ActivatableBase {
  private static final String TAG = "PelnoVelRegistration";

  public PelnovelRegistrationProvider(AppBase app) {
    super(app);
  }

  @Override
  protected void onSetup() {
    PelnoVelManager pelnovelManager = PelnoVelManager.getInstance();
    pelnovelManager.initialize(new PelnoVelManager.InitializationListener() {
      @Override
      public void onInitialized(boolean success, int statusCode) {
        if (success) {
          startActivation(null, null);
        }
      }
    });
  }

  @Override
  protected void activate(final Map<String, Object> params, final ActivationInfo ai) {
    PelnoVelManager.getInstance().activateDevice(params, new PelnoVelManager.ActivationListener() {
      @Override
      public void onActivationSuccess(int statusCode, int statusPayload) {
        Logger.debugMessage(TAG, "onActivationSuccess: " + statusCode + ", " + statusPayload);
        // The same params map given to activate is passed back along with the status code; the
        // payload is only logged.
        ai.notifySuccess(params, statusCode);
      }

      @Override
      public void onActivationFailure(PelnoVelManager.ActivationFailReason reason, int statusCode, int statusPayload) {
        Logger.debugMessage(TAG, "onActivationFail: " + reason.name() + ", " + statusCode + ", " + statusPayload);
        ai.notifyFailure(params, reason, statusCode);
      }
    });
  }

  @Override
  protected void deactivate() {
    PelnoVelManager.getInstance().deactivateDevice();
  }
}
