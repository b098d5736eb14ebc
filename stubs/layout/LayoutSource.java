// Stand-in for Material carousel's keyline source, which only app/di/AdSession (unreachable) names.
package layout;

public interface LayoutSource {
}
