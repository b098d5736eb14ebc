package app.di;

public final class FormConfig {
}
