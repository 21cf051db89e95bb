/*
 * Robolectric tests of the photo album feature: the album tab of MainActivity (the fragment at
 * index 1 of main.frags) and ImageShowActivity, which shows one album folder. Tests that need an
 * album build it through album(): a folder under the external storage root plus its stored record
 * with type "4". They then drive the screens by clicks, dialogs, popups and permission results.
 * Album loading runs on background threads, so checks go through await, loaded or loadersDone from
 * AppTestBase instead of reading the list right after a click.
 */
package com.tormeren.rmbpwd;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.activity.ImageShowActivity;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.dialog.ImageEditTextDialog;
import com.tormeren.rmbpwd.utils.UrlUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class AlbumTest extends AppTestBase {
    /**
     * Both storage permissions, in the order the app asks for them. deny asserts that the request
     * names exactly this array, and createsAnAlbumWithANewNameOnly grants it up front so that no
     * request appears.
     */
    private final String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** An album folder holding the given photos, and its stored record. */
    private File album(String... photos) throws Exception {
        // Every test uses the folder name Trip, so a folder made by album() and one made through
        // the add dialog end up at the same path; mkdirs does nothing if the folder already
        // exists.
        File dir = new File(UrlUtils.getRootPath() + "/Solidaye/Trip");
        dir.mkdirs();
        for (String photo : photos) {
            // Each photo's content is its own name as bytes; the tests only count these files or
            // check that they exist.
            Files.write(new File(dir, photo).toPath(), photo.getBytes());
        }
        // The record has time "21" and holds the folder path and the name Trip, so album() leaves
        // exactly one stored album even with no photos; its size starts at "0" as set by record.
        dao.insert(record("21", "", "4", dir.getPath(), "Trip"));
        return dir;
    }

    /**
     * Opens the album screen directly, with the same "path" and "name" extras that the album card
     * puts on its intent (see opensAnAlbumAndStoresItsPhotoCount).
     */
    private ImageShowActivity open(File dir) {
        return Robolectric.buildActivity(ImageShowActivity.class, new Intent()
                .putExtra("path", dir.getPath()).putExtra("name", "Trip")).setup().get();
    }

    /**
     * The album list lives in the second tab's fragment, so the call needs that fragment to have a
     * view, for example after main(1).
     */
    private static RecyclerView albums(MainActivity main) {
        return view(main.frags.get(1), R.id.rcy);
    }

    /**
     * Types name into the add-album dialog, confirms it, then checks the latest toast. A null
     * toast means none was shown since the reset, which tells an accepted name from a refused one.
     */
    private void name(Fragment images, String name, String toast) {
        ShadowToast.reset();
        view(images, R.id.iv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageEditTextDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Answers the permission request that the activity started: all denied. */
    private void deny(Activity activity, boolean forGood) {
        // The permission request shows up as a started activity, and its intent carries the names
        // being asked for under this extra.
        Intent request = started();
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(storage, permissions);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // With forGood the rationale is off after the denial, and the app is expected to open
            // its settings page; otherwise it is expected to do nothing.
            // deniedStorageOpensNothingOrTheSettings checks both cases.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], !forGood);
            results[i] = PERMISSION_DENIED;
        }
        // Returns the denial as the result of the request, in the shape the platform uses: the
        // names again, plus one PERMISSION_DENIED for each name.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Waits until the album shows n photos and its loader has stored that count. */
    private void loaded(ImageShowActivity show, int n) throws InterruptedException {
        // Both conditions are needed. The list can show n items before the loader has written the
        // count back to the record, and the test must not finish or query while that write is
        // still pending.
        await(() -> count(show.findViewById(R.id.rcy)) == n
                && dao.queryAll().stream().anyMatch(bean -> bean.getImgSize().equals(String.valueOf(n))));
    }

    /** Opens the edit popup, picks an action and selects the image at position. */
    private static void mark(ImageShowActivity show, int action, int position) {
        // tv_build opens a popup of edit actions; action is the id of one of them, such as
        // tv_delect or tv_feng.
        show.findViewById(R.id.tv_build).performClick();
        PopupWindow popup = shadowOf(show.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(action).performClick();
        // Runs the work posted by the click so that the screen enters selection mode; the confirm
        // button then reads 确定 instead of its usual 上传图片.
        idle();
        assertEquals("确定", text(show.getWindow().getDecorView(), R.id.tv_load_confim));
        // item lays the list out first, because a view holder for a position exists only after
        // layout.
        item(show.findViewById(R.id.rcy), position).findViewById(R.id.iv_s_icon).performClick();
    }

    @Test
    public void listsAlbumsAsCards() throws Exception {
        MainActivity main = main(1);
        // With no album stored yet the empty view shows. The album and a type "1" record are
        // stored only afterwards, so the list must reload when the tab is left and shown again.
        await(() -> shows(view(main.frags.get(1), R.id.ll_nodata)));
        album();
        dao.insert(record("1", "qq", "1", "", ""));
        tab(main, 0);
        tab(main, 1);
        // Exactly one card is expected, so the password record must not appear among the albums.
        await(() -> count(albums(main)) == 1);
        TextView size = item(albums(main), 0).findViewById(R.id.tv_size);
        // The card joins the name and size texts. The folder is empty and the stored size is "0",
        // so either way the card shows 0.
        assertEquals("Trip 0张照片", text(item(albums(main), 0), R.id.tv_name) + " " + size.getText());
    }

    @Test
    public void createsAnAlbumWithANewNameOnly() throws Exception {
        shadowOf(app).grantPermissions(storage);
        MainActivity main = main(1);
        Fragment images = main.frags.get(1);
        // An empty name is refused with a toast. Trip is then accepted with no toast at all.
        name(images, "", "相册名字不能相同为空");
        name(images, "Trip", null);
        // Right after the loader thread ends, the new card has only been posted to the main
        // looper, so the adapter is still empty; await then runs the looper until the card
        // appears.
        loadersDone();
        assertEquals(0, albums(main).getAdapter().getItemCount());
        File dir = new File(UrlUtils.getRootPath() + "/Solidaye/Trip");
        assertTrue(dir.isDirectory());
        await(() -> count(albums(main)) == 1);
        PwdBean bean = dao.queryAll().get(0);
        // The new record has type 4, the typed name, and the path of the folder under Solidaye at
        // the storage root.
        assertEquals("4|Trip|" + dir.getPath(), bean.getType() + "|" + bean.getImgName() + "|" + bean.getImgPath());
        // Asking for Trip a second time is refused, and the record count stays at one.
        name(images, "Trip", "相册名字不能相同");
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void deniedStorageOpensNothingOrTheSettings() throws Exception {
        MainActivity main = main(1);
        // The agreement dialog shown at start is the latest dialog. Comparing against it later
        // shows that no new dialog opened.
        Dialog agreement = ShadowDialog.getLatestDialog();
        view(main.frags.get(1), R.id.iv_add).performClick();
        // A first denial still allows asking again, and neither a dialog nor an activity follows
        // it.
        deny(main, false);
        assertSame(agreement, ShadowDialog.getLatestDialog());
        assertNull(started());
        view(main.frags.get(1), R.id.iv_add).performClick();
        // A denial with the rationale off sends the user to this app's own details page in
        // settings, named by its package URI.
        deny(main, true);
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void deletesAnAlbumOnlyWhenConfirmed() throws Exception {
        File dir = album("a.jpg");
        MainActivity main = main(1);
        await(() -> count(albums(main)) == 1);
        item(albums(main), 0).findViewById(R.id.iv_more).performClick();
        // Cancel in the confirm dialog leaves both the photo file and the record.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_canner).performClick();
        assertTrue(new File(dir, "a.jpg").exists() && dao.queryAll().size() == 1);
        item(albums(main), 0).findViewById(R.id.iv_more).performClick();
        // Confirming removes the whole folder and the record, and the empty view returns once the
        // list reloads.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> shows(view(main.frags.get(1), R.id.ll_nodata)));
        assertFalse(dir.exists());
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void opensAnAlbumAndStoresItsPhotoCount() throws Exception {
        File dir = album("a.jpg", "b.jpg");
        MainActivity main = main(1);
        await(() -> count(albums(main)) == 1);
        // Tapping the cover starts ImageShowActivity. The test then builds that activity from the
        // very intent that was started, so the extras it checks are the ones the screen reads.
        item(albums(main), 0).findViewById(R.id.iv_icon).performClick();
        Intent intent = started();
        assertEquals(ImageShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dir.getPath() + "|Trip", intent.getStringExtra("path") + "|" + intent.getStringExtra("name"));
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        assertEquals("Trip", text(show.getWindow().getDecorView(), R.id.tv_title));
        // The loader finds the two files and writes "2" into the record.
        loaded(show, 2);
    }

    @Test
    public void anEmptyAlbumShowsNoImagesAndAnEmptyPathCloses() throws Exception {
        ImageShowActivity show = open(album());
        await(() -> shows(show.findViewById(R.id.ll_nodata)));
        // With no images, the edit button shows a toast instead of opening the popup.
        show.findViewById(R.id.tv_build).performClick();
        assertEquals("没有图片可以编辑", ShadowToast.getTextOfLatestToast());
        // An empty path makes the screen show a toast and finish itself.
        ImageShowActivity none = open(new File(""));
        idle();
        assertEquals("文件可能已被误删请退出选择其他相册", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void copiesPickedPhotosIntoTheAlbum() throws Exception {
        // Granted so that tapping add is expected to open the picker directly, with no permission
        // request first.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File dir = album();
        ImageShowActivity show = open(dir);
        show.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returns the file in the cache as the picked photo.
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        loadersDone();
        // As when creating an album, the copied photo has only been posted to the main looper, so
        // the list shows nothing until loaded runs the looper.
        assertEquals(0, show.<RecyclerView>findViewById(R.id.rcy).getAdapter().getItemCount());
        loaded(show, 1);
        File[] copies = dir.listFiles();
        // The copy gets a name made of digits plus .jpg, and the same three bytes as the source.
        assertTrue(copies[0].getName().matches("\\d+\\.jpg"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void deletesOnlyTheOneSelectedPhoto() throws Exception {
        File dir = album("a.jpg", "b.jpg");
        ImageShowActivity show = open(dir);
        RecyclerView rcy = show.findViewById(R.id.rcy);
        loaded(show, 2);
        mark(show, R.id.tv_delect, 0);
        // Selecting a second photo clears the first, so only one photo stays selected, as the
        // unselected icon at position 0 shows.
        item(rcy, 1).findViewById(R.id.iv_s_icon).performClick();
        ImageView first = item(rcy, 0).findViewById(R.id.iv_s_icon);
        assertEquals(R.drawable.image_file_unslt, resId(first.getDrawable()));
        show.findViewById(R.id.tv_load_confim).performClick();
        // Confirm deletes the selected file and leaves selection mode, so the button label goes
        // back to 上传图片.
        await(() -> count(rcy) == 1);
        assertEquals(1, dir.listFiles().length);
        assertEquals("上传图片", text(show.getWindow().getDecorView(), R.id.tv_load_confim));
    }

    @Test
    public void setsTheSelectedPhotoAsCoverAndKeepsIt() throws Exception {
        File dir = album("a.jpg");
        ImageShowActivity show = open(dir);
        loaded(show, 1);
        mark(show, R.id.tv_feng, 0);
        // Confirming in cover mode stores the photo's full path as the record's cover and does not
        // remove the file.
        show.findViewById(R.id.tv_load_confim).performClick();
        List<PwdBean> stored = dao.queryAll();
        assertEquals(new File(dir, "a.jpg").getPath(), stored.get(0).getImgCover());
        assertTrue(new File(dir, "a.jpg").exists());
    }
}
