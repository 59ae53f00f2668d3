/*
 * Stands in for the eID reader SDK's decoder of a card's data (outside code, the card maker's SDK).
 * The data is the ID card's text block as a card reader gives it, in hex, after the reader's frame
 * header (AAAAAA9669...) or bare: 256 bytes of UTF-16LE text in fields of fixed width, name (15
 * characters), gender (1, its code), nation (2, its code), birth date (8), address (35), id number
 * (18), issuer (15), and the term's start and end (8 each).
 */
package d70;

import com.veltefen.idocr.sdk.bean.IdentityBean;

import java.nio.charset.StandardCharsets;

public final class PacketDecoder {

    private static final String HEADER = "AAAAAA9669050800009001000400";
    private static final int[] WIDTHS = {15, 1, 2, 8, 35, 18, 15, 8, 8};

    private PacketDecoder() {
    }

    public static IdentityBean decode(String data) {
        if (data.toUpperCase().startsWith(HEADER)) {
            data = data.substring(HEADER.length());
        }
        String text = new String(CryptoUtils.hexToBytes(data.substring(0, 512)), StandardCharsets.UTF_16LE);
        String[] field = new String[WIDTHS.length];
        for (int i = 0, at = 0; i < WIDTHS.length; at += WIDTHS[i], i++) {
            field[i] = text.substring(at, at + WIDTHS[i]).trim();
        }
        IdentityBean card = new IdentityBean();
        card.setName(field[0]);
        card.setGender(field[1]);
        card.setNation(field[2]);
        card.setBirthDate(field[3]);
        card.setAddress(field[4]);
        card.setIdNumber(field[5]);
        card.setIssuingAuthority(field[6]);
        card.setStartDate(field[7]);
        card.setEndDate(field[8]);
        return card;
    }
}
