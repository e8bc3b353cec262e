package pt.bratevex.utils.common;

import java.io.UnsupportedEncodingException;

/**
 * Converts bytes to their hexadecimal text form: two upper case digits per byte, no separators.
 */
public class HexStringUtils {

    private static final byte[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static final HexStringUtils instance = new HexStringUtils();

    /**
     * @return the shared converter instance
     */
    public static HexStringUtils getHexStringConverterInstance() {

        return instance;
    }

    /**
     * Converts a byte array to its HEX string, e.g. {0x00, 0x0F, 0xFF} gives "000FFF".
     *
     * @param bytes the bytes to convert
     * @return the HEX string
     * @throws UnsupportedEncodingException if the digits cannot be decoded as US-ASCII
     */
    public String bytesToHex(byte[] bytes) throws UnsupportedEncodingException {

        byte[] hex = new byte[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }

        return new String( hex, "US-ASCII" );
    }
}
