package app.di;

public final class ConsentForm {
}
