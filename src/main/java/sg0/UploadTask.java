/*
 * Mutable holder for one upload. onFileReady fills it from the recording and its SceneCommand, and
 * UploadRunnable reads it to encrypt and send the file and then delete both files. encryptedPath
 * is set only after encryption succeeds and is otherwise null, and extra holds a JSON string. The
 * fields are public, so the accessors are conveniences and do not guard them.
 */
package sg0;

public class UploadTask {

    public String sourcePath;
    public String encryptedPath;
    public String command;
    public String commandId;

    /**
     * 1 makes UploadRunnable encrypt the file; any other value uploads the source unchanged.
     */
    public int encryptType;

    public String extra;

    public String country;

    public String pid;

    public int audioType;

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setExtra(String json) {
        this.extra = json;
    }

    public String getExtra() {
        return extra;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setEncryptedPath(String src) {
        this.encryptedPath = src;
    }

    public String getEncryptedPath() {
        return encryptedPath;
    }
    public int getEncryptType() {
        return encryptType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
