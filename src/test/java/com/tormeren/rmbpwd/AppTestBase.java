package com.tormeren.rmbpwd;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.activity.WebViewActivity;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdDaoManager;
import com.tormeren.rmbpwd.db.PwdHelperDB;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Shared by the app's tests: a new database for each test, the main screen, and waiting for the
 * loaders that post from their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected PwdDaoManager dao;

    private static Set<Thread> before;

    @Before
    public void newDatabase() throws Exception {
        before = Thread.getAllStackTraces().keySet();
        // PwdHelperDB keeps the first test's application in a static; each test has a new one.
        Field helper = PwdHelperDB.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        app = RuntimeEnvironment.getApplication();
        dao = new PwdDaoManager();
    }

    protected static MainActivity main(int tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, tab);
        return main;
    }

    /** Taps a bottom tab once the loaders are done, and waits for the ones it starts. */
    protected static void tab(MainActivity main, int tab) throws InterruptedException {
        await(() -> true);
        main.findViewById(new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3}[tab]).performClick();
        await(() -> true);
    }

    protected static PwdBean record(String time, String account, String type, String imgPath, String imgName) {
        return new PwdBean(time, account, "pwd" + time, "example.org", "tip", type, imgPath, "", imgName, "0");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the loaders' threads have ended and done holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        idle();
        for (int i = 0; i < 1000 && !(loadersEnded() && done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the loaders' threads alone: what they post to the main looper stays queued. */
    protected static void loadersDone() throws InterruptedException {
        for (int i = 0; i < 1000 && !loadersEnded(); i++) {
            Thread.sleep(10);
        }
    }

    /** The app's loaders are plain new Thread(...)s, named Thread-n. */
    private static boolean loadersEnded() {
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Thread-") && !before.contains(thread));
    }

    protected static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static int count(RecyclerView rcy) {
        return shows(rcy) ? rcy.getAdapter().getItemCount() : 0;
    }

    /** Lays the list out and gives the view of one of its items. */
    protected static View item(RecyclerView rcy, int position) {
        rcy.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        rcy.layout(0, 0, 1080, 1920);
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected void assertOpensPage(View link, String title, String urlEnd) {
        link.performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith(urlEnd));
    }
}
