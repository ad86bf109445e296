/*
 * Computes an MD5 digest incrementally: callers feed bytes through update or updateString, and
 * digestBytes or digestHex finish and read the result. Input passes through updateState, which
 * holds partial blocks in a 64-byte buffer and sends each full block through transform into four
 * running words. Finishing works on a copy, finalState, so padding never disturbs the live state
 * and more updates can follow a digest. The finished flag caches that copy until the next update
 * or reset. Every call on one instance writes the same scratch words array.
 */
package app.tracking;

/**
 * MD5 message digest.
 */
public final class Md5 {

    /**
     * Live hashing state that receives all caller input; finishing never pads it.
     */
    private Md5State state = new Md5State();
    /**
     * Copy of state that gets padded to produce the digest and is reused while its finished flag
     * stays true.
     */
    private Md5State finalState = new Md5State();
    /**
     * Scratch space filled by bytesToWords and read at once by transform, so its contents are
     * overwritten on every block.
     */
    private int[] words = new int[16];

    /**
     * A single 0x80 byte followed by zeros; digestBytes takes between 1 and 64 bytes of it as
     * padding.
     */
    private static final byte[] PADDING = new byte[] { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    Md5() {
        // Md5State starts with finished set to true, so this clears finalState's flag and makes
        // the first digest call compute.
        reset();
    }

    public byte[] digestBytes() {
        // The copy is padded and finished only when something has changed since the last digest,
        // so repeated calls return the cached words.
        if (!finalState.finished) {
            finalState.copyFrom(state);
            // Message length in bits, taken before padding is appended
            long bitCount = finalState.bitCount;
            // Number of bytes already sitting in the partial block, which is the byte count mod
            // 64.
            int bufferIndex = (int) ((bitCount >>> 3) & 0x3f);
            // Pads so 8 bytes remain in the block for the length; with 3 bytes buffered, padLen is
            // 53 (3+53+8=64), and with 60 buffered it is 60, spilling into a second block
            // (60+60+8=128).
            int padLen = (bufferIndex < 56) ? (56 - bufferIndex) : (120 - bufferIndex);
            updateState(finalState, PADDING, 0, padLen);
            // The original bit length goes last, little-endian, and completes the final block.
            updateState(finalState, longToBytes(bitCount), 0, 8);
            finalState.finished = true;
        }
        // Serializes the four state words as 16 little-endian bytes.
        return wordsToBytes(finalState.words, 16);
    }

    public String digestHex() {
        return toHex(digestBytes());
    }

    public static String hashString(String s) {
        // Single-use instance; the string is encoded with the platform default charset by
        // updateString.
        Md5 digest = new Md5();
        digest.updateString(s);
        return digest.digestHex();
    }

    /**
     * Reset internal state.
     */
    public void reset() {
        // The buffer is not cleared, because bitCount becomes 0 and new input overwrites buffered
        // bytes before they are read.
        state.reset();
        // Forces the next digest call to recompute from the new state.
        finalState.finished = false;
    }

    @Override
    public String toString() {
        return digestHex();
    }

    private void updateState(Md5State state, byte[] input, int index, int length) {
        // Any new input makes the cached digest stale; during finishing, digestBytes sets the flag
        // back after padding.
        finalState.finished = false;
        // Make sure we don't exceed input's allocated size/length
        if (index + length > input.length) {
            // Clamps length to what the array holds past index rather than reading out of range.
            length = input.length - index;
        }

        // Compute number of bytes mod 64
        int bufferIndex = (int) ((state.bitCount >>> 3) & 0x3F);

        // Update number of bits
        state.bitCount += length << 3;

        // Bytes needed to complete the current block; with 10 already buffered and 100 new,
        // partLen is 54, one block is transformed, no further full block fits (54+63 is not under
        // 100), and 46 bytes are kept.
        int partLen = 64 - bufferIndex;
        int i = 0;

        // Transform as many times as possible.
        if (length >= partLen) {
            // Fill partial buffer
            System.arraycopy(input, index, state.buffer, bufferIndex, partLen);
            // The buffer now holds a full block, which is hashed before full blocks are read
            // directly from input.
            transform(state, bytesToWords(state.buffer, 64, 0));
            // Each pass hashes 64 bytes straight from the input array without copying into the
            // buffer.
            for (i = partLen; i + 63 < length; i += 64) {
                transform(state, bytesToWords(input, 64, i + index));
            }
            // After a completed block, leftover input is stored from the start of the buffer.
            bufferIndex = 0;
        }
        // Buffer remaining input
        if (i < length) {
            // Copies the tail that does not fill a block, offset by bytes already buffered.
            for (int start = i; i < length; i++) {
                state.buffer[bufferIndex + i - start] = input[i + index];
            }
        }
    }

    /**
     * Update buffer with given input bytes.
     */
    public void update(byte[] input, int index, int length) {
        updateState(state, input, index, length);
    }

    /**
     * Update buffer with given byte array.
     */
    public void update(byte[] input) {
        // The whole array goes in, so a null array fails on input.length.
        update(input, 0, input.length);
    }

    public void updateString(String s) {
        update(s.getBytes());
    }

    /**
     * Convert byte array to hex string.
     *
     * @param byteData
     *            The byte data.
     * @return The hex string.
     */
    private static String toHex(byte[] byteData) {
        // Two hex digits per byte; a 16-byte digest gives 32 characters.
        StringBuffer hexString = new StringBuffer(byteData.length * 2);
        for (int i = 0; i < byteData.length; i++) {
            int v = byteData[i] & 0xff;
            // Integer.toHexString drops leading zeros, so values under 16 get a 0 first; 0x0a
            // becomes "0a".
            if (v < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(v));
        }
        return hexString.toString();
    }

    private static byte[] longToBytes(long l) {
        // Low byte first, which is the byte order MD5 uses for the length field.
        return new byte[] { (byte) (l & 0xFF), (byte) ((l >>> 8) & 0xFF), (byte) ((l >>> 16) & 0xFF),
                (byte) ((l >>> 24) & 0xFF), (byte) ((l >>> 32) & 0xFF), (byte) ((l >>> 40) & 0xFF),
                (byte) ((l >>> 48) & 0xFF), (byte) ((l >>> 56) & 0xFF) };
    }

    private static byte[] wordsToBytes(int[] data, int length) {
        int wordIndex = 0;
        byte[] bytes = new byte[length];
        // Writes each int as four bytes, least significant first; length must be a multiple of 4
        // and at most four times data's size.
        for (int i = 0; i < length; i += 4) {
            bytes[i] = (byte) (data[wordIndex] & 0xFF);
            bytes[i + 1] = (byte) ((data[wordIndex] >>> 8) & 0xFF);
            bytes[i + 2] = (byte) ((data[wordIndex] >>> 16) & 0xFF);
            bytes[i + 3] = (byte) ((data[wordIndex] >>> 24) & 0xFF);
            wordIndex++;
        }
        return bytes;
    }

    private int[] bytesToWords(byte[] bytes, int length, int index) {
        int wordIndex = 0;
        for (int i = 0; i < length; i += 4) {
            // Packs four bytes starting at index into one little-endian int; masking with 0xFF
            // stops sign extension of negative bytes.
            words[wordIndex] = (bytes[i + index] & 0xFF) | ((bytes[i + 1 + index] & 0xFF) << 8)
                    | ((bytes[i + 2 + index] & 0xFF) << 16) | ((bytes[i + 3 + index] & 0xFF) << 24);
            wordIndex++;
        }
        // Returns the shared field, so a caller must use the words before the next bytesToWords
        // call.
        return words;
    }

    /**
     * Runs the four 16-step MD5 rounds over one 64-byte block held as sixteen words, then adds the
     * results into the state words.
     */
    private static void transform(Md5State state, int[] x) {
        int a = state.words[0];
        int b = state.words[1];
        int c = state.words[2];
        int d = state.words[3];

        // Each step's fixed word index, shift amount and additive constant follow the MD5
        // compression function; reordering or changing any of them alters every digest.
        a = roundF(a, b, c, d, x[0], 7, 0xd76aa478);
        d = roundF(d, a, b, c, x[1], 12, 0xe8c7b756);
        c = roundF(c, d, a, b, x[2], 17, 0x242070db);
        b = roundF(b, c, d, a, x[3], 22, 0xc1bdceee);
        a = roundF(a, b, c, d, x[4], 7, 0xf57c0faf);
        d = roundF(d, a, b, c, x[5], 12, 0x4787c62a);
        c = roundF(c, d, a, b, x[6], 17, 0xa8304613);
        b = roundF(b, c, d, a, x[7], 22, 0xfd469501);
        a = roundF(a, b, c, d, x[8], 7, 0x698098d8);
        d = roundF(d, a, b, c, x[9], 12, 0x8b44f7af);
        c = roundF(c, d, a, b, x[10], 17, 0xffff5bb1);
        b = roundF(b, c, d, a, x[11], 22, 0x895cd7be);
        a = roundF(a, b, c, d, x[12], 7, 0x6b901122);
        d = roundF(d, a, b, c, x[13], 12, 0xfd987193);
        c = roundF(c, d, a, b, x[14], 17, 0xa679438e);
        b = roundF(b, c, d, a, x[15], 22, 0x49b40821);

        a = roundG(a, b, c, d, x[1], 5, 0xf61e2562);
        d = roundG(d, a, b, c, x[6], 9, 0xc040b340);
        c = roundG(c, d, a, b, x[11], 14, 0x265e5a51);
        b = roundG(b, c, d, a, x[0], 20, 0xe9b6c7aa);
        a = roundG(a, b, c, d, x[5], 5, 0xd62f105d);
        d = roundG(d, a, b, c, x[10], 9, 0x02441453);
        c = roundG(c, d, a, b, x[15], 14, 0xd8a1e681);
        b = roundG(b, c, d, a, x[4], 20, 0xe7d3fbc8);
        a = roundG(a, b, c, d, x[9], 5, 0x21e1cde6);
        d = roundG(d, a, b, c, x[14], 9, 0xc33707d6);
        c = roundG(c, d, a, b, x[3], 14, 0xf4d50d87);
        b = roundG(b, c, d, a, x[8], 20, 0x455a14ed);
        a = roundG(a, b, c, d, x[13], 5, 0xa9e3e905);
        d = roundG(d, a, b, c, x[2], 9, 0xfcefa3f8);
        c = roundG(c, d, a, b, x[7], 14, 0x676f02d9);
        b = roundG(b, c, d, a, x[12], 20, 0x8d2a4c8a);

        a = roundH(a, b, c, d, x[5], 4, 0xfffa3942);
        d = roundH(d, a, b, c, x[8], 11, 0x8771f681);
        c = roundH(c, d, a, b, x[11], 16, 0x6d9d6122);
        b = roundH(b, c, d, a, x[14], 23, 0xfde5380c);
        a = roundH(a, b, c, d, x[1], 4, 0xa4beea44);
        d = roundH(d, a, b, c, x[4], 11, 0x4bdecfa9);
        c = roundH(c, d, a, b, x[7], 16, 0xf6bb4b60);
        b = roundH(b, c, d, a, x[10], 23, 0xbebfbc70);
        a = roundH(a, b, c, d, x[13], 4, 0x289b7ec6);
        d = roundH(d, a, b, c, x[0], 11, 0xeaa127fa);
        c = roundH(c, d, a, b, x[3], 16, 0xd4ef3085);
        b = roundH(b, c, d, a, x[6], 23, 0x04881d05);
        a = roundH(a, b, c, d, x[9], 4, 0xd9d4d039);
        d = roundH(d, a, b, c, x[12], 11, 0xe6db99e5);
        c = roundH(c, d, a, b, x[15], 16, 0x1fa27cf8);
        b = roundH(b, c, d, a, x[2], 23, 0xc4ac5665);

        a = roundI(a, b, c, d, x[0], 6, 0xf4292244);
        d = roundI(d, a, b, c, x[7], 10, 0x432aff97);
        c = roundI(c, d, a, b, x[14], 15, 0xab9423a7);
        b = roundI(b, c, d, a, x[5], 21, 0xfc93a039);
        a = roundI(a, b, c, d, x[12], 6, 0x655b59c3);
        d = roundI(d, a, b, c, x[3], 10, 0x8f0ccc92);
        c = roundI(c, d, a, b, x[10], 15, 0xffeff47d);
        b = roundI(b, c, d, a, x[1], 21, 0x85845dd1);
        a = roundI(a, b, c, d, x[8], 6, 0x6fa87e4f);
        d = roundI(d, a, b, c, x[15], 10, 0xfe2ce6e0);
        c = roundI(c, d, a, b, x[6], 15, 0xa3014314);
        b = roundI(b, c, d, a, x[13], 21, 0x4e0811a1);
        a = roundI(a, b, c, d, x[4], 6, 0xf7537e82);
        d = roundI(d, a, b, c, x[11], 10, 0xbd3af235);
        c = roundI(c, d, a, b, x[2], 15, 0x2ad7d2bb);
        b = roundI(b, c, d, a, x[9], 21, 0xeb86d391);
        // Adding, with int wraparound, rather than replacing chains this block onto all earlier
        // ones.
        state.words[0] += a;
        state.words[1] += b;
        state.words[2] += c;
        state.words[3] += d;
    }

    /**
     * The round-one mix chooses c where b has bits set and d elsewhere; the shift expression is a
     * 32-bit left rotation by s.
     */
    private static int roundF(int a, int b, int c, int d, int x, int s, int t) {
        int temp = a + ((b & c) | ((~b) & d)) + x + t;
        return ((temp << s) | (temp >>> (32 - s))) + b;
    }

    /**
     * The round-four mix, c XOR (b OR NOT d), rotated and added to b like the other rounds.
     */
    private static int roundI(int a, int b, int c, int d, int x, int s, int t) {
        int temp = a + (c ^ (b | (~d))) + x + t;
        return ((temp << s) | (temp >>> (32 - s))) + b;
    }

    /**
     * The round-three mix, the parity of b, c and d.
     */
    private static int roundH(int a, int b, int c, int d, int x, int s, int t) {
        int temp = a + (b ^ c ^ d) + x + t;
        return ((temp << s) | (temp >>> (32 - s))) + b;
    }

    /**
     * The round-two mix, which chooses b where d has bits set and c elsewhere.
     */
    private static int roundG(int a, int b, int c, int d, int x, int s, int t) {
        int temp = a + ((b & d) | (c & (~d))) + x + t;
        return ((temp << s) | (temp >>> (32 - s))) + b;
    }

    /**
     * The running words, the byte count in bits and the unprocessed partial block; Md5 keeps one
     * of these for input and one for finishing.
     */
    class Md5State {
        private int[] words = new int[4];
        private long bitCount;
        private byte[] buffer = new byte[64];
        /**
         * Starts true; Md5's constructor clears it through reset.
         */
        private boolean finished = true;

        private Md5State() {
            reset();
        }

        private void reset() {
            // The standard MD5 starting words.
            words[0] = (int) 0x67452301;
            words[1] = (int) 0xefcdab89;
            words[2] = (int) 0x98badcfe;
            words[3] = (int) 0x10325476;
            bitCount = 0;
        }

        /**
         * Copies every field, so padding the copy leaves the source unchanged.
         */
        private void copyFrom(Md5State other) {
            System.arraycopy(other.buffer, 0, buffer, 0, buffer.length);
            System.arraycopy(other.words, 0, words, 0, words.length);
            finished = other.finished;
            bitCount = other.bitCount;
        }
    }
}
