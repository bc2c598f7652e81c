/*
 * Runs the app by hand rather than asserting anything. A single JUnit method starts a
 * BookStoreServer, builds the start activity from system properties, performs each step in
 * app.steps and prints the screen after each one. Opened activities are kept on the stack deque;
 * after each step the runner opens any activity the top one started and pops finished ones, but
 * never the last one. Views are found by resource id or else by contained text, in the showing
 * dialog if there is one, otherwise in the top activity. settle() runs after every change so
 * background replies reach the main thread before the next read.
 */
package run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tormedex.loader.BookLoader;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.BookDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import bookstore.server.BookStoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test suite): brings up the server stand-in, launches an
 * activity in Robolectric, performs the steps given and prints the screen after each.
 * System properties: app.activity (class, default the launcher), app.extras ("k=v;k:int=1;k:bool=true";
 * k:book=BOOKID puts the stored BookInfo, k:chapter=BOOKID/CHAPTERID its CatelogInfo, both loaded from the server),
 * app.steps ("tap X; item LIST POS; type ID TEXT; back; net off|on"), app.data (the server's data file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen, so that whole pages are laid out and printed
public class AppRunner {
    /**
     * The top entry is the activity that steps act on. The bottom entry is never popped, so
     * print() always has an activity.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * lastToast holds the last toast text seen, so one toast is printed once. lastDialog holds the
     * dialog root() last searched, so that back goes to it first.
     */
    private String lastToast;
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        // app.data may be unset, and then null is passed to start.
        BookStoreServer server = BookStoreServer.start(System.getProperty("app.data"));
        NetUtils.setBaseUrl(server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The class defaults to MainActivity. An unknown class name throws
            // ClassNotFoundException before anything opens.
            Intent intent = new Intent(context, Class.forName(System.getProperty("app.activity", "com.tormedex.activity.MainActivity")));
            // Splitting an empty property gives one empty entry, which putExtra skips because it
            // has no '='.
            for (String extra : System.getProperty("app.extras", "").split(";")) {
                putExtra(intent, extra.trim());
            }
            System.out.println("\n== start");
            open(intent);
            print();
            // Blank steps, from a trailing or doubled semicolon, are skipped.
            for (String step : System.getProperty("app.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("\n== " + step.trim());
                    perform(step.trim());
                    print();
                }
            }
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    /**
     * Parses one key[:type]=value entry, splitting only at the first '=' so values may contain
     * '='. For example, "n:int=3" puts the int 3 under n, "id=b01" puts the string b01, and
     * "info:book=b01" loads b01 through BookLoader and puts its stored BookInfo.
     */
    private void putExtra(Intent intent, String extra) throws Exception {
        int eq = extra.indexOf('=');
        if (eq < 0) {
            return;
        }
        String[] key = extra.substring(0, eq).split(":");
        String value = extra.substring(eq + 1);
        String type = key.length > 1 ? key[1] : "";
        Context context = RuntimeEnvironment.getApplication();
        if ("int".equals(type)) {
            intent.putExtra(key[0], Integer.parseInt(value));
        } else if ("bool".equals(type)) {
            intent.putExtra(key[0], Boolean.parseBoolean(value));
        } else if ("book".equals(type)) {
            BookLoader.getInstance().loadBook(context, value, false);
            intent.putExtra(key[0], BookDbUtils.queryBookInfoById(context, value));
        } else if ("chapter".equals(type)) {
            // A chapter value must be BOOKID/CHAPTERID; without a '/', ids[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] ids = value.split("/");
            BookLoader.getInstance().loadBook(context, ids[0], false);
            intent.putExtra(key[0], BookDbUtils.queryCatelogInfo(context, ids[0], ids[1]));
        } else {
            intent.putExtra(key[0], value);
        }
    }

    /**
     * Each activity is built through setup() and pushed so that later steps act on it. It is then
     * settled so that its first load lands before printing.
     */
    private void open(Intent intent) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        stack.push(activity);
        settle();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void perform(String step) {
        // A step splits into at most three words, so the third keeps its spaces: "type ID two
        // words" types "two words". A tap instead takes everything after its first four
        // characters, so tap targets may hold spaces too.
        String[] words = step.split("\\s+", 3);
        Activity activity = stack.peek();
        View root = root();
        switch (words[0]) {
            case "tap": {
                View view = find(root, step.substring(4).trim());
                // A matched TextView is often not clickable itself, so the click goes to its
                // nearest clickable ancestor. If none is clickable, the climb stops at the root
                // view, which is then clicked.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("!! nothing to tap: " + step);
                } else {
                    view.performClick();
                }
                break;
            }
            case "item": {
                View list = find(root, words[1]);
                int position = Integer.parseInt(words[2]);
                // The RecyclerView is scrolled and settled first so that the holder at position is
                // bound. If there is still no holder, nothing is clicked.
                if (list instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) list;
                    recyclerView.scrollToPosition(position);
                    settle();
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.itemView.performClick();
                    }
                } else if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // An AdapterView's children cover only the visible rows, so position is offset
                    // by the first visible one. When performItemClick finds no listener, the row
                    // itself is clicked.
                    View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                    if (!adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position)) && child != null) {
                        child.performClick();
                    }
                } else {
                    System.out.println("!! no list: " + step);
                }
                break;
            }
            case "type": {
                // A type step without text clears the field; views that are not EditText are
                // ignored.
                View view = find(root, words[1]);
                if (view instanceof EditText) {
                    ((EditText) view).setText(words.length > 2 ? words[2] : "");
                }
                break;
            }
            case "back":
                // A dialog that root() found showing takes the back press before the activity
                // does.
                if (lastDialog != null && lastDialog.isShowing()) {
                    lastDialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "net": {
                // "net on" installs a connected Wi-Fi NetworkInfo, and any other word clears it.
                // The CONNECTIVITY_ACTION broadcast lets receivers in the app react to the change.
                ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(manager).setActiveNetworkInfo("on".equals(words[1])
                        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                        : null);
                activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            default:
                System.out.println("!! unknown step: " + step);
        }
        // Only one started activity is picked up per step, and it becomes the top of the stack.
        settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("[started] " + describe(started));
            open(started);
        }
        // Finishing activities are popped from the top, with a settle after each so that the one
        // below can update before printing.
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
            settle();
        }
    }

    private String describe(Intent intent) {
        // Implicit intents are shown by their action; with neither a component nor an action,
        // String.valueOf prints "null".
        StringBuilder out = new StringBuilder(String.valueOf(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                out.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return out.toString();
    }

    private View root() {
        // Only a dialog that is showing and has a window takes the search; otherwise the top
        // activity's decor view is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            lastDialog = dialog;
            return dialog.getWindow().getDecorView();
        }
        return stack.peek().getWindow().getDecorView();
    }

    private View find(View root, String key) {
        // The key is first tried as an id name in the app's package. An unknown name (id 0), or an
        // id whose view is not shown, falls back to a text search.
        int id = root.getResources().getIdentifier(key, "id", "com.ishugui");
        if (id != 0) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return findText(root, key);
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text contains the key, so a
     * short key may match a longer label that comes earlier. isShown also excludes views under a
     * hidden ancestor.
     */
    private View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets background work (server calls on Rx io threads) finish and post back to the main thread. */
    private void settle() {
        // Forty rounds of idling the main looper with 25 ms sleeps give background work about one
        // second to post back. An interrupt ends the wait early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void print() {
        Activity activity = stack.peek();
        // The top activity can still be finishing here when it is the last one on the stack and so
        // cannot be popped.
        System.out.println("[activity] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("[dialog] " + dialog.getClass().getSimpleName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        // A toast is printed only when its text differs from the last one seen, so the same text
        // shown twice in a row prints once.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("[toast] " + toast);
        }
        lastToast = toast;
    }

    /**
     * Prints a visible view only when it has something to show: a named id, non-empty text or a
     * WebView URL. Only then are its children indented one level deeper, and other views pass
     * their indent down unchanged. Views that are not VISIBLE are skipped with their subtrees.
     */
    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (Exception ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof WebView) {
            // For a WebView, the URL it last loaded is printed in place of the page content.
            line.append("url=").append(shadowOf((WebView) view).getLastLoadedUrl()).append(' ');
        }
        String next = indent;
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line.toString().trim());
            next = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), next);
            }
        }
    }
}
