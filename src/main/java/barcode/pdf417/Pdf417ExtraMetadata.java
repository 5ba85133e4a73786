/*
 * Holds the extra fields of a PDF417 symbol: file name, id and size, sender, addressee, timestamp,
 * checksum, optional data and segment position. Only setters and isLastSegment are exposed, so
 * values can be filled in but only the last-segment flag can be read back.
 */
package barcode.pdf417;

public final class Pdf417ExtraMetadata {
    private String addressee;
    /**
     * checksum, fileSize, segmentCount and timestamp start at -1 until set, while segmentIndex
     * starts at 0 and lastSegment at false.
     */
    private long checksum = -1;

    private int fileSize = -1;
    private String fileId;
    private String fileName;
    private int segmentIndex;
    private int segmentCount = -1;
    private long timestamp = -1;
    private boolean lastSegment;
    private int[] optionalData;
    private String sender;

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String str) {
        this.addressee = str;
    }

    public void setFileSize(int i) {
        this.fileSize = i;
    }

    public void setFileId(String str) {
        this.fileId = str;
    }

    public void setFileName(String str) {
        this.fileName = str;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setLastSegment(boolean z) {
        this.lastSegment = z;
    }

    @Deprecated
    public void setOptionalData(int[] iArr) {
        // Stores the caller's array itself, so later changes to that array show here.
        this.optionalData = iArr;
    }

    public void setSegmentCount(int i) {
        this.segmentCount = i;
    }

    public void setSegmentIndex(int i) {
        this.segmentIndex = i;
    }

    public void setSender(String str) {
        this.sender = str;
    }

    public void setChecksum(long j) {
        this.checksum = j;
    }
}
