package unnamed;

/** A Criterion holding its two labels. */
abstract class Filter implements Criterion {
    private final String yes;
    private final String no;

    Filter(String yes, String no) {
        this.yes = yes;
        this.no = no;
    }

    @Override
    public final String describe(boolean answer) {
        return answer ? yes : no;
    }
}
