package unnamed;

/**
 * Stand-in for the packet type a library progress callback reports on; ProgressListener only
 * names it.
 */
public class DataPacket {
}
