/*
 * The host program's part, in place of an Android device: Robolectric runs the app, and this class
 * does what the system would do around it. It starts each activity that the app asks for, finishes
 * and returns from activities, answers the location permission and gives GPS fixes, holds other
 * apps, passes a user's taps, drags, swipes and typing on, draws the screen, and reads back what it
 * shows. The start command (AppHost) and the tests drive the app through it.
 */
package apphost;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortero.menudeldiaapp.utils.WebService;
import com.google.android.material.chip.Chip;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    static {
        // a spinner selects as on a device (its listener after layout), not Robolectric's direct call
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public final Application app = RuntimeEnvironment.getApplication();

    {
        // a new run of the app: answers to what an earlier run in this JVM asked of the app's one
        // request queue are dropped, as a new process would never get them
        WebService.getRequestQueue(app).cancelAll(request -> true);
    }
    /** The activities on the back stack, the top last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents that the app sent to other apps (dialer, browser, chooser, mail, maps ...). */
    public final List<Intent> outside = new ArrayList<>();

    /** Where the device is, reported about once a second while the host works; null: no fix. */
    public double[] position;
    private long lastFix;

    /** Grants or refuses the location permission, and switches GPS on with a fix. */
    public void device(boolean grant, double lat, double lng) {
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        position = new double[]{lat, lng};
        fix(lat, lng);
    }

    /** The device reports where it is. */
    public void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5);
        shadowOf(lm).simulateLocation(location);
    }

    /** Installs another app on the device, with this activity in the launcher. */
    public void install(ComponentName activity) throws PackageManager.NameNotFoundException {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, launcher);
    }

    /** Starts the app as the launcher does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName(), true, Host.class.getClassLoader());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    pop();
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == cls) {
                        while (stack.size() > i) {
                            pop();
                        }
                        break;
                    }
                }
            }
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup().windowFocusChanged(true);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pop() {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // an activity that is already paused or stopped is ended as it is
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** One round of the system's work: runs what is due on the main thread, follows new activities. */
    public void step() {
        if (position != null && System.currentTimeMillis() - lastFix > 1000) {
            lastFix = System.currentTimeMillis();
            fix(position[0], position[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissionRequest();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean popped = false;
        while (!stack.isEmpty() && top().isFinishing()) {
            pop();
            popped = true;
        }
        if (popped && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().start().resume().windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        draw();
    }

    private Bitmap frame;

    /** Draws the top window, as the display does each frame: animations (a drawer's slide) move on. */
    private Bitmap draw() {
        if (top() == null) {
            return frame;
        }
        View root = top().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        for (View window : windows()) {
            // where the window manager puts it: by its gravity and offsets, on the whole screen
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height),
                    params.x, params.y, at, View.LAYOUT_DIRECTION_LTR);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    /** The windows on the screen, the top activity's first, then the dialogs and drop-downs over it. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (top() == null) {
            return windows;
        }
        View root = top().getWindow().getDecorView();
        windows.add(root);
        // a dialog names the activity's token, a drop-down the window it drops from
        Set<IBinder> owners = new HashSet<>(Arrays.asList(top().getWindow().getAttributes().token, root.getWindowToken()));
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != root && window.isShown() && owners.contains(((WindowManager.LayoutParams) window.getLayoutParams()).token)) {
                windows.add(window);
                owners.add(window.getWindowToken());
            }
        }
        return windows;
    }

    private ShadowActivity.PermissionsRequest answered;

    /** The user answers the app's permission request as the device's setting stands. */
    private void answerPermissionRequest() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list up, again and again, until the condition holds (15 s at most); tells whether it held. */
    public boolean dragUntil(BooleanSupplier condition) {
        return waitFor(() -> {
            swipe("up");
            return condition.getAsBoolean();
        }, 15000);
    }

    /** Steps until the condition holds or the time runs out; tells whether it held. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // the app's clock moves on for its delayed work, and real time for its threads
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets the app work for a while with nothing to wait for. */
    public void settle(long millis) {
        waitFor(() -> false, millis);
    }

    /** The texts on the screen, the top activity's and those of the dialogs and drop-downs over it, in order. */
    public List<String> screenText() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collect(window, texts);
        }
        return texts;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A pager's page that is not the one on screen: a user does not see it. */
    private static boolean offPage(View view) {
        if (!(view.getParent() instanceof ViewPager)) {
            return false;
        }
        View pager = (View) view.getParent();
        return view.getRight() <= pager.getScrollX() || view.getLeft() >= pager.getScrollX() + pager.getWidth();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the shown view with this text, or with the id named after '#'; tells whether one was found. */
    public boolean tap(String what) {
        View view = find(what);
        if (view == null) {
            return false;
        }
        // a finger lands on what is drawn over the view's middle, if that shows and takes taps
        int[] at = inWindow(view);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View target = shows(view, x, y) ? hit(view.getRootView(), x, y) : null;
        if (target != null && !holds(target, view)) {
            target.performClick();
            step();
            return true;
        }
        target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AbsListView) {
                // a list's row without a click listener of its own: the list reports the row's click
                AbsListView list = (AbsListView) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                step();
                return true;
            }
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : view).performClick();
        step();
        return true;
    }

    /** The view with a click listener drawn top-most at this point of the view (its own coordinates), or null. */
    private static View hit(View view, float x, float y) {
        if (!view.isShown() || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = hit(child, x + view.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + view.getScrollY() - child.getTop() - child.getTranslationY());
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() ? view : null;
    }

    /** Whether the view is this one or lies inside it. */
    private static boolean holds(View outer, View view) {
        for (Object inside = view; inside instanceof View; inside = ((View) inside).getParent()) {
            if (inside == outer) {
                return true;
            }
        }
        return false;
    }

    /** Where the view's top left corner lies in its window. */
    private static int[] inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Whether this point of the window lies on the part of the view that shows. */
    private static boolean shows(View view, float x, float y) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.contains((int) x, (int) y);
    }

    /** Taps the close mark of the chip, or of the deletable tag, that reads this text, where it shows; tells whether there was one. */
    public boolean close(String what) {
        View view = find(what), mark;
        float x;
        if (view instanceof Chip && ((Chip) view).isCloseIconVisible()) {
            // the mark sits at the chip's end, inside its end paddings
            Chip chip = (Chip) view;
            mark = chip;
            x = chip.getWidth() - chip.getChipEndPadding() - chip.getCloseIconEndPadding() - chip.getCloseIconSize() / 2;
        } else {
            // a tag's mark is the "×" beside its text
            List<View> marks = new ArrayList<>();
            if (view != null && view.getParent() instanceof View) {
                all((View) view.getParent(), "×", marks);
            }
            if (marks.isEmpty()) {
                return false;
            }
            mark = marks.get(0);
            x = mark.getWidth() / 2f;
        }
        int[] at = inWindow(mark);
        x += at[0];
        float y = at[1] + mark.getHeight() / 2f;
        if (!shows(mark, x, y)) {
            return false;
        }
        finger(mark.getRootView(), false, x, y);
        return true;
    }

    /**
     * Drags a finger over the top window by most of its size: "up" (over the biggest list that
     * scrolls, to see further down), "left" (to a pager's next page) or "right".
     */
    public void swipe(String direction) {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        float w = window.getWidth(), h = window.getHeight(), from = 0.9f, to = 0.1f;
        if (direction.equals("up")) {
            View list = scrolling(window, null);
            list = list != null ? list : window;
            int[] at = inWindow(list);
            float top = Math.max(0, at[1]), bottom = Math.min(h, at[1] + list.getHeight());
            float x = at[0] + list.getWidth() / 2f;
            finger(window, true, x, top + (bottom - top) * from, x, top + (bottom - top) * to);
        } else {
            finger(window, true, w * (direction.equals("left") ? from : to), h / 2, w * (direction.equals("left") ? to : from), h / 2);
        }
    }

    /** The biggest shown view that scrolls up or down, this one or under it, if bigger than the one given; or that one. */
    private static View scrolling(View view, View best) {
        if (!view.isShown() || offPage(view)) {
            return best;
        }
        if ((view.canScrollVertically(1) || view.canScrollVertically(-1))
                && (best == null || view.getWidth() * view.getHeight() > best.getWidth() * best.getHeight())) {
            best = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            best = scrolling(((ViewGroup) view).getChildAt(i), best);
        }
        return best;
    }

    /**
     * A finger on the window, at points in its coordinates (one point: a tap): down at the first,
     * moving in ten steps a frame apart to each next one, up at the last; held still there first when
     * asked, so that what it dragged stops (no fling).
     */
    private void finger(View window, boolean hold, float... points) {
        long down = SystemClock.uptimeMillis(), time = down;
        List<MotionEvent> events = new ArrayList<>();
        events.add(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            for (int move = 1; move <= 10; move++) {
                events.add(MotionEvent.obtain(down, time += 16, MotionEvent.ACTION_MOVE, points[i - 2] + (points[i] - points[i - 2]) * move / 10,
                        points[i - 1] + (points[i + 1] - points[i - 1]) * move / 10, 0));
            }
        }
        float x = points[points.length - 2], y = points[points.length - 1];
        for (int still = 0; hold && still < 10; still++) {
            events.add(MotionEvent.obtain(down, time += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        events.add(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x, y, 0));
        for (MotionEvent event : events) {
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        step();
    }

    /** Types the text into the shown field with this id, or picks the spinner entry that reads so; tells whether it could. */
    public boolean enter(String what, String text) {
        View view = find(what);
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setText(text);
            ((EditText) view).setSelection(text.length());
        } else if (view instanceof AdapterView) {
            AdapterView<?> spinner = (AdapterView<?>) view;
            int row = 0;
            while (row < spinner.getCount() && !text.equals(label(spinner.getAdapter().getView(row, null, spinner)))) {
                row++;
            }
            if (row == spinner.getCount()) {
                return false;
            }
            spinner.setSelection(row);
        } else {
            return false;
        }
        step();
        return true;
    }

    private static String label(View view) {
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : null;
    }

    /** The shown view with this text or "#id" ("Text:N", "#id:N": the N-th of them), in the window on top first; or null. */
    public View find(String what) {
        int colon = what.lastIndexOf(':');
        if (colon > 0 && what.substring(colon + 1).matches("[0-9]+")) {
            View nth = find(what.substring(0, colon), Integer.parseInt(what.substring(colon + 1)));
            // a text that itself ends in ":digits" is found whole
            if (nth != null || what.startsWith("#")) {
                return nth;
            }
        }
        return find(what, 1);
    }

    private View find(String what, int n) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            all(windows.get(i), what, views);
            if (n >= 1 && n <= views.size()) {
                return views.get(n - 1);
            }
        }
        return null;
    }

    /** The shown views with this text, or with the id named after '#', in screen order. */
    public static void all(View view, String what, List<View> found) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        if (what.startsWith("#")) {
            if (view.getId() != View.NO_ID && view.getId() == view.getResources().getIdentifier(
                    what.substring(1), "id", view.getContext().getPackageName())) {
                found.add(view);
            }
        } else if (what.equals(label(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), what, found);
            }
        }
    }

    /** Writes a PNG of the screen: the top activity's window with its dialogs and drop-downs over it. */
    public void png(String file) throws java.io.IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
