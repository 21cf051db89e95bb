/*
 * Robolectric tests that click rows and buttons on the settings fragment and on the about,
 * feedback and web page screens, then check the toast text, the started intent or that the
 * activity is finishing. Helpers from AppTestBase find views, give the last started intent and
 * check page-opening clicks.
 */
package com.tormeren.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tormeren.rmbpwd.activity.AboutMeActivity;
import com.tormeren.rmbpwd.activity.FeedBackActivity;
import com.tormeren.rmbpwd.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingTest extends AppTestBase {

    /**
     * Checks only the class name in the started intent's component, so it proves which screen the
     * row targets, not that that screen is built.
     */
    private void assertOpens(Fragment settings, int row, Class<? extends Activity> screen) {
        view(settings, row).performClick();
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    /**
     * Compares against the latest toast Robolectric recorded, which is the one the row's click
     * should have shown.
     */
    private static void assertToast(Fragment settings, int row, String toast) {
        view(settings, row).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndShare() throws Exception {
        // Takes the fragment at index 2 of the main screen's fragment list.
        Fragment settings = main(2).frags.get(2);
        assertToast(settings, R.id.rl_top, "目前只有游客模式,后续开发即将完善!!");
        assertOpens(settings, R.id.rl_about, AboutMeActivity.class);
        assertOpensPage(view(settings, R.id.rl_privaicy), "隐私政策", "#/privacy");
        assertOpensPage(view(settings, R.id.rl_user), "用户协议", "#/user");
        assertOpens(settings, R.id.rl_feedback, FeedBackActivity.class);
        assertToast(settings, R.id.rl_check, "当前已是最新版!!");
        // The share row starts a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT, so the text is read from that inner intent.
        view(settings, R.id.rl_share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_name) + "快去下载吧", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutLinksOpenPagesAndBackCloses() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertOpensPage(about.findViewById(R.id.tv_user), "用户协议", "#/user");
        assertOpensPage(about.findViewById(R.id.tv_privacy), "隐私政策", "#/privacy");
        about.findViewById(R.id.iv_finsh).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_text).performClick();
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        // With the field empty, the click must only prompt and leave the screen open.
        assertTrue(!feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.ed_text)).setText("slow start");
        feedback.findViewById(R.id.tv_text).performClick();
        assertEquals("问题已提交，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // The finish is checked only after the paused main looper advances by 800 ms, so a close
        // posted with a delay up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(feedback.isFinishing());
        // A fresh activity is needed to test the back button, because the first one is already
        // finishing.
        FeedBackActivity back = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void webPageShowsItsTitleLoadsItsUrlAndBackCloses() {
        // The title and url extras drive the page, and both are checked below.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "用户协议").putExtra("url", "https://docs.example/#/user")).setup().get();
        assertEquals("用户协议", text(page.getWindow().getDecorView(), R.id.tv_title));
        // The shadow WebView records the last URL it was asked to load, so no network is involved.
        assertEquals("https://docs.example/#/user", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.iv_finsh).performClick();
        assertTrue(page.isFinishing());
    }
}
