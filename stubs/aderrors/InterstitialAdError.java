package aderrors;

public class InterstitialAdError extends AdError {
}
