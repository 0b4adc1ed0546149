/*
 * Turns a map of parameter values, keyed by the PELNOVEL_PARAM_* names, into a properties file
 * keyed by the matching property names. The file goes to external storage as config.props, or to
 * the app's private files directory as user.props. Both save methods delete any old file first and
 * then share writeConfigProps for the key translation and the write. Only the external-storage
 * save also records its success in a static flag on PelnoVelBaseService. A separate helper appends
 * messages to the path given by PelnoVelSecureLogger.
 */
package app.pelnovel;

import android.os.Environment;
import android.text.TextUtils;

import app.listeners.AppContext;
import com.cisco.veop.sf_sdk.utils.FileUtils;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.PropertiesUtils;
import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;
import com.solvolia.pelnovel.util.PelnoVelSecureLogger;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PelnovelConfig {


    /**
     * These names are the keys that callers must use in the map passed to the save methods; any
     * other key in that map is never read.
     */
    public static final String SGW_HOST_PARAM = "PELNOVEL_PARAM_SGW_HOST";
    public static final String SGW_PORT_PARAM = "PELNOVEL_PARAM_SGW_PORT";
    public static final String SGW_EDGE_HOST_PARAM = "PELNOVEL_PARAM_SGW_EDGE_HOST";
    public static final String SGW_EDGE_PORT_PARAM = "PELNOVEL_PARAM_SGW_EDGE_PORT";
    public static final String SGW_VOD_EDGE_HOST_PARAM = "PELNOVEL_PARAM_SGW_VOD_EDGE_HOST";
    public static final String SGW_VOD_EDGE_PORT_PARAM = "PELNOVEL_PARAM_SGW_VOD_EDGE_PORT";
    public static final String SGW_CONCURRENCY_HOST_PARAM = "PELNOVEL_PARAM_SGW_CONCURRENCY_HOST";
    public static final String SGW_CONCURRENCY_PORT_PARAM = "PELNOVEL_PARAM_SGW_CONCURRENCY_POST";
    public static final String SGW_CONNECTION_MONITOR_HOST_PARAM = "PELNOVEL_PARAM_SGW_CONNECTION_MONITOR_HOST";
    public static final String SGW_CONNECTION_MONITOR_PORT_PARAM = "PELNOVEL_PARAM_SGW_CONNECTION_MONITOR_PORT";
    public static final String SLOGGER_ENABLE_PARAM = "PELNOVEL_PARAM_SLOGGER_ENABLE";
    public static final String SLOGGER_FOLDER_PARAM = "PELNOVEL_PARAM_SLOGGER_FOLDER";
    public static final String SLOGGER_VERBOSITY_PARAM = "PELNOVEL_PARAM_SLOGGER_VERBOSITY";
    public static final String SLOGGER_STORAGE_LIMIT_PARAM = "PELNOVEL_PARAM_SLOGGER_STORAGE_LIMIT";
    public static final String SLOGGER_CRASH_LOG_PARAM = "PELNOVEL_PARAM_SLOGGER_CRASH_LOG";
    public static final String LOGGER_ENABLE_PARAM = "PELNOVEL_PARAM_LOGGER_ENABLE";
    public static final String LOGGER_VGCLOGPAL_PARAM = "PELNOVEL_PARAM_LOGGER_VGCLOGPAL";
    public static final String LOGGER_VGCLOGSEVERITIES_PARAM = "PELNOVEL_PARAM_LOGGER_VGCLOGSEVERITIES";
    public static final String LOGGER_VGKDRMTRACE_PARAM = "PELNOVEL_PARAM_LOGGER_VGKDRMTRACE";

    /**
     * PARAM_KEYS and PROPS_KEYS are parallel lists of 19 entries each, paired by index; for
     * example, index 2 maps SGW_EDGE_HOST_PARAM to "sa.pelnovel.edge.host". An addition or reorder
     * must change both lists at the same position, or values get written under the wrong property
     * name.
     */
    private static final List<String> PARAM_KEYS = Arrays.asList(
            SGW_HOST_PARAM,
            SGW_PORT_PARAM,
            SGW_EDGE_HOST_PARAM,
            SGW_EDGE_PORT_PARAM,
            SGW_VOD_EDGE_HOST_PARAM,
            SGW_VOD_EDGE_PORT_PARAM,
            SGW_CONCURRENCY_HOST_PARAM,
            SGW_CONCURRENCY_PORT_PARAM,
            SGW_CONNECTION_MONITOR_HOST_PARAM,
            SGW_CONNECTION_MONITOR_PORT_PARAM,
            SLOGGER_ENABLE_PARAM,
            SLOGGER_FOLDER_PARAM,
            SLOGGER_VERBOSITY_PARAM,
            SLOGGER_STORAGE_LIMIT_PARAM,
            SLOGGER_CRASH_LOG_PARAM,
            LOGGER_ENABLE_PARAM,
            LOGGER_VGCLOGPAL_PARAM,
            LOGGER_VGCLOGSEVERITIES_PARAM,
            LOGGER_VGKDRMTRACE_PARAM
    );

    private static final List<String> PROPS_KEYS = Arrays.asList(
            "sa.pelnovel.host",
            "sa.pelnovel.port",
            "sa.pelnovel.edge.host",
            "sa.pelnovel.edge.port",
            "sa.pelnovel.vod.edge.host",
            "sa.pelnovel.vod.edge.port",
            "sa.pelnovel.conc.host",
            "sa.pelnovel.conc.port",
            "ConnectionMonitor.URLtoPing",
            "ConnectionMonitor.PingURLPort",
            "Logger.spark.isEnabled",
            "Logger.spark.folder",
            "Logger.spark.threshold",
            "Logger.spark.storageLimit",
            "Logger.signal.isEnabled",
            "Logger.platlog.isEnabled",
            "VGConnect.log.pal",
            "VGConnect.log.severities",
            "vgk.drmTrace"
    );



    /**
     * The path comes from PelnoVelSecureLogger, and any exception from the write reaches the
     * caller instead of being swallowed.
     */
    public static void writeSecureLog(String logMesage) throws Exception {
        String filePath = PelnoVelSecureLogger.getSecureLogPath();
        FileUtils.writeToFile(filePath, logMesage);
    }

    /**
     * The file is deleted first and the delete result is not checked, so a successful write holds
     * only the entries from the current map and no leftovers.
     */
    public static void saveConfigToSdCard(Map<String, String> config) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "config.props";

        File configProps = new File(path);
        if(configProps.exists()) {
            configProps.delete();
        }


        try {
            writeConfigProps(PARAM_KEYS, PROPS_KEYS, config, path);

            // This is reached only if the write did not throw; every failure sets the flag back to
            // false, so the flag follows the last attempt.
            PelnoVelBaseService.useConfigPropsFromSDCard = true;
        } catch (Exception ex) {
            Logger.ignoreException(ex);
            PelnoVelBaseService.useConfigPropsFromSDCard = false;
        }
    }

    /**
     * Same delete-then-write flow, but in app-private storage with no flag update; failures are
     * only passed to Logger.ignoreException.
     */
    public static void saveUserConfig(Map<String, String> config) {
        String path = AppContext.getContext().getFilesDir() + File.separator + "user.props";

        File configProps = new File(path);
        if(configProps.exists()) {
            configProps.delete();
        }


        try {
            writeConfigProps(PARAM_KEYS, PROPS_KEYS, config, path);
        } catch (Exception ex) {
            Logger.ignoreException(ex);
        }
    }


    // Maps each param key to the props key at the same index, skipping empty values.
    private static void writeConfigProps(
            List<String> paramKeys,
            List<String> propKeys,
            Map<String, String> params,
            String path
    ) throws Exception {

        // A fresh map means missing keys are simply left out of the file. For example, input
        // {SGW_HOST_PARAM: "", SGW_PORT_PARAM: "443"} yields only sa.pelnovel.port=443.
        Map<String, String> newConfig = new HashMap<>();

        // The loop is bounded by paramKeys, so propKeys must be at least as long, or get(i) throws
        // and the callers' catch blocks handle it.
        int paramsCount = paramKeys.size();

        for (int i = 0; i < paramsCount; i++) {
            String paramKey = paramKeys.get(i);
            String propKey = propKeys.get(i);

            String paramValue = params.get(paramKey);

            // TextUtils.isEmpty is true for both null and "", so absent keys and blank values are
            // skipped the same way.
            if(!TextUtils.isEmpty(paramValue)) {
                newConfig.put(propKey, paramValue);
            }
        }

        PropertiesUtils.saveProperties(AppContext.getContext(), "config", newConfig, path);
    }

}
