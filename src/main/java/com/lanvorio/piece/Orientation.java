/*
 * Names the values 0 to 3 of a piece's turn count, which wraps from THREE back to ZERO.
 */
package com.lanvorio.piece;

/**
 * The four turns of a piece, in the order rotate steps through them.
 */
public final class Orientation {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
}
