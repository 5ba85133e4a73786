/*
 * A Point2 that carries a Candidate and a counter, which starts at 0 and only grows through
 * increment. Equality and hashing still come from Point2 alone and ignore count and symbol.
 */
package app.scan;

final class CountedPoint extends Point2 {
    private int count;

    private final Candidate symbol;

    CountedPoint(int x, int y, Candidate symbol) {
        super(x, y);
        this.symbol = symbol;
    }

    int getCount() {
        return count;
    }

    Candidate getSymbol() {
        return symbol;
    }

    void increment() {
        this.count++;
    }
}
