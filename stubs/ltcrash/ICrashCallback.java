/* Stand-in for the ltcrash (xCrash wrapper) library's ICrashCallback (not available here): only the members this SDK calls. */
package ltcrash;

/**
 * Told about a crash once its log has been written.
 */
public interface ICrashCallback {
    /**
     * @param logPath   the crash log file, or null when it could not be written
     * @param emergency the crash text when the log could not be written, else null
     */
    void onCrash(String logPath, String emergency);
}
