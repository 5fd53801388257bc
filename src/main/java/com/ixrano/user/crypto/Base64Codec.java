package com.ixrano.user.crypto;

public final class Base64Codec {

    // class var
    // --------------------------------------------------------------------------------------------------------------------//

    private static byte[] DECODE_TABLE = new byte[128];

    private static char[] ENCODE_TABLE = new char[64];

    private static char PAD_CHAR = '=';

    // do init
    static {
        // Every code not in the alphabet stays -1, including '='. isValidBase64Char treats -1 as
        // "not a data character".
        for (int i = 0; i < 128; i++) DECODE_TABLE[i] = -1;

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;



        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';


    }

    private static boolean isValidBase64Char(char c) {
        // The c < 128 test must come first. A char at or above 128 would index past DECODE_TABLE
        // and throw instead of returning false.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhiteSpace(char c) {
        return (c == '\n' || c == '\r' || c == ' ' || c == '\t');
    }

    /**
     * Moves all non-whitespace characters to the front of the array.
     *
     * @param toArr
     *            the characters to compact in place
     * @return the number of non-whitespace characters
     */
    private static int removeWhitespace(char[] toArr) {
        if (toArr == null) {
            return 0;
        }

        int cur = 0;
        int count = toArr.length;
        for (int i = 0; i < count; i++) {
            if (!isWhiteSpace(toArr[i])) {
                // Compacts in place. Slots from the returned count onward keep stale characters,
                // so callers must read only up to that count.
                toArr[cur++] = toArr[i];
            }
        }
        return cur;
    }

    /**
     * byte[] encoded to string
     * <p>
     * The length of the encoded string is:
     * <p>
     * 4*ceil(IBLEN/3)
     * 
     * @param binaryData
     *            the byte array to convert
     * @return Base64-encoded string, or null if the passed byte array is null
     */

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        // Example: 5 bytes is 40 bits, which gives 1 full triplet and 16 leftover bits. The output
        // is 8 chars ending in one '='.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;

        if (fewerThan24bits != 0) {
            // data not divisible by 24 bit
            encodedData = new char[(numberTriplets + 1) * 4];
        } else {
            encodedData = new char[numberTriplets * 4];
        }

        byte k, l, b0, b1, b2;
        byte mask = 0x3f;
        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;
        // calc with tripets
        for (i = 0; i < numberTriplets; i++) {
            b0 = binaryData[dataIndex++];
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];

            l = (byte) (b1 & 0xf);
            k = (byte) (b0 & 0x3);

            // Java sign-extends a negative byte on >>, filling the top bits with 1s. XOR with 0xc0
            // clears them so the index stays within 0..63. Example: (byte)0xFF >> 2 is -1, and (-1
            // ^ 0xc0) cast to byte is 63.
            byte extractedBit2 = (byte) (((b0 & (byte) 0x80) == 0) ? (b0 >> 2) : (b0 >> 2) ^ 0xc0);
            byte extractedBit4 = (byte) (((b1 & (byte) 0x80) == 0) ? (b1 >> 4) : (b1 >> 4) ^ 0xf0);
            byte extractedBit6 = (byte) (((b2 & (byte) 0x80) == 0) ? (b2 >> 6) : (b2 >> 6) ^ 0xfc);

            encodedData[encodedIndex++] = ENCODE_TABLE[extractedBit2];
            // The low two bits of b0 become the top two bits of the second 6-bit group.
            encodedData[encodedIndex++] = ENCODE_TABLE[extractedBit4 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2 | extractedBit6];
            // Masking with 0x3f yields 0..63 whatever the sign of b2, so no sign correction is
            // needed here.
            encodedData[encodedIndex++] = ENCODE_TABLE[b2 & mask];
        }

        if (fewerThan24bits == 8) {
            b0 = binaryData[dataIndex]; // first byte
            k = (byte) (b0 & 0x3); // 低两位
            byte extractedBit2 = (byte) (((b0 & (byte) 0x80) == 0) ? (b0 >> 2) : (b0 >> 2) ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[extractedBit2];
            // The two leftover bits are padded with four zero bits on the right.
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == 16) { // two remaining bytes
            b0 = binaryData[dataIndex];
            b1 = binaryData[dataIndex + 1];
            k = (byte) (b1 & 0xf); // 取低四位
            byte extractedBit1 = (byte) (b0 & 0x3); // 低两位
            byte extractedBit2 = (byte) (((b0 & (byte) 0x80) == 0) ? (b0 >> 2) : (b0 >> 2) ^ 0xc0);
            byte extractedBit4 = (byte) (((b1 & (byte) 0x80) == 0) ? (b1 >> 4) : (b1 >> 4) ^ 0xf0);
            encodedData[encodedIndex++] = ENCODE_TABLE[extractedBit2];
            encodedData[encodedIndex++] = ENCODE_TABLE[extractedBit4 | (extractedBit1 << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }

        return new String(encodedData);
    }

    /**
     * 解码为byte数组
     * <p>
     * a valid base64 encoded string is converted to a byte array. <br/>
     * 
     * 还原，消除每个字符编码前的补0；
     * 
     * @param encoded
     *            encoded string of binary data
     * @return decoded byte array, or null if the input string is no valid Base64
     */
    public static byte[] decode(String encoded) {

        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();
        int len = removeWhitespace(base64Data);

        // Input without '=' padding is rejected with null. Whitespace is not counted toward the
        // length.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuadruple = (len / 4);

        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
        char d1, d2, d3, d4;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        decodedData = new byte[(numberQuadruple) * 3];

        // Every quadruple except the last is decoded here. The last one may carry padding and is
        // handled below.
        for (; i < numberQuadruple - 1; i++) {

            if (!isValidBase64Char((d1 = base64Data[dataIndex++]))
                    || !isValidBase64Char((d2 = base64Data[dataIndex++]))
                    || !isValidBase64Char((d3 = base64Data[dataIndex++]))
                    || !isValidBase64Char((d4 = base64Data[dataIndex++]))) {
                return null;// if there is invalid character, return null.
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];

            // Table values are 0..63 and never negative, so >> brings in no sign bits. The byte
            // cast drops bits above the low 8.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        if (!isValidBase64Char((d1 = base64Data[dataIndex++]))
                || !isValidBase64Char((d2 = base64Data[dataIndex++]))) {
            return null; // if there is invalid characters, return null;
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];
        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];

        //原来的字符串中一定被补上了 = 正好!!! 4 的倍数所以 要删掉多余的字符
        if (isValidBase64Char(d3) && isValidBase64Char(d4)) {// both third and fourth characters exist normally
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b4 | (b3 << 6));

        } else if (isPadding(d3) && isPadding(d4)) {// both third and fourth characters do not exist
            // "xx==" carries 8 data bits. Any nonzero bit in the unused low 4 bits of the second
            // character makes the input rejected.
            if ((b2 & 0xf) != 0)// last 4 bits should all be zeross
            {
                return null;
            }

            // Here encodedIndex equals i*3, so the result holds the full bytes plus one.
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, i * 3);
            tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);

            return tmp;
        } else if (isValidBase64Char(d3) && isPadding(d4)) {// third character exists but fourth character does not exist
            b3 = DECODE_TABLE[d3];
            // "xxx=" carries 16 data bits. The low 2 bits of the third character must be zero.
            if ((b3 & 3) != 0)// last 2 bits should all be zeros
            {
                return null;
            }

            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, i * 3);
            tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

            return tmp;
        } else {
            // D3 exist && d4 exit invalid return null;
            return null;
        }

        return decodedData;
    }
}
