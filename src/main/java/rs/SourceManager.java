/*
 * Keeps one process-wide SourceManager, created when SingletonHolder is first initialized. It
 * forwards getSource to whichever SourceProvider was last set, or returns an empty string before
 * any is set.
 */
package rs;

public class SourceManager {
    public SourceProvider sourceProvider;

    public static final class SingletonHolder {
        public static final SourceManager instance = new SourceManager();

        public static SourceManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static SourceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setSource(SourceProvider source) {
        this.sourceProvider = source;
    }

    public String getSource() {
        return sourceProvider != null ? sourceProvider.getSource() : "";
    }
}
