/*
 * Drives the photo gallery screens through Robolectric and checks what they show and open. Taps on
 * the home screen open the newer gallery, whose list or grid mode arrives as the "name" extra.
 * Album taps open PhotoViewActivity, and the two helpers assert the mode and the viewer's photos
 * on every path. The failure and offline parts run inside AppTestSupport.backendDown and after
 * goOffline, and they check that album and photo data loaded earlier still appears. The older
 * album screen of the same simple name in this package publishes its grid through a static field,
 * which the third test reads.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static com.mivebex.goodnesstv.AppTestSupport.row;
import static com.mivebex.goodnesstv.AppTestSupport.settle;
import static com.mivebex.goodnesstv.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.mivebex.goodnesstv.adapter.AlbumsAdapter;
import com.mivebex.goodnesstv.details.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 19: the photo gallery, its stored view mode, and the older album screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Titles expected for the first album's photos, in order; the last test also passes them as
     * both titles and image names to an adapter.
     */
    private static final String[] ALBUM_ONE = {"Carol singers", "The crib", "Midnight mass"};

    /** Taps the gallery tile and returns the gallery it opens, loaded. */
    private static com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment openGallery(MainActivity main, String mode) {
        // next returns the activity started from main, so it must follow this click.
        main.findViewById(R.id.textview_gallery).performClick();
        com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment gallery =
                next(main, com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment.class);
        // The mode reflects the stored preference: the offline test writes "gridview" to
        // VIEW_PREFS and then expects it here.
        assertEquals(mode, gallery.getIntent().getStringExtra("name"));
        // Runs the pending album load so callers find the lists already filled.
        settle();
        return gallery;
    }

    /** Checks that the photo viewer was opened on album one's photos. */
    private static void photosOfAlbumOneOpen(android.app.Activity from, String host) {
        PhotoViewActivity photos = next(from, PhotoViewActivity.class);
        Intent shown = photos.getIntent();
        // Photos arrive as parallel arrays, with titles, descriptions and image addresses sharing
        // one index per photo.
        assertArrayEquals(ALBUM_ONE, shown.getStringArrayExtra("Title"));
        assertEquals("Crib in the studio chapel", shown.getStringArrayExtra("Des")[1]);
        // The host differs per screen: the newer gallery and the older album screen pass different
        // bases.
        assertEquals(host + "images/blue.png", shown.getStringArrayExtra("Image")[2]);
        // The viewer starts at the first photo, given as a string rather than an int.
        assertEquals("0", shown.getStringExtra("Current"));
        // The viewer's content root is expected to be a ListView whose first row shows the first
        // title.
        ListView list = (ListView) ((android.view.ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Carol singers", text(row(list, 0), R.id.textView1));
    }

    @Test
    public void albumsShowInTheStoredModeAndOpenTheirPhotos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install opens in list mode, so the ListView with id listView11 holds the albums.
        com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment gallery = openGallery(main, "listview");
        ListView list = (ListView) gallery.findViewById(R.id.listView11);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Christmas Celebration 2024", text(row(list, 0), R.id.video_title));
        // Settling after the tap lets the album's photos load before the viewer is looked up.
        row(list, 0).performClick();
        settle();
        photosOfAlbumOneOpen(gallery, "http://photos.example/dashboard/");

        // The view changer restarts the gallery as a new activity, fetched from the old one, which
        // shows a GridView with id listView1.
        gallery.findViewById(R.id.rl_viewchanger).performClick();
        com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment grid =
                next(gallery, com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment.class);
        settle();
        assertEquals(3, ((GridView) grid.findViewById(R.id.listView1)).getAdapter().getCount());
        // Reopening from home now passes "gridview", which shows the toggle was stored and not
        // only applied.
        openGallery(main, "gridview");
    }

    @Test
    public void offlineTheCachedAlbumsAndPhotosShowInTheSwappedLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This first online pass loads the albums and album one's photos, which the offline part
        // later expects to find.
        com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment first = openGallery(main, "listview");
        AbsListView online = (AbsListView) first.findViewById(R.id.listView11);
        row(online, 0).performClick();
        settle();
        next(first, PhotoViewActivity.class);

        // a backend error is told, opens no photos and keeps the cache for offline use
        AppTestSupport.backendDown(() -> {
            openGallery(main, "listview");
            assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // online still points at the first gallery's list, so this tap goes through that older
            // screen during the failure.
            row(online, 0).performClick();
            settle();
            assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
            // nextStarted gives null when nothing was started, so no photo viewer opened.
            assertNull(AppTestSupport.nextStarted(first));
        });
        AppTestSupport.goOffline();

        // offline, the list mode fills the grid layout and the grid mode the list layout
        com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment gallery = openGallery(main, "listview");
        assertEquals("No network connection.You are viewing offline data", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) gallery.findViewById(R.id.listView1);
        assertEquals(3, grid.getAdapter().getCount());
        row(grid, 0).performClick();
        settle();
        photosOfAlbumOneOpen(gallery, "http://photos.example/dashboard/");

        // Writes grid mode straight into the private VIEW_PREFS file; commit writes synchronously,
        // so the next open already reads "gridview".
        main.getSharedPreferences("VIEW_PREFS", 0).edit().putString("name", "gridview").commit();
        ListView list = (ListView) openGallery(main, "gridview").findViewById(R.id.listView11);
        // The second cached album appears in row 1 of the list that grid mode uses offline.
        assertEquals("Kaloor Bible Convention", text(row(list, 1), R.id.video_title));
    }

    @Test
    public void olderAlbumScreenCountsPhotosAndOpensAnAlbum() {
        // left before its albums arrive, the screen cancels their load
        AppTestSupport.holdTasks(() -> assertTrue(
                Robolectric.buildActivity(Gallery_Images_Fragment.class).setup().destroy().get().task.isCancelled()));
        // Runs any work still queued so it cannot leak into the next screen.
        settle();

        Gallery_Images_Fragment screen = Robolectric.buildActivity(Gallery_Images_Fragment.class).setup().get();
        settle();
        // The grid is a static field, so it always refers to the most recently created screen.
        GridView albums = Gallery_Images_Fragment.albums;
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("Christmas Celebration 2024", text(row(albums, 0), R.id.text_title_article_item));
        // Each tile counts its album's photos; album one has three.
        assertEquals("3 Photos", text(row(albums, 0), R.id.text_category_article_item));
        // performItemClick calls the grid's item listener for position 0 with id 0.
        albums.performItemClick(row(albums, 0), 0, 0);
        settle();
        photosOfAlbumOneOpen(screen, "http://media.example/dashboard/");

        // a backend error is told and opens no photos; offline the cached albums and photos remain
        AppTestSupport.backendDown(() -> {
            // The screen built here reassigns the static grid, while albums still holds the first
            // screen's grid.
            Robolectric.buildActivity(Gallery_Images_Fragment.class).setup();
            settle();
            assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            albums.performItemClick(row(albums, 0), 0, 0);
            settle();
            assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
            assertNull(AppTestSupport.nextStarted(screen));
        });
        AppTestSupport.goOffline();
        // Built offline, the screen fills its grid from stored data with no settle before the
        // count, so that fill happens during setup.
        Gallery_Images_Fragment offline = Robolectric.buildActivity(Gallery_Images_Fragment.class).setup().get();
        assertEquals(3, Gallery_Images_Fragment.albums.getAdapter().getCount());
        Gallery_Images_Fragment.albums.performItemClick(row(Gallery_Images_Fragment.albums, 0), 0, 0);
        settle();
        photosOfAlbumOneOpen(offline, "http://media.example/dashboard/");
    }

    @Test
    public void eachAlbumGridKeepsItsOwnImages() {
        Context context = RuntimeEnvironment.getApplication();
        // The first adapter gets three titles and three image names, and a second adapter with one
        // item is built after it.
        AlbumsAdapter first = new AlbumsAdapter(context, ALBUM_ONE, ALBUM_ONE, new String[]{"1", "2", "3"});
        new AlbumsAdapter(context, new String[]{"Other"}, new String[]{"other.png"}, new String[]{"1"});
        // Asks the first adapter for its third tile after the second adapter exists; the test
        // passes only if getView returns without throwing.
        first.getView(2, null, new GridView(context));
    }
}
