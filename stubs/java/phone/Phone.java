package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.jalreza.edolanguageforkids.R;

import wordserver.WordServer;

/**
 * Stand-in for a phone, with Robolectric as the phone; it asserts nothing. {@link #start()} starts
 * the word server stand-in, lets every sound play and starts the app from its launcher intent;
 * tap, drag and back act as a user's touch on the screen in front, and an activity that a step
 * starts becomes the screen in front. stubs/run runs {@link #run()}, which performs the steps in
 * the system property phone.steps and prints each screen; the tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    private static WordServer server;

    /** Each sound played: a res/raw name, or the URL of a word's audio. */
    public final List<String> sounds = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int soundsShown, logsShown;

    @Test
    public void run() {
        start();
        System.out.println(screen("start"));
        for (String step : System.getProperty("phone.steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            String[] words = step.split(":");
            if (words[0].equals("tap")) {
                tap(words[1]);
            } else if (words[0].equals("drag")) {
                drag(words[1], words[2]);
            } else if (words[0].equals("back")) {
                back();
            } else {
                throw new IllegalArgumentException("Unknown step " + step + ": use tap:ID, drag:FROM:TO or back");
            }
            System.out.println(screen(step));
        }
    }

    public Activity start() {
        if (server == null) {
            try {
                server = new WordServer(Paths.get("stubs"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.proxyAll();
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(soundName(ReflectionHelpers.getField(source, "dataSource")));
            return new ShadowMediaPlayer.MediaInfo(600_000, 0);
        });
        String app = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        settle();
        return front();
    }

    public String lastSound() {
        return sounds.get(sounds.size() - 1);
    }

    /** Whether an answer tile is marked right: its background is good_answer_bg. */
    public static boolean isRight(View tile) {
        return shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.good_answer_bg;
    }

    public Activity front() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    public <T extends View> T view(String idName) {
        Activity front = front();
        int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
        T view = front.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("No view " + idName + " on " + front.getLocalClassName());
        }
        return view;
    }

    public void tap(String idName) {
        Activity front = front();
        view(idName).performClick();
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null) {
            open(next);
        }
        closeFinished();
        settle();
    }

    /**
     * Long-presses from, so that the app's own long-click listener starts the drag, then hands the
     * window the events that Android's drag framework sends while the piece is moved over to and
     * dropped: the window's views dispatch them, with the ClipData and local state of the drag.
     */
    public void drag(String from, String to) {
        View piece = view(from);
        View target = view(to);
        ShadowWindowManagerGlobal.clearLastDragClipData();
        piece.performLongClick();
        ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        if (clip == null) {
            throw new IllegalStateException("Long-pressing " + from + " started no drag");
        }
        ViewRootImpl window = piece.getViewRootImpl();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setX(x).setY(y).setClipDescription(clip.getDescription()).build());
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(x).setY(y).build());
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(x).setY(y).setClipData(clip).build());
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setResult(true).build());
        settle();
    }

    public void back() {
        front().onBackPressed();
        closeFinished();
        settle();
    }

    /** Lets the UI settle: runs the main looper, moving its clock, until the screen stops changing. */
    public void settle() {
        String[] last = {""};
        int[] still = {0};
        await(() -> {
            String now = front() == null ? "" : views(front().getWindow().getDecorView(), new StringBuilder()).toString();
            still[0] = now.equals(last[0]) ? still[0] + 1 : 0;
            last[0] = now;
            return still[0] >= 25;
        });
    }

    /** Runs the main looper, moving its clock, until done holds; fails after ten seconds. */
    public void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The screen did not settle in ten seconds");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The activity in front, each shown view that has an id, and the sounds and logs since the last call. */
    public String screen(String step) {
        StringBuilder out = new StringBuilder("== after ").append(step).append(": ");
        if (front() == null) {
            out.append("no screen\n");
        } else {
            out.append(front().getLocalClassName()).append('\n');
            views(front().getWindow().getDecorView(), out);
        }
        for (String sound : sounds.subList(soundsShown, sounds.size())) {
            out.append("  sound ").append(sound).append('\n');
        }
        soundsShown = sounds.size();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem log : logs.subList(Math.min(logsShown, logs.size()), logs.size())) {
            if (log.type >= android.util.Log.INFO) {
                out.append("  log ").append(log.tag).append(": ").append(log.msg).append('\n');
            }
        }
        logsShown = logs.size();
        return out.toString();
    }

    public void open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void closeFinished() {
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
        }
    }

    private StringBuilder views(View view, StringBuilder out) {
        if (!view.isShown()) {
            return out;
        }
        if (view.getId() != View.NO_ID && (view instanceof TextView || view instanceof ImageView)) {
            out.append("  ").append(name(view.getId()));
            if (view instanceof TextView) {
                out.append(": ").append(((TextView) view).getText());
                if (((View) view.getParent()).getId() == R.id.answer_layout) {
                    out.append(isRight(view) ? " (right)" : " (wrong)");
                }
            } else {
                out.append(" tag=").append(view.getTag())
                        .append(((ImageView) view).getDrawable() == null ? " (no picture)" : " (picture)");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private String name(int id) {
        if (id >>> 24 == 0) { // not a resource id: the answer tiles are numbered by slot
            return String.valueOf(id);
        }
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    private String soundName(String source) {
        String raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        return source.startsWith(raw) ? name(Integer.parseInt(source.substring(raw.length()))) : source;
    }
}
