package app.barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.common.BitMatrix;

public interface Writer {
    /**
     * Encodes contents in the given format. It throws WriterException on failure.
     */
    BitMatrix encode(String contents, BarcodeFormat format, Map<EncodeHintType, ?> hints) throws WriterException;
}
