package app.di;

public final class FormSettings {
}
