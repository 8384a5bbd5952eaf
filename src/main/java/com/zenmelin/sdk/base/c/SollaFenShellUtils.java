/*
 * Starts one shell process, writes each command to its standard input followed by "exit", then
 * reads all standard output, then all standard error, and waits for the exit code. Only the
 * standard output is returned; the error text and exit code are only logged.
 */
package com.zenmelin.sdk.base.c;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Runs shell commands (e.g. the logcat dump the crash handler saves next to a native crash).
 */
public class SollaFenShellUtils {

    private static final String TAG = "ltCrashHandler";

    /**
     * Runs the commands one after another in one shell ("su" when isRoot, else "sh") and returns
     * what they printed on standard output; null when the shell cannot be started.
     */
    public static String execCommand(List<String> commands, boolean isRoot) {
        // Returns null for a null or empty list, the same value as a failed start, so the two
        // cases look alike to a caller.
        if (commands == null || commands.isEmpty()) {
            return null;
        }
        Process process = null;
        DataOutputStream os = null;
        StringBuilder out = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; the rest are sent in list order, each ended by a
                // newline so the shell runs it as a separate command.
                if (command == null) {
                    continue;
                }
                // getBytes() uses the platform's default charset.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Sending "exit" and closing the input let the shell end, so the read loop below
            // reaches end of stream instead of blocking forever.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            os = null;

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();

            // Standard error is read only after standard output has been fully drained, and its
            // text goes to the log, never to the result.
            BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            StringBuilder err = new StringBuilder();
            while ((line = error.readLine()) != null) {
                err.append(line).append('\n');
            }
            error.close();

            // A nonzero exit code is logged but does not change the result: the captured standard
            // output is still returned.
            int result = process.waitFor();
            Logs.i(TAG, "execCommand result = " + result + (err.length() > 0 ? ", error = " + err : ""));
        } catch (Exception e) {
            Logs.i(TAG, "execCommand e = " + e);
            // Any exception during the run returns null and drops whatever output was already
            // collected.
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                // destroy() runs in finally, so the process is ended on every path, including a
                // successful one.
                process.destroy();
            }
        }
        // Every captured line ends with '\n'; commands that print nothing give "".
        return out.toString();
    }
}
