// Stand-in for an ads SDK internal error type that only app/di/AdSession (unreachable) names.
package aderrors;

public class AdError {
}
