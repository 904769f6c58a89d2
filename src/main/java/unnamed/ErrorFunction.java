package unnamed;

/** A mass tolerance that may depend on the mass. */
public abstract class ErrorFunction {
    public abstract double valueAt(double mass);

    /**
     * "0.5Da" gives a constant tolerance and "10ppm" one in parts per million of the mass. Any
     * other text throws NumberFormatException.
     */
    public static ErrorFunction parse(String text) {
        String spec = text.trim();
        if (spec.toLowerCase().endsWith("da")) {
            return new ConstantFunction(spec);
        } else if (spec.toLowerCase().endsWith("ppm")) {
            return new PpmFunction(spec);
        }
        throw new NumberFormatException("Mass error must end with Da or ppm: " + text);
    }
}
