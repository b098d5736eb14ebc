// Stand-in for the IAB Open Measurement SDK's FriendlyObstructionPurpose, which only app/di (unreachable) names.
package omsdk;

public enum ViewRole {
    CLOSE_AD, VIDEO_CONTROLS, OTHER
}
