package statistics;

/**
 * Page names used in statistics.
 */
public class StatConstants {

    /**
     * A compile-time constant, so code compiled against it holds a copy of the string.
     */
    public static final String PAGE_MAIN_FREE = "main_free";
}
