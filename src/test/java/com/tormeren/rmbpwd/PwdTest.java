/*
 * Robolectric tests of the password list on the first tab, of the database helper's shared link,
 * and of AddActivity. AddActivity creates a record, or edits an existing one when given that
 * record's time. Tests insert records straight through dao before a screen opens, and they wait
 * for list updates because those come from loader threads.
 */
package com.tormeren.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.activity.AddActivity;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdHelperDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PwdTest extends AppTestBase {

    private static void type(AddActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static void save(AddActivity add, String toast) {
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsFiltersAndReloadsTheRecordsButNotAlbums() throws Exception {
        dao.insert(record("1", "qq", "1", "", ""));
        dao.insert(record("2", "mail", "2", "", ""));
        // A record of type 4 is an album and must be left out of the password list, so only two
        // rows are expected.
        dao.insert(record("3", "", "4", "/album", "album"));
        MainActivity main = main(0);
        Fragment pwd = main.frags.get(0);
        RecyclerView rcy = view(pwd, R.id.rcy);
        await(() -> count(rcy) == 2);
        // The second row is the email record, with the 邮箱 title and the email icon.
        View row = item(rcy, 1);
        assertEquals("mail", text(row, R.id.tv_account));
        assertEquals("邮箱", text(row, R.id.tv_title));
        assertEquals(R.drawable.icon_email, resId(((ImageView) row.findViewById(R.id.iv_image)).getDrawable()));
        // tv_app filters the list down to type 1; tv_other later filters it down to type 3, which
        // none of the first three records has.
        view(pwd, R.id.tv_app).performClick();
        // the rows on screen stay in the adapter's list until the main thread takes the new ones
        loadersDone();
        // The count is still 2 here, because the filtered rows are waiting on the main looper.
        assertEquals(2, rcy.getAdapter().getItemCount());
        await(() -> count(rcy) == 1 && text(item(rcy, 0), R.id.tv_account).equals("qq"));
        view(pwd, R.id.tv_other).performClick();
        await(() -> shows(view(pwd, R.id.ll_nodata)) && !shows(rcy));
        // shown again, the list reloads with the filter it had
        dao.insert(record("4", "bank", "3", "", ""));
        // Leaving the tab and showing it again reloads the list with the 其他 filter still applied,
        // so the new type 3 record appears.
        tab(main, 1);
        tab(main, 0);
        await(() -> count(rcy) == 1 && text(item(rcy, 0), R.id.tv_title).equals("其他"));
    }

    @Test
    public void aCallerClosingItsLinkLeavesAnotherCallersLinkOpen() {
        // Holds a read link while dao inserts, which leaves that link open. closeLink then closes
        // it, and dao can still query afterwards.
        SQLiteDatabase held = PwdHelperDB.getInstance(app).openReadLink();
        dao.insert(record("1", "qq", "1", "", ""));
        assertTrue(held.isOpen());
        PwdHelperDB.getInstance(app).closeLink();
        assertFalse(held.isOpen());
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void addingNeedsAccountAndPasswordThenStoresTheRecord() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class,
                new Intent().putExtra("time", "1")).setup().get();
        // The account is checked before the password, and each missing field is reported by its
        // own toast.
        save(add, "帐号不能为空");
        type(add, R.id.edit_account, "me@example.org");
        save(add, "密码不能为空");
        type(add, R.id.edit_pwd, "secret");
        type(add, R.id.edit_web, "example.org");
        // tv_email makes the new record type 2. A successful save also finishes the screen.
        add.findViewById(R.id.tv_email).performClick();
        save(add, "保存成功");
        assertTrue(add.isFinishing());
        List<PwdBean> stored = dao.queryAll();
        assertEquals(1, stored.size());
        PwdBean bean = stored.get(0);
        assertEquals("me@example.org|secret|example.org|2", bean.getAccount() + "|" + bean.getPwd()
                + "|" + bean.getWebsite() + "|" + bean.getType());
    }

    @Test
    public void editingFillsTheFormAndOverwritesOnlyThatRecord() throws Exception {
        // Two records with different times; the edit must change only the one with time 11.
        dao.insert(record("11", "me", "3", "", ""));
        dao.insert(record("12", "you", "1", "", ""));
        MainActivity main = main(0);
        RecyclerView rcy = view(main.frags.get(0), R.id.rcy);
        await(() -> count(rcy) == 2);
        // Tapping a row starts the editor with that record's time as the "time" extra.
        item(rcy, 0).performClick();
        Intent edit = started();
        assertEquals("11", edit.getStringExtra("time"));
        AddActivity add = Robolectric.buildActivity(AddActivity.class, edit).setup().get();
        View form = add.getWindow().getDecorView();
        // The form is filled asynchronously, so the test waits for the account to appear.
        await(() -> text(form, R.id.edit_account).equals("me"));
        assertEquals("pwd11|example.org|tip", text(form, R.id.edit_pwd) + "|" + text(form, R.id.edit_web)
                + "|" + text(form, R.id.edit_tips));
        // A type 3 record shows with the other button selected.
        assertEquals(R.drawable.pwd_text_select, resId(add.findViewById(R.id.tv_other).getBackground()));
        type(add, R.id.edit_pwd, "new");
        save(add, "保存成功");
        List<PwdBean> stored = dao.queryAll();
        assertEquals(2, stored.size());
        // The edited record keeps its time, account, website and type; only the password changes.
        assertEquals("11|me|new|example.org|3", stored.get(0).getTime() + "|" + stored.get(0).getAccount()
                + "|" + stored.get(0).getPwd() + "|" + stored.get(0).getWebsite() + "|" + stored.get(0).getType());
        // The other record still has its original password.
        assertEquals("pwd12", stored.get(1).getPwd());
    }
}
