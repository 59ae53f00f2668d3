/*
 * Stand-in for the hotpatch module's service (outside code): the version of the patch applied.
 */
package hotpatch;

public interface HotpatchService {
    long getVersion();
}
