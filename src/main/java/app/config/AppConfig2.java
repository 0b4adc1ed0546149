/*
 * Holds fixed build settings as constants: a debug switch, app identity, environment, version,
 * boolean flags, string values, an age threshold and a build timestamp. Only buildDate is built
 * when the class loads.
 */
package app.config;

import java.util.Date;

/**
 * Final with only static members. The primitive and String values are compile-time constants, so
 * they are inlined into callers, and those callers must be recompiled to see a change.
 */
public final class AppConfig2 {
  public static final boolean DEBUG = false;
  public static final String appId = "com.sampletel.tv";
  public static final String environment = "production";
  public static final String productName = "product_sampletel";
  public static final int versionCode = 1050;
  public static final String versionName = "2.213.2/AC21.3.2/5956c6f4e5";
  public static final boolean FLAG_H = false;
  public static final boolean FLAG_I = false;
  public static final boolean FLAG_J = false;
  public static final String EMPTY_K = "";
  public static final String secretKey = "YOUR_SECRET_KEY_";
  public static final boolean FLAG_M = false;
  public static final boolean FLAG_N = false;
  public static final boolean FLAG_O = false;
  public static final boolean FLAG_P = true;
  public static final boolean FLAG_Q = false;
  public static final boolean FLAG_R = false;
  public static final boolean FLAG_S = false;
  public static final int minAge = 18;
  public static final String EMPTY_U = "";
  public static final String EMPTY_V = "";
  public static final boolean FLAG_W = true;
  public static final Date buildDate = new Date(1628546835658L);
}
