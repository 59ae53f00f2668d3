package f70;

/**
 * The converter of camera pictures that the card reader's OCR reading is handed (the NFC read
 * uses none).
 */
public interface ImageTransform {
}
