// Stand-in for Google UMP's consent-form options and their builder, which only the unreachable app/di code uses.
package consent;

import android.app.Application;

public final class FormOptions {
    public static final class Builder {
        public Builder(Application application) {
        }

        public FormOptions build() {
            return new FormOptions();
        }
    }
}
