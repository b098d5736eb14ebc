package consent;

import android.app.Application;

public final class FormOptions {
    public final Application application;

    FormOptions(Application application) {
        this.application = application;
    }

    public static final class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public FormOptions build() {
            return new FormOptions(application);
        }
    }
}
