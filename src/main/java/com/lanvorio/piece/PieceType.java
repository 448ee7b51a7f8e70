package com.lanvorio.piece;

/**
 * The seven kinds of piece. Board and the next-piece view name them differently; each kind has one
 * value under both names, and none is 0, the next-piece view's empty start.
 */
public final class PieceType {
    public static final int SQUARE = 1;
    public static final int LINE = 2;
    public static final int J = 3;
    public static final int L = 4;
    public static final int S = 5;
    public static final int T = 6;
    public static final int Z = 7;

    public static final int O_PIECE = SQUARE;
    public static final int I_PIECE = LINE;
    public static final int J_PIECE = J;
    public static final int L_PIECE = L;
    public static final int S_PIECE = S;
    public static final int T_PIECE = T;
    public static final int Z_PIECE = Z;
}
