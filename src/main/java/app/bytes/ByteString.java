/*
 * Holds bytes as an immutable value and turns them into UTF-8 text, Base64 or lowercase hex,
 * changes ASCII case, slices and compares ranges. The UTF-8 string and the hash are cached in
 * transient fields on first use, so they are rebuilt after deserialization. write hands the same
 * array to a Buffer as a shared segment rather than copying it.
 */
package app.bytes;

import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * An immutable sequence of bytes (a partial copy of Okio's ByteString, with the members
 * SegmentedByteString overrides).
 */
public class ByteString implements Serializable {
    static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    final byte[] data;
    /**
     * Zero means not yet computed, so a content hash that really is 0 is recomputed on every call.
     */
    transient int cachedHashCode;
    transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String result = utf8;
        return result != null ? result : (utf8 = new String(data, Charset.forName("UTF-8")));
    }

    public String base64() {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            // Each byte gives two characters, high nibble first. Masking with 0xf drops the sign
            // bits that the shift carries in, so the byte 0xA7 (-89) gives "a7".
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    /** Returns this when no byte is an upper-case ASCII letter. */
    public ByteString toAsciiLowercase() {
        return changeCase('A', 'Z', 'a' - 'A', false);
    }

    /** Returns this when no byte is a lower-case ASCII letter. */
    public ByteString toAsciiUppercase() {
        return changeCase('a', 'z', 'A' - 'a', false);
    }

    /** Like toAsciiUppercase, but always a new ByteString. */
    public ByteString toAsciiUppercaseCopy() {
        return changeCase('a', 'z', 'A' - 'a', true);
    }

    private ByteString changeCase(char from, char to, int shift, boolean alwaysCopy) {
        byte[] lowered = null;
        for (int i = 0; i < data.length; i++) {
            byte c = data[i];
            if (c >= from && c <= to) {
                // The array is cloned only at the first byte that changes, so the original is not
                // written to. Lowercasing "aB" clones at index 1 and gives "ab".
                if (lowered == null) lowered = data.clone();
                lowered[i] = (byte) (c + shift);
            }
        }
        if (lowered == null) {
            return alwaysCopy ? new ByteString(data.clone()) : this;
        }
        return new ByteString(lowered);
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) throw new IllegalArgumentException("beginIndex < 0");
        if (endIndex > data.length) throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
        if (endIndex < beginIndex) throw new IllegalArgumentException("endIndex < beginIndex");
        // The full range returns this instance. Any narrower range copies, so the result does not
        // share this array.
        if (beginIndex == 0 && endIndex == data.length) return this;
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    public byte byteAt(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** Appends these bytes to the buffer in one shared segment. */
    public void write(Buffer buffer) {
        // shared is true and owner is false, so the buffer must not append to an array that this
        // ByteString still holds.
        Segment segment = new Segment(data, 0, data.length, true, false);
        if (buffer.head == null) {
            // An empty buffer gets a one-segment circle that points to itself. Otherwise the
            // segment goes after the tail, which is head.prev.
            buffer.head = segment.prev = segment.next = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, this.data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // An out-of-range span gives false rather than throwing. For example, offset 3 and
        // byteCount 2 on 4 bytes fail because 3 > 4 - 2.
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = cachedHashCode;
        return result != 0 ? result : (cachedHashCode = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
