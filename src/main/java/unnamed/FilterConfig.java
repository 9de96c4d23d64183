/*
 * Holds only a builder that writes each setting straight into the Filter it wraps, so a change
 * takes effect on the next filter call.
 */
package unnamed;

/**
 * Settings of a Filter, made with FilterConfig.Builder.
 */
public class FilterConfig {

    /**
     * Sets each value on its filter at once, so a caller may drop the builder.
     */
    public static class Builder {
        private final Filter filter;

        public Builder(Filter filter) {
            this.filter = filter;
        }

        /** Strength of the effect: glass scatter and box radius in tenths, pixel block size. */
        public Builder setStrength(int strength) {
            // There is no range check here: 0 or negative values reach the filters, and each of
            // them clamps its reach, radius or block to at least 1.
            filter.strength = strength;
            return this;
        }
    }
}
