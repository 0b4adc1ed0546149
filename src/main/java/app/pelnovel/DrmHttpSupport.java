package app.pelnovel;

import android.text.TextUtils;

import com.cisco.veop.sf_sdk.utils.HttpUrlConnectionStack;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.ObjectPool;
import com.cisco.veop.sf_sdk.utils.ObjectUtils;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import e.a.a.b.events.HttpClientCore;
import e.a.a.b.events.HttpClientCore.ConnectionFactory;
import e.a.a.b.events.HttpClientCore.HttpConnection;
import e.a.a.b.events.HttpClientCore.HttpRequest;
import e.a.a.b.events.HttpClientCore.HttpStatusException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class DrmHttpSupport {
  /** Provides a simple mechanism to handle 401 status codes for a single URL connection. */
  public static class AuthRetryConnection extends HttpUrlConnectionStack.ConnectionTask {
    private static final int MAX_RETRIES = 1;
    private int retryCount = 0;
    private String authHeader = null;

    public static boolean isUnauthorized(Exception e) {
      return e instanceof HttpStatusException
          && ((HttpStatusException)e).statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    @Override
    protected HttpURLConnection openConnection(HttpRequest request) throws IOException {
      HttpURLConnection urlConnection = super.openConnection(request);
      if (authHeader != null) {
        urlConnection.setRequestProperty("Authorization", authHeader);
      }
      return urlConnection;
    }

    @Override
    protected void readResponseHeaders(HttpRequest request, HttpURLConnection urlConnection,
                                       int[] statusLine, Map<String, String> headers) throws IOException {
      IOException exception = null;
      try {
        super.readResponseHeaders(request, urlConnection, statusLine, headers);
      } catch (IOException e) {
        exception = e;
      }

      final AuthRetryConnectionFactory authRetryControllerFactory = (AuthRetryConnectionFactory)provider;
      // The controller is told about a failure only once a retry has begun, so it can free the
      // controlling slot and wake waiting connections.
      if (exception != null) {
        // Notify the controller.
        if (retryCount > 0) {
          authRetryControllerFactory.onConnectionFailed(this);
        }

        throw exception;
      }

      switch (statusLine[0]) {
      case HttpURLConnection.HTTP_UNAUTHORIZED:
        // Either reruns the request with credentials another connection just got, or becomes the
        // controlling connection and fetches them itself.
        if (authRetryControllerFactory.claimConnection(this)) {
          // Another connection was created and completed a full authentication cycle.
          // -- retry with the new parameters immediately.
          execute(request);
        } else {
          if (retryCount < DrmHttpSupport.AuthRetryConnection.MAX_RETRIES) {
            if (retryCount == 0) {
              // Only notify the controller about the first attempt -- after that, the authentication cycle
              // is already in progress.
              authRetryControllerFactory.onAuthRequired(this);
            }

            ++retryCount;

            // Notify the controller.
            authRetryControllerFactory.onAuthAttempt(this);

            // Retry authentication ourselves.
            retryWithAuth(request, statusLine, headers);
          } else {
            authRetryControllerFactory.onAuthFailed(this);
          }
        }
        break;

      default:
        // A response that is not 401 after a retry completes the auth cycle and wakes waiting
        // connections.
        if (retryCount > 0) {
          authRetryControllerFactory.onConnectionDone(this);
        }

        break;
      }
    }

    @Override
    public void reset() {
      super.reset();
      resetAuth();
    }

    protected void retryWithAuth(HttpRequest request, int[] res, Map<String, String> headers) {
      String challenge = HttpClientCore.getHeaderValue("WWW-Authenticate", headers);
      // The Authorization header is rebuilt from the WWW-Authenticate challenge and sent on the
      // next openConnection.
      authHeader = PelnoVelManager.getInstance().buildSessionGuardCookie(challenge);
      execute(request);
    }

    protected void resetAuth() {
      retryCount = 0;
      authHeader = null;
    }
  }

  /** Connection factory for the application. */
  public static class AuthRetryConnectionFactory implements ConnectionFactory {
    private boolean authPending = false;
    private Object lastAuthState = null;
    private Object activeConnection = null;
    private SSLSocketFactory sslSocketFactory = null;
    private HostnameVerifier hostnameVerifier = null;
    private AuthRetryListener listener = null;

    /** Synchronization object used exclusively by this class. */
    private final Object lock = new Object();

    /** Connection pool. */
    private final ObjectPool<AuthRetryConnection> connectionPool = new ObjectPool<AuthRetryConnection>(10, 100, AuthRetryConnection.class);

    /**
     * Allows one auth cycle at a time. Other connections block until the cycle ends and then retry
     * only if lastAuthState changed, which happens only on success. The wait has no timeout and no
     * loop, so a spurious wakeup also returns.
     */
    private boolean claimConnection(AuthRetryConnection c) {
      synchronized (lock) {
        final Object previousAuthState = lastAuthState;
        if (activeConnection != c) {
          // We did not start the authentication cycle.
          if (activeConnection != null) {
            // Wait for the current authentication cycle to conclude.
            // A 'notifyAll' call should come from the thread where this cycle is conducted.
            // Upon success or failure, the controlling connection is reset to 'null'; on success
            // 'authPending' is set to "true" and the auth state is updated.
            try { lock.wait(); } catch (Exception e) { Logger.ignoreException(e); }
            return !ObjectUtils.equals(previousAuthState, lastAuthState);
          } else {
            // No cycle in progress - assign this connection as the controlling connection.
            activeConnection = c;
            // A new controlling connection returns false, so it runs the auth cycle itself.
            authPending = false;
            return authPending;
          }
        }

        // The controlling connection seeing another 401 gets authPending, which is false unless a
        // cycle already finished successfully.
        return authPending;
      }
    }

    private void onConnectionFailed(AuthRetryConnection c) {
      final AuthRetryListener listener = this.listener;
      if (listener != null) {
        listener.onConnectionError();
      }

      synchronized (lock) {
        if (activeConnection == c) {
          activeConnection = null;
        }

        lock.notifyAll();
      }
    }

    private void onAuthAttempt(AuthRetryConnection c) {
      final AuthRetryListener listener = this.listener;
      if (listener != null) {
        listener.onAuthStarted();
      }
    }

    private void onAuthFailed(AuthRetryConnection c) {
      final AuthRetryListener listener = this.listener;
      if (listener != null) {
        listener.onAuthExhausted();
      }

      synchronized (lock) {
        if (activeConnection == c) {
          activeConnection = null;
        }

        lock.notifyAll();
      }
    }

    private void onAuthRequired(AuthRetryConnection c) {
      final AuthRetryListener listener = this.listener;
      if (listener != null) {
        listener.onAuthRetry();
      }
    }

    private void onConnectionDone(AuthRetryConnection c) {
      final AuthRetryListener listener = this.listener;
      if (listener != null) {
        listener.onAuthSuccess();
      }

      synchronized (lock) {
        if (activeConnection == c) {
          activeConnection = null;
          authPending = true;
          // The timestamp string only serves as a changed state that waiting connections compare
          // against.
          lastAuthState = "" + TimeProvider.getInstance().getCurrentTimeMillis();
        }

        lock.notifyAll();
      }
    }

    @Override
    public HttpConnection createConnection() {
      // Every pooled connection is given this factory as provider; readResponseHeaders casts the
      // provider to this type.
      AuthRetryConnection c = connectionPool.acquire();
      c.setProvider(this);
      c.setSslSocketFactory(sslSocketFactory);
      c.setHostnameVerifier(hostnameVerifier);
      return c;
    }

    @Override
    public boolean canHandle(HttpRequest request) {
      // Only plain http and https URLs are handled.
      return !TextUtils.isEmpty(request.url) && (request.url.startsWith("http://") || request.url.startsWith("https://"));
    }

    @Override
    public void releaseConnection(HttpConnection connection) {
      if (connection instanceof AuthRetryConnection) {
        AuthRetryConnection c = (AuthRetryConnection)connection;
        c.reset();
        connectionPool.release(c);
      }
    }

    public void clearPool() {
      connectionPool.clear();
    }

    /** Set the listener for this factory. */
    public void setListener(AuthRetryListener listener) {
      this.listener = listener;
    }

    /** Set the hostname verifier for connections created using this factory. */
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
      this.hostnameVerifier = hostnameVerifier;
    }

    /** Set the socket factory for connections created using this factory. */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
      this.sslSocketFactory = sslSocketFactory;
    }
  }

  /** Listener for events from the background authorization system. */
  public interface AuthRetryListener {
    void onAuthSuccess();
    void onAuthStarted();
    void onAuthRetry();
    void onConnectionError();
    void onAuthExhausted();
  };
}
