package aderrors;

public class AdError {
}
