/*
 * Robolectric tests of MainActivity. They check which fragment each bottom tab shows, the label
 * colors and icons that mark the chosen tab, the user agreement dialog shown at start, and that
 * recreating the activity does not add extra fragments. Tabs are switched through AppTestBase.tab,
 * which also waits for the loader threads.
 */
package com.tormeren.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormeren.rmbpwd.dialog.UserArgunentDialog;
import com.tormeren.rmbpwd.fragment.ImagesFragment;
import com.tormeren.rmbpwd.fragment.PwdFragment;
import com.tormeren.rmbpwd.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Checks that the chosen tab's fragment has the expected class and is added and visible, that
     * only its label has the selected color, and that its own icon is the selected drawable; the
     * icons of the other tabs are not checked.
     */
    private void assertTab(MainActivity main, int tab, Class<? extends Fragment> type, int icon) {
        Fragment shown = main.frags.get(tab);
        assertTrue(type.isInstance(shown) && shown.isAdded() && !shown.isHidden());
        int[] labels = {R.id.tvtab1, R.id.tvtab2, R.id.tvtab3};
        for (int i = 0; i < 3; i++) {
            int color = main.getColor(i == tab ? R.color.main_text_sct_bg : R.color.main_text_unsct_bg);
            assertEquals(color, ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
        }
        int[] icons = {R.id.imageview_icon, R.id.imageview_icon2, R.id.imageview_icon3};
        assertEquals(icon, resId(((ImageView) main.findViewById(icons[tab])).getDrawable()));
    }

    @Test
    public void startsOnThePasswordTabWithTheAgreement() throws Exception {
        MainActivity main = main(0);
        assertTab(main, 0, PwdFragment.class, R.drawable.pwd_select);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserArgunentDialog && agreement.isShowing());
    }

    @Test
    public void agreementLinksOpenPagesAndAgreeingIsRemembered() throws Exception {
        main(0);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertOpensPage(agreement.findViewById(R.id.tv_user), "用户协议", "#/user");
        // Both links open WebViewActivity with their own title; only the end of the URL is
        // checked.
        assertOpensPage(agreement.findViewById(R.id.tv_privacy), "隐私政策", "#/privacy");
        agreement.findViewById(R.id.tv_ok).performClick();
        assertFalse(agreement.isShowing());
        // Once the agreement has been accepted, a second main screen opens no dialog, so the
        // latest dialog is still the old one.
        main(0);
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        MainActivity main = main(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentsAndKeepThem() throws Exception {
        MainActivity main = main(1);
        Fragment pwd = main.frags.get(0);
        // main(1) leaves the password fragment added but hidden.
        assertTrue(pwd.isHidden());
        assertTab(main, 1, ImagesFragment.class, R.drawable.images_select);
        tab(main, 2);
        assertTab(main, 2, SettingFragment.class, R.drawable.setting_select);
        Fragment images = main.frags.get(1);
        tab(main, 0);
        // Going back to tab 0 reuses the same fragment instance instead of creating a new one.
        assertSame(pwd, main.frags.get(0));
        assertTab(main, 0, PwdFragment.class, R.drawable.pwd_select);
        assertTrue(images.isHidden() && main.frags.get(2).isHidden());
    }

    @Test
    public void recreatingKeepsOneFragmentPerTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), 1);
        MainActivity main = controller.recreate().get();
        await(() -> true);
        // After recreate, exactly two fragments sit in the fragments container, one for each tab
        // opened before; a second copy of either would raise the count.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fragments).count());
        // The recreated activity starts on tab 0 again, with the album fragment kept but hidden.
        assertTab(main, 0, PwdFragment.class, R.drawable.pwd_select);
        assertTrue(main.frags.get(1).isHidden());
    }
}
