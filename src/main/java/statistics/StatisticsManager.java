package statistics;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Statistics events. They go to the log; analytics is not rebuilt.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    /**
     * The page of the latest page view: the source of what the user does next.
     */
    private static String source = "";

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public static String getSource() {
        return source;
    }

    /**
     * The source argument is only logged and never changes getSource.
     */
    public void onEvent(String module, String event, String itemId, Map<String, String> params, String source) {
        Log.i(TAG, "event " + module + " " + event + " " + itemId + " " + params + " " + source);
    }

    public void logEvent(String event, Map<String, String> params, String source) {
        Log.i(TAG, "event " + event + " " + params + " " + source);
    }

    public void logPageView(Activity activity, Map<String, String> params, String source) {
        // A null activity records an empty page name, which then becomes the source.
        String page = activity != null ? activity.getClass().getSimpleName() : "";
        Log.i(TAG, "page " + page + " " + params + " " + source);
        // The field is static, so the latest page view from any caller sets the source everyone
        // reads.
        StatisticsManager.source = page;
    }
}
