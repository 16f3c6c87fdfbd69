/*
 * Computes the 16-byte Poly1305 tag of a message under a 32-byte key: the first half gives the
 * clamped multiplier r, the second half the pad. h and r are kept as five 26-bit limbs in longs so
 * that limb products fit. Each block plus a 0x01 byte is added to h, then h is multiplied by r
 * modulo 2^130 - 5. After full reduction the limbs are repacked into four 32-bit words and the pad
 * is added modulo 2^128.
 */
package unnamed;

import java.util.Arrays;

/**
 * Poly1305 message authentication.
 */
public final class Poly1305 {

    public static byte[] authenticate(final byte[] key, final byte[] message) {
        // Any other key length throws. An empty message skips the loop and leaves h at 0, so the
        // tag is just the last 16 key bytes.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        long t0, t1, t2, t3, t4;
        // Extract r and clamp.
        long r0 = (readLimb(key, 0, 0));
        // Limbs start at key bytes 0, 3, 6, 9 and 12 with shifts 0, 2, 4, 6 and 8, giving bits
        // 0-25, 26-51, 52-77, 78-103 and 104-129 of the little-endian value; the masks then clear
        // the clamped bits of r.
        long r1 = (readLimb(key, 3, 2) & 0x3ffff03);
        long r2 = (readLimb(key, 6, 4) & 0x3ffc0ff);
        long r3 = (readLimb(key, 9, 6) & 0x3f03fff);
        long r4 = (readLimb(key, 12, 8) & 0x00fffff);
        // Precompute multipliers.
        long s1 = r1 * 5;
        // Since 2^130 equals 5 modulo 2^130 - 5, products that spill past the top limb are folded
        // back using these r * 5 values.
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;
        // Set h to 0.
        long h0 = 0;
        long h1 = 0;
        long h2 = 0;
        long h3 = 0;
        long h4 = 0;
        // Loop over the message 16 bytes at a time.
        byte[] block = new byte[17];
        for (int end, block_offset = 0; block_offset < message.length; block_offset += end) {

            // The block consists of up to 16 bytes from the message,
            // followed by the byte 0x01.
            end = Math.min(16, message.length - block_offset);
            System.arraycopy(message, block_offset, block, 0, end);
            // The 0x01 sits right after the data: a full block sets block[16] and so bit 128,
            // while a 5-byte last block puts it at block[5] and zeroes bytes 6 to 16.
            block[end] = 1;
            if (end != 16) {
                // The remaining bytes in the block are zero.
                Arrays.fill(block, end + 1, 17, (byte) 0x00);
            }
            // Load the message block.
            t0 = readLimb(block, 0, 0);
            h0 += t0;
            t1 = readLimb(block, 3, 2);
            h1 += t1;
            t2 = readLimb(block, 6, 4);
            h2 += t2;
            t3 = readLimb(block, 9, 6);
            h3 += t3;
            // The top limb begins at bit 104, so block[16] shifted by 24 lands on bit 128.
            t4 = readLimb(block, 12, 8) | (block[16] << 24);
            h4 += t4;
            // Perform h = h * r.
            t0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1;
            t1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2;
            t2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3;
            t3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4;
            h4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0;
            // Carry.
            t1 += (t0 >> 26);
            // Each limb keeps 26 bits and passes its overflow up; overflow from h4 wraps into h0
            // multiplied by 5.
            t2 += (t1 >> 26);
            t3 += (t2 >> 26);
            h4 += (t3 >> 26);
            h0 = (t0 & 0x3ffffff) + ((h4 >> 26) * 5);
            h1 = (t1 & 0x3ffffff) + (h0 >> 26);
            h0 &= 0x3ffffff;
            h2 = t2 & 0x3ffffff;
            h3 = t3 & 0x3ffffff;
            h4 &= 0x3ffffff;
        }
        // Further carry.
        h2 += (h1 >> 26);
        h1 = h1 & 0x3ffffff;
        h3 += (h2 >> 26);
        h2 = h2 & 0x3ffffff;
        h4 += (h3 >> 26);
        h3 = h3 & 0x3ffffff;
        h0 += 5 * (h4 >> 26);
        h4 = h4 & 0x3ffffff;
        h1 += (h0 >> 26);
        h0 = h0 & 0x3ffffff;
        // Compute h + -p.
        t0 = h0 + 5;
        // t0 to t4 hold h + 5 - 2^130, that is h - p, and t4 goes negative exactly when h < p.
        t1 = h1 + (t0 >> 26);
        t2 = h2 + (t1 >> 26);
        t3 = h3 + (t2 >> 26);
        t4 = h4 + (t3 >> 26) + -(1 << 26);
        // Select h if h < p, else h + -p.
        long t_mask = (t4 >>> (64 - 1)) - 1;
        long h_mask = ~t_mask;
        h0 = (h0 & h_mask) | (t0 & 0x3ffffff & t_mask);
        h1 = (h1 & h_mask) | (t1 & 0x3ffffff & t_mask);
        h2 = (h2 & h_mask) | (t2 & 0x3ffffff & t_mask);
        h3 = (h3 & h_mask) | (t3 & 0x3ffffff & t_mask);
        h4 = (h4 & h_mask) | (t4 & 0x3ffffff & t_mask);
        // h = h % (2^128)
        long hh0 = (h0) | h1 << 26;
        long hh1 = (h1 >> 6) | h2 << 20;
        long hh2 = (h2 >> 12) | h3 << 14;
        long hh3 = (h3 >> 18) | h4 << 8;
        // mac = (h + pad) % (2^128)
        long f0 = ((hh0 & 0xffffffffL) + readUnsigned32(key, 16));
        // The pad is added word by word, with each f >> 32 carried into the next word; the carry
        // out of f3 is dropped, which gives the modulo 2^128.
        long f1 = ((hh1 & 0xffffffffL) + readUnsigned32(key, 20) + (f0 >> 32));
        long f2 = ((hh2 & 0xffffffffL) + readUnsigned32(key, 24) + (f1 >> 32));
        long f3 = ((hh3 & 0xffffffffL) + readUnsigned32(key, 28) + (f2 >> 32));
        byte[] output = new byte[16];
        writeLittleEndian32(output, f0 & 0xffffffffL, 0);
        writeLittleEndian32(output, f1 & 0xffffffffL, 4);
        writeLittleEndian32(output, f2 & 0xffffffffL, 8);
        writeLittleEndian32(output, f3 & 0xffffffffL, 12);
        return output;
    }

    /**
     * Converts octet string to integer.
     *
     * @param in 4 bytes of octets.
     * @return unsigned 32 bit integer
     */
    public static long readUnsigned32(final byte[] in, final int offset) {
        long result = 0;
        result |= ((in[offset] & 0xff));
        result |= ((in[offset + 1] & 0xff) << 8);
        result |= ((in[offset + 2] & 0xff) << 16);
        // The shift by 24 is done in int and can turn negative, sign-extending into the long; the
        // final mask clears those upper bits.
        result |= ((in[offset + 3] & 0xff) << 24);
        return result & 0xffffffffL;
    }

    public static long readLimb(final byte[] in, final int start, final int shift) {
        return (readUnsigned32(in, start) >> shift) & 0x3ffffff;
    }

    public static void writeLittleEndian32(byte[] output, long out, final int start) {
        for (int i = 0; i < 4; i++) {
            output[start + i] = (byte) (out & 0xff);
            out = out >> 8;
        }
    }
}
