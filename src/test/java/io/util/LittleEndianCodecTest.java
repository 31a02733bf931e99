/*
 * Plain JUnit test, without the Robolectric runner, of LittleEndianCodec's byte-order reads and
 * writes. It also checks that input too short for a read, a blank path and a null path all raise
 * FileAccessException.
 */
package io.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import errors.FileAccessException;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import org.junit.Test;

public class LittleEndianCodecTest {

    @Test
    public void readsAndWritesLittleEndianValues() throws Exception {
        byte[] buffer = new byte[16];
        // Little-endian order puts the lowest byte first, so the buffer starts 01 02 03 04.
        LittleEndianCodec.writeIntLE(buffer, 0x04030201);
        assertEquals(0x04030201, LittleEndianCodec.readIntAt(buffer, 0));
        // Reading only the first two bytes gives the low half, 0x0201.
        assertEquals(0x0201, LittleEndianCodec.readShortAt(buffer, 0));
        byte[] stream = {(byte) 0xFF, 0, 0, (byte) 0x80};
        // 0xFF is the low byte and 0x80 the high byte, so the int is negative; readIntLE reads
        // through the 4-byte scratch array it is given.
        assertEquals(0x800000FF, LittleEndianCodec.readIntLE(new DataInputStream(new ByteArrayInputStream(stream)), new byte[4]));
        byte[] eight = {1, 0, 0, 0, 0, 0, 0, 1};
        // The first byte, 1, is the least significant and the last, 1, the most significant.
        assertEquals(0x0100000000000001L, LittleEndianCodec.readLongAt(eight, 0));
    }

    @Test
    public void shortInputAndMissingPathsThrow() {
        // Two bytes are not enough for a 4-byte read, and the failure must surface as
        // FileAccessException.
        assertThrows(FileAccessException.class, () -> LittleEndianCodec.readIntLE(
                new DataInputStream(new ByteArrayInputStream(new byte[2])), new byte[4]));
        // A path made only of spaces counts as missing.
        assertThrows(FileAccessException.class, () -> FileUtils.fileExists("  "));
        assertThrows(FileAccessException.class, () -> FileUtils.setReadOnly(null));
    }
}
