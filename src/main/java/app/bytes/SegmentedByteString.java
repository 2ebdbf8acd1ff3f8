/*
 * Holds bytes taken from a Buffer as a list of borrowed data arrays plus a directory of offsets,
 * so a ByteString can be built without copying segment contents. The constructor walks the
 * buffer's segments twice: first to count them, then to record each data array with its cumulative
 * end offset and start position. byteAt, rangeEquals, hashCode, toByteArray and write read that
 * directory directly. Most other operations copy everything into a flat ByteString through
 * asByteString and delegate to it.
 */
package app.bytes;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * Two halves of equal length n: entries [0, n) are cumulative end offsets within this string,
     * and entries [n, 2n) are each segment's start position in its data array. Sizes 3 and 5
     * starting at positions 2 and 0 give {3, 8, 2, 0}.
     */
    public final transient int[] directories;
    
    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // Passes the buffer size and byteCount to Util.checkOffsetAndCount before any segment is
        // walked.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);
        
        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        // Counts segments until byteCount bytes are covered, and a segment that runs past
        // byteCount is still counted once.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }
        
        // Walk through the buffer again to assign segments and build directories.
        segments = new byte[segmentCount][];
        directories = new int[segmentCount * 2];
        offset = 0;
        int segmentIndex = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentIndex] = s.data;
            offset += s.limit - s.pos;
            // Clamps the last end offset, so bytes past byteCount in the final segment are
            // excluded.
            if (offset > byteCount) {
                offset = byteCount;
            }
            directories[segmentIndex] = offset;
            directories[segments.length + segmentIndex] = s.pos;
            // Marks the segment shared, since its data array is now also referenced from here.
            s.shared = true;
            segmentIndex++;
        }
    }
    
    /**
     * Serialization hook: both fields are transient, so a flat ByteString copy is written in place
     * of this object.
     */
    private Object writeReplace() {
        return asByteString();
    }
    
    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return asByteString().substring(beginIndex, endIndex);
    }
    
    /**
     * Returns the index of the segment that contains the byte at {@code pos}.
     */
    public final int segmentIndex(int pos) {
        // Searches the end offsets for pos + 1. An exact hit means pos is the last byte of that
        // segment; otherwise the insertion point is the containing segment. With ends {3, 8}, pos
        // 2 finds 3 at index 0, while pos 4 misses 5 and ~i yields 1.
        int i = Arrays.binarySearch(directories, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }
    
    @Override
    public String utf8() {
        return asByteString().utf8();
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == size() && rangeEquals(0, that, 0, size());
        } else {
            return false;
        }
    }
    
    @Override
    public String base64() {
        return asByteString().base64();
    }
    
    @Override
    public ByteString toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }
    
    @Override
    public int hashCode() {
        // Zero means "not computed", so a string whose hash really is 0 is rehashed on every call.
        int result = cachedHashCode;
        if (result != 0) {
            return result;
        }
        
        result = 1;
        for (int s = 0, segmentCount = segments.length, offset = 0; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int pos = directories[segmentCount + s];
            int limit = directories[s];
            // Each segment contributes limit - offset bytes starting at its pos, folded as 31 * h
            // + b over all bytes in order.
            for (int i = pos, len = limit - offset + pos; i < len; i++) {
                result = 31 * result + segment[i];
            }
            offset = limit;
        }
        cachedHashCode = result;
        return result;
    }
    
    @Override
    public ByteString toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }
    
    @Override
    public int size() {
        return directories[segments.length - 1];
    }
    
    @Override
    public ByteString toAsciiUppercaseCopy() {
        return asByteString().toAsciiUppercaseCopy();
    }
    
    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[directories[segments.length - 1]];
        for (int s = 0, segmentCount = segments.length, offset = 0; s < segmentCount; s++) {
            int pos = directories[segmentCount + s];
            int limit = directories[s];
            System.arraycopy(segments[s], pos, result, offset, limit - offset);
            offset = limit;
        }
        return result;
    }
    
    @Override
    public String hex() {
        return asByteString().hex();
    }
    
    public final ByteString asByteString() {
        return new ByteString(toByteArray());
    }
    
    @Override
    public String toString() {
        return asByteString().toString();
    }
    
    @Override
    public byte byteAt(int pos) {
        Util.checkOffsetAndCount(directories[segments.length - 1], pos, 1);
        int i = segmentIndex(pos);
        // Turns the string position into an array index: pos 4 with ends {3, 8} and starts {2, 0}
        // lands in segment 1 at index 4 - 3 + 0 = 1.
        int segmentOffset = i == 0 ? 0 : directories[i - 1];
        int segmentPos = directories[segments.length + i];
        return segments[i][pos - segmentOffset + segmentPos];
    }
    
    @Override
    public void write(Buffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int pos = directories[segmentCount + s];
            int limit = directories[s];
            // The new segment reuses the data array instead of copying it, spanning pos to pos
            // plus that segment's length.
            Segment segment = new Segment(segments[s], pos, pos + limit - offset, true, false);
            // An empty buffer gets a one-node ring linked to itself; otherwise the segment is
            // pushed after the current tail, head.prev.
            if (buffer.head == null) {
                buffer.head = segment.prev = segment.next = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            offset = limit;
        }
        buffer.size += offset;
    }
    
    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        
        int segmentIndex = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segmentIndex == 0 ? 0 : directories[segmentIndex - 1];
            int segmentSize = directories[segmentIndex] - segmentOffset;
            int segmentPos = directories[segments.length + segmentIndex];
            
            // part is the count of bytes left in the current segment from offset, capped by what
            // remains. With ends {3, 8}, offset 2 and byteCount 4, the loop compares 1 byte in
            // segment 0, then 3 in segment 1.
            int part = Math.min(byteCount, segmentOffset + segmentSize - offset);
            if (!other.rangeEquals(otherOffset, segments[segmentIndex],
                    segmentPos + offset - segmentOffset, part)) {
                return false;
            }
            
            offset += part;
            otherOffset += part;
            byteCount -= part;
            segmentIndex++;
        }
        return true;
    }
    
    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        
        int segmentIndex = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segmentIndex == 0 ? 0 : directories[segmentIndex - 1];
            int segmentSize = directories[segmentIndex] - segmentOffset;
            int segmentPos = directories[segments.length + segmentIndex];
            
            int part = Math.min(byteCount, segmentOffset + segmentSize - offset);
            if (!Util.arrayRangeEquals(segments[segmentIndex],
                    segmentPos + offset - segmentOffset, other, otherOffset, part)) {
                return false;
            }
            
            offset += part;
            otherOffset += part;
            byteCount -= part;
            segmentIndex++;
        }
        return true;
    }
}
