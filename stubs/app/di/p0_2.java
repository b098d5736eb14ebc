// Stand-in for Google UMP's internal error (code + message; a() = the FormError for it), under the obfuscated name that app/util/GdprConsentHelper (kept, plan B) uses; written from that caller.
package app.di;

import w6.f_2;

public final class p0_2 extends Exception {
    public final int code;

    public p0_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public f_2 a() {
        return new f_2(code, getMessage());
    }
}
