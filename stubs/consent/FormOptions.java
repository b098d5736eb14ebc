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
