package app.di;

public final class Bridge {
}
