package logging;

/** A log sink of the speech SDKs: each line with its tag (com.didi.speechsynthesizer.publicutility.TtsLogImpl). */
public abstract class AbstractLogger {

    public abstract void logMsg(String tag, String msg);
}
