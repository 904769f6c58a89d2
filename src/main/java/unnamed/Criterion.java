package unnamed;

/** A yes/no question on a SearchState or a Feature, with a label for each answer. */
public interface Criterion {
    String describe(boolean answer);

    boolean matches(Object thing);
}
