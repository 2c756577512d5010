package cn.calsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.calsato.ui.LoginActivity;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.ui.MainActivity;

import com.hjq.http.EasyConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Does the host's part for tests and the start driver: launches activities as Android would (the ones the app
 * starts, in a back stack, with results handed back), runs the main looper while requests answer, and finds and
 * taps views by id name or text in the top activity and its dialogs and popups.
 */
public final class AppHost {

    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Entry caller;
        Intent requestIntent;
        boolean forResult;
    }

    private final List<Entry> mStack = new ArrayList<>();
    private int mToastsSeen = 0;
    private long mLastTap = 0;
    private final List<Intent> mOutside = new ArrayList<>();
    private Entry mOutsideCaller;

    /** A new host is a new process: the tab pages and disk cache an earlier one left in memory (tests share one JVM) go. */
    public AppHost() {
        MainActivity.TabFragment.onDestroy();
        ReflectionHelpers.setStaticField(DiskCacheUtil.class, "mConfig", null);
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        start(intent, null, false);
        idle(0);
        return (T) top();
    }

    /** The last intent meant for another app (gallery, camera, crop...), which is not here. */
    public Intent outside() {
        return mOutside.isEmpty() ? null : mOutside.get(mOutside.size() - 1);
    }

    /** Hands that other app's answer to the activity that asked for it, as the system does. */
    public void answer(int resultCode, Intent data) {
        shadowOf(mOutsideCaller.controller.get()).receiveResult(outside(), resultCode, data);
        idle(0);
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    /** Ends every activity, top first, as the system does when the app's process goes. */
    public void close() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            mStack.get(i).controller.pause().stop().destroy();
        }
        mStack.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intents the app sent to other apps (viewers, settings, ...), which no activity here answers. */
    public List<Intent> outsideIntents() {
        return mOutside;
    }

    public boolean isEmpty() {
        return mStack.isEmpty();
    }

    private void start(Intent intent, Entry caller, boolean forResult) {
        if (intent.getComponent() == null) {
            System.out.println("[host] intent not handled here: " + intent);
            mOutside.add(intent);
            mOutsideCaller = caller;
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] no activity " + intent.getComponent().getClassName());
            return;
        }
        if (launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Entry existing = mStack.get(i);
                if (existing.controller.get().getClass() == cls) {
                    // the one instance comes back: the activities above it close and it gets the new intent
                    while (mStack.size() > i + 1) {
                        mStack.remove(mStack.size() - 1).controller.pause().stop().destroy();
                    }
                    existing.controller.newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).controller.pause();
        }
        Entry entry = new Entry();
        entry.caller = caller;
        entry.requestIntent = intent;
        entry.forResult = forResult;
        entry.controller = Robolectric.buildActivity(cls, intent);
        mStack.add(entry);
        entry.controller.setup();
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Starts the activities the app asked for and closes the finished ones, as the system would. */
    private boolean settle() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Entry caller = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            // an activity that is finishing (a WeChat entry handing on its reply) starts nothing itself
            for (int i = mStack.size() - 1; i > 0 && caller.controller.get().isFinishing(); i--) {
                caller = mStack.get(i - 1);
            }
            boolean forResult = false;
            if (caller != null) {
                ShadowActivity.IntentForResult ifr = shadowOf(caller.controller.get()).getNextStartedActivityForResult();
                forResult = ifr != null && ifr.intent.filterEquals(next);
            }
            start(next, caller, forResult);
            changed = true;
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry entry = mStack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == mStack.size() - 1;
            mStack.remove(i);
            entry.controller.pause().stop().destroy();
            if (entry.forResult && mStack.contains(entry.caller)) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(entry.caller.controller.get()).receiveResult(entry.requestIntent, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            if (wasTop && !mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).controller.resume();
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Runs the main looper, moving its clock with real time, until the app's requests have answered and nothing
     * is left to run, or for at least minMs.
     */
    public void idle(long minMs) {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            boolean busy = settle() | runningCalls() > 0 | !shadowOf(Looper.getMainLooper()).isIdle();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 150 && now - start >= minMs) {
                return;
            }
            if (now - start > Math.max(minMs, 20000)) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int runningCalls() {
        try {
            return EasyConfig.getInstance().getClient().dispatcher().runningCallsCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The root views of the top activity's windows (its own, dialogs, popups), bottom first. */
    public List<View> windows() {
        List<View> result = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return result;
        }
        for (View root : rootViews()) {
            if (root.isAttachedToWindow()
                    && (root == top.getWindow().getDecorView() || activityOf(root.getContext()) == top)) {
                result.add(root);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
            field.setAccessible(true);
            return new ArrayList<>((List<View>) field.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The first shown view, topmost window first, whose id name or text is name. */
    public View find(String name) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Shown and at least partly on screen: pages of a pager that are scrolled away are not. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static View find(View view, String name) {
        if (!onScreen(view)) {
            return null;
        }
        if (name.equals(idName(view)) || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public View require(String name) {
        View view = find(name);
        if (view == null) {
            throw new AssertionError("no shown view '" + name + "' in " + top() + ": " + texts());
        }
        return view;
    }

    /** A user's taps are more than half a second apart: the app drops faster ones as repeats. */
    private void pace() {
        long wait = mLastTap + 600 - System.currentTimeMillis();
        if (wait > 0) {
            idle(wait);
        }
        mLastTap = System.currentTimeMillis();
    }

    /** Clicks the view, or its nearest clickable parent or the list item holding it, then lets the app answer. */
    public void tap(String name) {
        pace();
        View view = require(name);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(0);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        mLastTap = System.currentTimeMillis();
        idle(0);
    }

    public void type(String name, String text) {
        ((EditText) require(name)).setText(text);
        idle(0);
    }

    /** Presses the keyboard's action key (search, done...) for that field. */
    public void submit(String name) {
        pace();
        TextView field = (TextView) require(name);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        idle(0);
    }

    public void item(String list, int position, String child) {
        pace();
        RecyclerView recyclerView = (RecyclerView) require(list);
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
        recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position + " in " + list);
        }
        View target = holder.itemView;
        if (child != null) {
            target = find(holder.itemView, child);
            if (target == null) {
                throw new AssertionError("no '" + child + "' in item " + position + " of " + list);
            }
        }
        target.performClick();
        idle(0);
    }

    /** Drags a finger from the middle of the view by dy pixels (up when negative), as a user scrolls or pulls. */
    public void swipe(String name, int dy) {
        View view = require(name);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 21 * 16, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(0);
    }

    /** Drags down from the top of the view, as a user pulls a list to refresh it, then lets the app answer. */
    public void pull(String name) {
        pace();
        View view = require(name);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 810, 0));
        // The spinner reports the refresh when its view animation ends, and Robolectric draws no frames to end it
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(view, "mListener")).onRefresh();
        }
        idle(0);
    }

    /**
     * Logs in on the login screen as a user does: the phone (clearing a remembered one, whose agreement is already
     * ticked), the SMS code codeOf gives for it, the agreement.
     */
    public void login(String phone, Function<String, String> codeOf) {
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        boolean remembered = find("al_et_phone") == null;
        if (remembered) {
            tap("al_iv_delphone");
            idle(600);
        }
        type("al_et_phone", phone);
        tap("al_tv_captcha");
        type("al_et_captcha", codeOf.apply(phone));
        idle(600);
        if (!remembered) {
            tap("al_tv_useragreement_sel");
            idle(600);
        }
        tap("al_tv_login");
        idle(600);
    }

    /** The user presses Home: every activity of the app goes to the background (paused, stopped). */
    public void home() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            mStack.get(i).controller.pause().stop();
        }
        idle(0);
    }

    public void back() {
        top().onBackPressed();
        idle(0);
    }

    /** The texts shown in the top activity's windows, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!onScreen(view)) {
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

    /** The texts of the toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> result = new ArrayList<>();
        for (int i = mToastsSeen; i < toasts.size(); i++) {
            result.add(toastText(toasts.get(i)));
        }
        mToastsSeen = toasts.size();
        return result;
    }

    private static String toastText(Toast toast) {
        try {
            ShadowToast shadow = Shadow.extract(toast);
            Field field = ShadowToast.class.getDeclaredField("text");
            field.setAccessible(true);
            Object text = field.get(shadow);
            if (text != null) {
                return text.toString();
            }
        } catch (ReflectiveOperationException e) {
            // falls through to the toast's view
        }
        List<String> texts = new ArrayList<>();
        if (toast.getView() != null) {
            collect(toast.getView(), texts);
        }
        return String.join(" ", texts);
    }

    /** Saves a PNG of the top activity's windows, each drawn where it stands on the screen. */
    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] location = new int[2];
        for (View root : windows()) {
            root.getLocationOnScreen(location);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
