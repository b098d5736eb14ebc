// Stand-in for Google UMP's provider of the web view bridge state, which only the unreachable app/di code uses.
package app.di;

public class BridgeFactory implements Provider<Bridge> {
    @Override
    public Bridge get() {
        return new Bridge();
    }
}
