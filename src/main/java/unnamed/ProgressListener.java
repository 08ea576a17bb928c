/*
 * Callback that reports a packet's progress as a current and a maximum count.
 */
package unnamed;

public interface ProgressListener
{
    void onProgress(DataPacket packet, long current, long max);
}
