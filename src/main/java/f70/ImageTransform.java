package f70;

/**
 * What the host hands the card reader's read without NFC (startReading); the reader keeps it for
 * that read (the NFC read uses none).
 */
public interface ImageTransform {
}
