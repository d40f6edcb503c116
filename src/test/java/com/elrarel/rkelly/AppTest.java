/*
 * Robolectric tests that drive the app from end to end. They launch MainActivity, tap a row to
 * start PageActivityNew, load lyrics from the local LyricsSite, and check the MainWebNew search
 * pages and the share menu. The pages are served before each test, so the server exists before any
 * activity fetches, and the main looper is idled so posted work runs before assertions.
 */
package com.elrarel.rkelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String SEARCH = "https://www.youtube.com/results?search_query=R.%20Kelly";
    private static final String FAILED = "Could not load the lyrics.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void site() throws Exception {
        // Only the first article is expected to reach the screen. Its two paragraphs give
        // "a\nb\n\n" and "c\n\n", and "d" in the second article must not appear.
        LyricsSite.serve("/r-kelly/ignition/", "<article><p>a<br>b</p><p>c</p></article><article><p>d</p></article>");
        // A page with no article, for the failure case, unlike an unserved path, which gets a 404.
        LyricsSite.serve("/r-kelly/moved/", "<p>Moved</p>");
    }

    /** Starts the app from the manifest's launcher intent, as the launcher does. */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry ever stops being MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs what create and resume posted to the main looper, so the list has laid out its rows
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listsEverySongWithTheArtist() {
        RecyclerView list = launch().findViewById(R.id.list);
        String[] titles = app.getResources().getStringArray(R.array.song_titles);
        // Counting children works only while every row is laid out at once, that is while the
        // whole list fits the test screen.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.getChildAt(i).findViewById(R.id.page_title)));
            assertEquals("R. Kelly", text(list.getChildAt(i).findViewById(R.id.page_name)));
        }
    }

    @Test
    public void aTapOpensTheSongsLyrics() {
        MainActivity activity = launch();
        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("r-kelly/ignition/", started.getStringExtra("linklirikkord"));
        assertEquals("Ignition", started.getStringExtra("text"));
    }

    /** Opens the lyrics of the song at this path and waits until its progress dialog is dismissed. */
    private PageActivityNew open(String path) throws Exception {
        // The path goes in without a leading slash, while LyricsSite keys its pages with one.
        Intent intent = new Intent().putExtra("linklirikkord", path).putExtra("text", "Ignition");
        PageActivityNew activity = Robolectric.buildActivity(PageActivityNew.class, intent).setup().get();
        // The dialog that was shown last; the fetch may already have dismissed it.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Polls for up to about 10 s (1000 × 10 ms). Sleeping lets work outside the main looper
        // progress, and idle then runs what it posted back, such as the dismissal.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return activity;
    }

    @Test
    public void showsTheTitleAndTheParagraphsOfTheFirstArticle() throws Exception {
        PageActivityNew activity = open("r-kelly/ignition/");
        assertEquals("Ignition", activity.getTitle().toString());
        assertEquals("a\nb\n\nc\n\n", text(activity.findViewById(R.id.lirik)));
    }

    @Test
    public void aSongTheSiteLacksSaysTheLyricsCouldNotBeLoaded() throws Exception {
        // Both a 404 and a page without an article must end in the same message.
        assertEquals(FAILED, text(open("r-kelly/unknown/").findViewById(R.id.lirik)));
        assertEquals(FAILED, text(open("r-kelly/moved/").findViewById(R.id.lirik)));
    }

    @Test
    public void eachButtonOpensTheSearchForTheSong() throws Exception {
        PageActivityNew activity = open("r-kelly/ignition/");
        // getNextStartedActivity removes the intent it returns, so each pass sees only the intent
        // its own click started.
        for (int id : new int[] {R.id.btn_play, R.id.btn_forward, R.id.btn_backward}) {
            activity.findViewById(id).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("Ignition", started.getStringExtra("jadul"));
            // The query is the artist search plus "%20-%20Ignition", which decodes to "R. Kelly -
            // Ignition", with the title taken from the "jadul" extra.
            assertEquals(SEARCH + "%20-%20Ignition", loaded(started));
        }
    }

    @Test
    public void theWebPageWithoutATitleSearchesTheArtist() {
        // With no intent there is no title, so only the artist is searched.
        assertEquals(SEARCH, loaded(null));
    }

    private static String loaded(Intent intent) {
        MainWebNew web = Robolectric.buildActivity(MainWebNew.class, intent).setup().get();
        // The URL the WebView was last asked to load, which is recorded even though nothing is
        // fetched.
        return shadowOf((WebView) web.findViewById(R.id.MainView)).getLastLoadedUrl();
    }

    @Test
    public void theMenuSharesTheStoreAddressOfThisApp() throws Exception {
        PageActivityNew activity = open("r-kelly/ignition/");
        shadowOf(activity).clickMenuItem(R.id.share);
        // The started intent is a chooser, and the share intent it offers is wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.elrarel.rkelly",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
