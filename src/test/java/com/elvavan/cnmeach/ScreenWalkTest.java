/*
 * Walks the app through sign-up under Robolectric with native graphics on a 360 by 740 dp screen,
 * sending real touch events to window coordinates instead of calling click handlers. The test
 * moves from screen to screen with next, which takes the activity that Launch.follow returns,
 * asserts its class and checks it with screen. Every tap goes through touch(View), which fails the
 * walk if the control has no size, lies outside the window or is not the view the touch reaches.
 * The launch object starts the server before the test and stops it after, and the test reads the
 * sign-up code from that server's store.
 */
package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alstudio.view.library.PagedView;

import com.elvavan.cnmeach.module.account.EnterPersonInfoActivity;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.NewPageLonin;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.elvavan.cnmeach.module.startup.WelcomeActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/**
 * The start on a phone of 360 by 740 dp, by touch: a new user signs up, reaches each tab of the home screen and
 * opens an entry of the 发现 and 我的 tabs.
 * Every touch goes to the window at the centre of its control, as a finger does; on each screen reached, every shown
 * control and text must have a size and, unless it scrolls, lie inside the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * One instance serves both hooks, so the server stopped after the test is the one started
     * before it.
     */
    final Launch launch = new Launch();

    @Before
    public void startServer() throws Exception {
        launch.startServer();
    }

    @After
    public void stopServer() {
        launch.stopServer();
    }

    @Test
    public void aNewUserSignsUpAndReachesEachTabByTouch() {
        // Granted before the first activity is built, so any permission check made during setup()
        // already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screen(welcome.getWindow().getDecorView(), "WelcomeActivity");
        // getLatestDialog returns the dialog shown most recently, so it is read right after setup,
        // before any other dialog can open.
        Dialog consent = ShadowDialog.getLatestDialog();
        screen(consent.getWindow().getDecorView(), "WelcomeActivity-consent");
        // The dialog's decor view is the root here, so the touch goes to the dialog's window and
        // not to the activity's.
        touch(consent.getWindow().getDecorView(), R.id.bt_left);

        Activity account = next(welcome, GetAccountActivity.class);
        touch(account, R.id.checkbox_normal);
        touch(account, R.id.bt_register);

        Activity login = next(account, NewPageLonin.class);
        touch(login, R.id.register_view);

        Activity signUp = next(login, PageLogin.class);
        type(signUp, R.id.et_account, "13800000019");
        touch(signUp, R.id.get_yanzm_txt);
        // Fetched only after the code button is touched, because before that the latest dialog is
        // still the consent dialog.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        screen(confirm, "PageLogin-confirm");
        touch(confirm, R.id.right_button);
        // Polls the store, keyed by the typed number with 86 in front, idling the main looper
        // between reads; after 400 rounds it goes on with whatever the store returns.
        for (int i = 0; i < 400 && StandinServer.store().code("8613800000019") == null; i++) Launch.idle();
        type(signUp, R.id.et_yzm, StandinServer.store().code("8613800000019"));
        type(signUp, R.id.et_password, "abc12345");
        touch(signUp, R.id.next_button);

        Activity profile = next(signUp, EnterPersonInfoActivity.class);
        type(profile, R.id.et_nickname, "Xiaohong");
        ((TextView) profile.findViewById(R.id.et_birthday)).setText("2000-01-01"); // what the date wheel gives
        touch(profile, R.id.man);
        touch(profile, R.id.next_button);

        Activity guide = next(profile, GuideActivity.class);
        // withText finds only visible views, so the text touched next must be on the page shown
        // after the swipe.
        swipeLeft(guide.findViewById(R.id.pageView));
        touch(guide.getWindow().getDecorView(), "立即进入");

        Activity home = next(guide, MainActivity.class);
        ViewGroup tabs = home.findViewById(R.id.buttom_content_layout);
        // Touches each child of buttom_content_layout in order and idles ten times so the tab's
        // content can settle before it is checked as tab0, tab1 and so on.
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            touch(tabs.getChildAt(tab));
            for (int i = 0; i < 10; i++) Launch.idle();
            screen(home.getWindow().getDecorView(), "MainActivity-tab" + tab);
        }
        // The items touched next must be on the screens of children 1 and 3, since touch asserts
        // that each control is drawn in the window and becomes pressed.
        touch(tabs.getChildAt(1));
        touch(home, R.id.iv_people_nearby_item_bg);
        next(home, PeopleNearbyActivity.class).onBackPressed(); // the back key
        touch(tabs.getChildAt(3));
        touch(home, R.id.rl_wallet);
        next(home, MyWallet.class);
    }

    /** Follows the screen to the one it starts, and checks that one. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        // The class check fails the walk if the last touch led to a different screen.
        Activity next = Launch.follow(from);
        assertEquals(expected, next.getClass());
        screen(next.getWindow().getDecorView(), expected.getSimpleName());
        return next;
    }

    /**
     * The field is touched first so it takes focus as under a finger; the text is then set
     * directly instead of being sent as key events.
     */
    static void type(Activity screen, int id, String text) {
        touch(screen, id);
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void touch(Activity screen, int id) {
        touch(screen.findViewById(id));
    }

    static void touch(View root, int id) {
        touch(root.findViewById(id));
    }

    static void touch(View root, String text) {
        // Depth-first, so with two visible labels of the same text the first in child order is
        // touched.
        View view = withText(root, text);
        assertTrue("no " + text, view != null);
        // The label may sit inside a clickable container, so parents are climbed until one is
        // clickable; the climb ends at the view root, whose parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                touch(v);
                return;
            }
        }
        throw new AssertionError(text + " takes no touch");
    }

    static View withText(View view, String text) {
        // A subtree whose root is not VISIBLE is skipped whole, since no view inside it can be
        // shown.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled or spanned text matches a plain string too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the control's centre: the control has a size, lies in its window and is the one that the touch reaches. */
    static void touch(View control) {
        String name = describe(control);
        Rect place = place(control);
        // The rect is empty when the width or height is 0, such as a view that is GONE or never
        // laid out.
        assertTrue(name + " is 0 px", !place.isEmpty());
        assertTrue(name + " is off the screen: " + place, window(control).contains(place));
        long now = SystemClock.uptimeMillis();
        // Coordinates are window pixels, as place returns, and the event goes to the root so
        // normal hit testing chooses the view; a view lying on top would receive it instead.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.exactCenterX(), place.exactCenterY(), 0);
        control.getRootView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // past the tap timeout, short of a long press
        // Pressed is set on the view that takes the down, at once or after the tap timeout inside
        // scrolling parents, so this proves the touch reached this control and not a view above it
        // or a parent that intercepted it.
        assertTrue(name + " is not reached by a touch", control.isPressed());
        // Same down time and a 150 ms later event time, so the gesture ends as a tap and the
        // control performs its click.
        MotionEvent up = MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, place.exactCenterX(), place.exactCenterY(), 0);
        control.getRootView().dispatchTouchEvent(up);
        // Recycled events return to a shared pool and must not be used after this.
        down.recycle();
        up.recycle();
        // Runs posted click work, such as starting the next activity, before the walk takes its
        // next step.
        Launch.idle();
    }

    /** A finger drawn from right to left across the view, then the frames that the display draws meanwhile. */
    static void swipeLeft(View view) {
        Rect place = place(view);
        // Starts and ends 20 px inside the edges: for a view spanning 0 to 1080 px it goes from
        // 1060 to 20, in ten moves of 104 px.
        float y = place.exactCenterY(), from = place.right - 20, to = place.left + 20;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves come every 16 ms, and the up follows at 176 ms, one step after the last move.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, to, y, 0));
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty frames of 50 ms give the page one second to finish its scroll.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(screen)); // a frame: runs the page's scroll
        }
    }

    /**
     * Prints the screen's controls with their places and checks them; with -Dwalk.pictures=DIR it also draws the
     * screen into DIR/name.png.
     */
    static void screen(View root, String name) {
        System.out.println("[walk] " + name);
        checkControls(root);
        String dir = System.getProperty("walk.pictures");
        // Without the property only the checks run; with it the decor view is drawn at its
        // laid-out size and saved as a full-quality PNG, overwriting any file of the same name.
        if (dir == null) return;
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write fails the test instead of leaving the picture missing unnoticed.
            throw new AssertionError(e);
        }
    }

    /** Every shown control, edit field and text has a size; unless it scrolls, it lies in the window. */
    static void checkControls(View view) {
        // A hidden view's subtree is not checked, since none of it is shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views and plain layouts are not checked themselves, but their children still
        // are.
        boolean control = view.isClickable() || view instanceof EditText
                || (view instanceof TextView && ((TextView) view).getText().length() > 0);
        if (control) {
            Rect place = place(view);
            System.out.println("[walk]   " + describe(view) + " " + place.toShortString());
            assertTrue(describe(view) + " is 0 px", !place.isEmpty());
            // Views inside a scrolling parent may lie partly or wholly outside the window, so only
            // their size is checked.
            assertTrue(describe(view) + " is off the screen: " + place, scrolls(view) || window(view).contains(place));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) checkControls(group.getChildAt(i));
        }
    }

    static boolean scrolls(View view) {
        // Checks every ancestor up to the view root; ViewPager and RecyclerView are matched by
        // class-name suffix, so any class with those endings counts whatever its package.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p.getClass().getName().endsWith("ViewPager") || p.getClass().getName().endsWith("RecyclerView")
                    || p instanceof PagedView) return true;
        }
        return false;
    }

    static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window pixels: a 200 by 48 view whose top-left is at (80, 300) gives the rect (80, 300,
        // 280, 348).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static Rect window(View view) {
        View root = view.getRootView();
        // The root view's size is taken as the window, in the same coordinates that place uses.
        return new Rect(0, 0, root.getWidth(), root.getHeight());
    }

    static String describe(View view) {
        String id = "";
        try {
            // A view with no id gets an empty id; an id with no resource entry, such as one made
            // at runtime, prints as # and its number.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }
}
