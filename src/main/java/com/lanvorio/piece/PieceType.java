/*
 * Int codes 1 to 7 for the piece kinds; BoardTest sets Board.nextPiece to one of them to choose
 * the kind of the next piece that comes in.
 */
package com.lanvorio.piece;

/**
 * The seven kinds of piece, as Board makes them and the next-piece view shows them. None is 0, the
 * next-piece view's empty start.
 */
public final class PieceType {
    public static final int SQUARE = 1;
    public static final int LINE = 2;
    public static final int J = 3;
    public static final int L = 4;
    public static final int S = 5;
    public static final int T = 6;
    public static final int Z = 7;
}
