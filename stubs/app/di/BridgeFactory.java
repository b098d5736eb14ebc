package app.di;

public class BridgeFactory implements Provider<Bridge> {
    @Override
    public Bridge get() {
        return new Bridge();
    }
}
