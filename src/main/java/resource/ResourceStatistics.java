package resource;

/** The timing record of one resource request: whether the disk cache served it and how long its look-up and store took. */
public class ResourceStatistics {

    private int diskHit;
    private long diskTime;
    private long diskPutTime;

    public void setDiskHit(int diskHit) {
        this.diskHit = diskHit;
    }

    public void setDiskTime(long diskTime) {
        this.diskTime = diskTime;
    }

    public void setDiskPutTime(long diskPutTime) {
        this.diskPutTime = diskPutTime;
    }
}
