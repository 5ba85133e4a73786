package scanhandler;

/** A handler of a scanned image; ImageScanManager keeps one in its handler list and calls nothing on it, so it has no members. */
public class ScanHandler {
}
