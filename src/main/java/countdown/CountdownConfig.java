/*
 * Holds a fixed set of display options for TimerView, made through the nested builder, whose
 * setters chain and whose build copies the current values. The fields are public and final and are
 * read directly when the view draws.
 */
package countdown;

/** How a TimerView draws its countdown: colours and which fields it shows. */
public class CountdownConfig {
    public final int textColor;
    public final int backgroundColor;
    public final boolean showHour;
    public final boolean showMinute;

    /**
     * Package-private, so outside this package a config comes only from CountdownBuilder.build.
     */
    CountdownConfig(CountdownBuilder builder) {
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
        showHour = builder.showHour;
        showMinute = builder.showMinute;
    }

    public static class CountdownBuilder {
        /**
         * Opaque black by default; background 0 is fully transparent, and both show flags start
         * false.
         */
        private int textColor = 0xFF000000;
        private int backgroundColor = 0;
        private boolean showHour;
        private boolean showMinute;

        public CountdownBuilder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public CountdownBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public CountdownBuilder setShowHour(boolean show) {
            showHour = show;
            return this;
        }

        public CountdownBuilder setShowMinute(boolean show) {
            showMinute = show;
            return this;
        }

        public CountdownConfig build() {
            // Each call makes a new config, so changing the builder afterwards leaves configs
            // already built as they were.
            return new CountdownConfig(this);
        }
    }
}
