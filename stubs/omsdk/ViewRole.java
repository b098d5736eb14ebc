package omsdk;

public enum ViewRole {
    CLOSE_AD, VIDEO_CONTROLS, OTHER
}
