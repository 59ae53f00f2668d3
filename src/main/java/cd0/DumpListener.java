/*
 * Callbacks around a heap dump; start and end carry the dump reason, failure carries none.
 */
package cd0;

import com.kwai.koom.javaoom.monitor.TriggerReason;

public interface DumpListener {
    void onDumpEnd(TriggerReason.DumpReason dumpReason);

    void onDumpFailed();

    void onDumpStart(TriggerReason.DumpReason dumpReason);
}
