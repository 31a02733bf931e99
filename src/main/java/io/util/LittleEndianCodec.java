/*
 * Reads and writes little-endian integers, least significant byte first. It handles 4-byte ints
 * from a DataInput or a byte array, and 8-byte longs and unsigned 2-byte values from a byte array.
 */
package io.util;

import errors.FileAccessException;

import java.io.DataInput;
import java.io.IOException;

public class LittleEndianCodec {

    /**
     * Reads exactly four bytes into buffer, which must hold at least four, and puts them together
     * low byte first. For example, bytes 01 02 03 04 give 0x04030201. End of input or any other
     * IOException is rethrown as FileAccessException.
     */
    public static int readIntLE(DataInput input, byte[] buffer) throws FileAccessException {
        try {
            input.readFully(buffer, 0, 4);
        } catch (IOException exception) {
            throw new FileAccessException(exception);
        }
        int value = buffer[0] & 0xFF;
        value = value | (buffer[1] & 0xFF) << 8;
        value = value | (buffer[2] & 0xFF) << 16;
        value = value | (buffer[3] & 0xFF) << 16 << 8;
        return value;
    }

    /**
     * The buffer needs at least 16 bytes: the value fills bytes 0-3 low byte first, and bytes 4-15
     * are set to zero.
     */
    public static void writeIntLE(byte[] buffer, int value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = 0;
        buffer[7] = 0;
        buffer[8] = 0;
        buffer[9] = 0;
        buffer[10] = 0;
        buffer[11] = 0;
        buffer[12] = 0;
        buffer[13] = 0;
        buffer[14] = 0;
        buffer[15] = 0;

    }

    public static int readIntAt(byte[] buffer, int position) {
        int value = buffer[position] & 0xFF;
        value = value | (buffer[position + 1] & 0xFF) << 8;
        value = value | (buffer[position + 2] & 0xFF) << 16;
        value = value | (buffer[position + 3] & 0xFF) << 16 << 8;
        return value;
    }

    public static long readLongAt(byte[] buffer, int position) {
        long longValue = 0;
        // Builds the value from the top byte down, shifting left 8 after each OR. So
        // buffer[position+7] ends in bits 56-63 and buffer[position] in bits 0-7.
        longValue = longValue | (buffer[position + 7] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 6] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 5] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 4] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 3] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 2] & 0xFF) << 8;
        longValue = (longValue | buffer[position + 1] & 0xFF) << 8;
        longValue = longValue | buffer[position] & 0xFF;
        return longValue;
    }

    public static int readShortAt(byte[] buffer, int position) {
        int shortValue = buffer[position] & 0xFF;
        // The shift binds before the &, so the sign-extended high byte is masked to bits 8-15. The
        // result is unsigned, from 0 to 65535.
        shortValue = shortValue | 0xFF00 & buffer[position + 1] << 8;
        return shortValue;
    }
}
