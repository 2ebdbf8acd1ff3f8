package app.bytes;

/**
 * The head of a circular list of segments and their byte count (the part of Okio's Buffer that
 * ByteString and SegmentedByteString write into and read from).
 */
public final class Buffer {
    Segment head;
    long size;
}
