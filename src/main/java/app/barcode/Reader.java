package app.barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.common.BitMatrix;

public interface Reader {
    /**
     * Decodes str as the given format. It throws DecodeException on failure.
     */
    BitMatrix decode(String str, BarcodeFormat barcodeFormat, Map<EncodeHintType, ?> map) throws DecodeException;
}
