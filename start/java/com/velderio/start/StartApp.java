package com.velderio.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velderio.MainActivity;
import com.velderio.stubs.CmsServer;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): Robolectric is the phone. It starts the stand-in servers of stubs/,
 * launches the launcher activity, as the phone's launcher icon does, follows each screen it opens
 * to the one that stays, prints that screen's visible text and writes its screenshot to
 * target/screenshots. The system property start.script then drives the app as a user would, one
 * step after another, separated by ";":
 * "type ID TEXT" types into a field, "tap ID" taps a view (ID a resource id, else a tag or class
 * name), "pick TEXT" taps the shown view or list row whose text starts so, "answer FILE" answers
 * the picker with that file, "drawer" opens the navigation drawer, "back" presses Back (closing a
 * dialog first), "shot NAME" prints the screen and writes NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Screens in front-first order: push and peek work on the front.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        CmsServer.start();
        SwarmServer.start();
        open(Robolectric.buildActivity(MainActivity.class));
        shot("start");
        // An empty property gives one empty step, which the default case ignores.
        for (String step : System.getProperty("start.script", "").split(";")) {
            // A step whose view is not there yet waits for the screen a while longer.
            for (int attempt = 0; ; attempt++) {
                try {
                    run(step.trim());
                    break;
                } catch (IllegalArgumentException e) {
                    if (attempt == 5) {
                        throw e;
                    }
                    settle();
                }
            }
        }
    }

    private void run(String step) throws Exception {
        // The limit of 3 keeps spaces in the typed text: "type f a b" types "a b".
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "type":
                ((TextView) find(words[1])).setText(words[2]);
                break;
            case "tap":
                View view = find(words[1]);
                // A real tap also gives focus to such a view.
                if (view.isFocusableInTouchMode()) {
                    view.requestFocus();
                }
                view.performClick();
                break;
            case "pick":
                // Everything after "pick ", spaces included.
                if (!pick(root(), step.substring(5))) {
                    throw new IllegalArgumentException("nothing shows " + step.substring(5));
                }
                break;
            case "answer":
                ShadowActivity screen = Shadows.shadowOf(current());
                // Needs a pending start for a result. The front screen gets RESULT_OK and the
                // file's URI.
                screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(words[1]))));
                break;
            case "drawer":
                ((DrawerLayout) find("drawer")).openDrawer(GravityCompat.START);
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    current().onBackPressed();
                }
                break;
            case "shot":
                shot(words[1]);
                // Nothing changes, so there is no settle. Unknown words are skipped the same way.
                return;
            default:
                return;
        }
        settle();
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void open(ActivityController<? extends Activity> controller) throws InterruptedException {
        if (!screens.isEmpty()) {
            // The screen below is paused, not stopped.
            screens.peek().pause();
        }
        screens.push(controller);
        controller.setup().visible();
        settle();
    }

    /**
     * Lets the network answer and the screens react, then follows a screen that opened or closed.
     */
    private void settle() throws InterruptedException {
        // 40 × 25 ms: about 1 s of looper time and 1 s of real time.
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        Activity activity = current();
        // Read before the pop, because the intent is queued on the finishing screen's shadow.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing()) {
            // If the finishing screen started nothing, the one below resumes and settles again. If
            // it did start one, that screen opens instead.
            screens.pop().pause().stop().destroy();
            if (next == null && !screens.isEmpty()) {
                screens.peek().resume();
                settle();
            }
        }
        // Intents with no component open no screen.
        if (next != null && next.getComponent() != null) {
            open(Robolectric.buildActivity(classOf(next), next));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The dialog showing on the screen in front, if one is.
     */
    private Dialog dialog() {
        // The latest dialog may belong to a screen behind. Unwrapping the context finds the
        // activity that owns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && owner == current() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        // Views are searched in the dialog while one shows, else in the screen.
        return (dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView();
    }

    /**
     * The view with this resource id, tag or class name, or for "drawer" the screen's DrawerLayout.
     */
    private View find(String name) {
        // Other names are tried as a resource id, then a tag, then a simple class name.
        View view = "drawer".equals(name) ? findByClass(current().getWindow().getDecorView(), "DrawerLayout")
                : root().findViewById(current().getResources().getIdentifier(name, "id", current().getPackageName()));
        if (view == null) {
            view = root().findViewWithTag(name);
        }
        if (view == null) {
            view = findByClass(root(), name);
        }
        if (view == null) {
            // This exception type makes start() wait and try the step again.
            throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * Taps the first shown view whose text starts so; one that does not take taps itself, as the row
     * of its list or else through its parent.
     */
    private static boolean pick(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
            // Climbs to the ancestor whose parent is a list, and clicks it as that row with its
            // position and id.
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            }
            // performClick is false for a view with no listener, so the parent gets the tap.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pick(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findByClass(View view, String name) {
        if (view.getClass().getSimpleName().equals(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void shot(String name) throws IOException {
        System.out.println("Screen: " + current().getClass().getName());
        View root = root();
        printVisibleText(root);
        // Sized to the laid-out root. A zero width or height makes createBitmap throw
        // IllegalArgumentException, which start() retries.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printVisibleText(View view) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and hidden subtrees are skipped above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisibleText(group.getChildAt(i));
            }
        }
    }
}
