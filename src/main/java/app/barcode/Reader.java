package app.barcode;

import java.util.Map;

import common.Result;

public interface Reader {
    /**
     * Decodes str as the given format. It throws DecodeException on failure.
     */
    Result decode(String str, BarcodeFormat barcodeFormat, Map<EncodeHintType, ?> map) throws DecodeException;
}
