package com.pelvovex.fazayelSadakat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading jobs, driven from the launcher as a person uses the app, on the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // attached the adapter.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets queued work run (ad loads, layout), as time passing on the device does. */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static List<String> rows(RecyclerView list) {
        // Children exist only after layout runs on the looper, and only the laid-out, visible rows
        // are returned.
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    static void tapRow(RecyclerView list, String text) {
        // If the text is not shown, indexOf gives -1 and getChildAt returns null, so the click
        // fails with an exception rather than tapping a wrong row.
        list.getChildAt(rows(list).indexOf(text)).performClick();
    }

    static List<String> items(MessageActivity screen) {
        ListView list = screen.findViewById(R.id.message_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    /** The screen that the given one started, started in its turn. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same tap
        // finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MainActivity chooseTable(String menuTitle) {
        MainActivity main = launch();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The menu is built on a fresh launcher by calling the callbacks directly. If no title
        // matches, nothing is selected and the chapter list stays.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().equals(menuTitle)) {
                main.onOptionsItemSelected(item);
            }
        }
        return main;
    }

    static DisplayMessage openMessage(MessageActivity messages, int row) {
        ListView list = messages.findViewById(R.id.message_list);
        shadowOf(list).performItemClick(row);
        return next(messages, DisplayMessage.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsChaptersAndTapOpensTheChapterEvents() {
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.main_list);
        // The chapter rows must appear in exactly this order.
        assertEquals(asList("Why giving matters", "Giving quietly", "Looking after neighbours"), rows(list));

        tapRow(list, "Why giving matters");
        MessageActivity messages = next(main, MessageActivity.class);
        assertEquals("event", messages.getIntent().getStringExtra("tblname"));
        assertEquals("1", messages.getIntent().getStringExtra("mssgs"));
        assertEquals("Why giving matters", messages.getTitle());
        assertEquals(asList("A small gift", "A glad heart"), items(messages));
    }

    @Test
    public void chapterTapsShowAnAdOnEveryOtherTapAndOpenTheSameScreenOnBoth() {
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.main_list);
        List<Integer> adsShown = new ArrayList<>();
        // The looper is idled inside each tap, so a load started by one tap has finished before
        // the next.
        for (int tap = 0; tap < 3; tap++) {
            tapRow(list, "Giving quietly");
            adsShown.add(ShadowLog.getLogsForTag("Ads").size());
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("mssgs"));
            // Exactly one screen starts per tap, whether or not an ad was shown on it.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The log count after each tap is 1, 1, 2: an ad is shown on the first and third taps and
        // skipped on the second.
        assertEquals(asList(1, 1, 2), adsShown);
    }

    @Test
    public void eachMenuItemListsItsTableCategoriesOnceAndTapOpensOne() {
        String[][] expected = {{"Bangla", "দান", "প্রতিবেশী"}, {"Banglish", "Dan", "Protibeshi"},
                {"English", "Charity", "Neighbours"}};
        for (String[] table : expected) {
            List<String> shown = rows((RecyclerView) chooseTable(table[0]).findViewById(R.id.main_list));
            // The size check catches a category listed twice; the set comparison ignores order.
            assertEquals(2, shown.size());
            assertEquals(new HashSet<>(asList(table[1], table[2])), new HashSet<>(shown));
        }

        MainActivity main = chooseTable("English");
        tapRow((RecyclerView) main.findViewById(R.id.main_list), "Neighbours");
        // The menu-chosen list starts on a fresh launcher, so its first tap shows an ad, just like
        // the first chapter tap.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        MessageActivity messages = next(main, MessageActivity.class);
        assertEquals(DataTables.eng, messages.getIntent().getStringExtra("tblname"));
        assertEquals("Neighbours", messages.getTitle());
        assertEquals(asList("Looking after neighbours"), items(messages));
    }

    @Test
    public void titleTapShowsTheMessageForEventAndLanguageTables() {
        MainActivity main = launch();
        tapRow((RecyclerView) main.findViewById(R.id.main_list), "Why giving matters");
        // Row 1 is the second title of chapter "1", "A glad heart".
        DisplayMessage event = openMessage(next(main, MessageActivity.class), 1);
        assertEquals("A glad heart", text(event, R.id.vp_toolbar_title));
        assertEquals("Sample text: what is given gladly is worth more than what is given grudgingly.",
                text(event, R.id.vPager));
        // The banner's visibility is checked only after its posted load has run.
        idle();
        assertEquals(View.VISIBLE, event.findViewById(R.id.adView).getVisibility());

        main = chooseTable("Bangla");
        tapRow((RecyclerView) main.findViewById(R.id.main_list), "দান");
        DisplayMessage bangla = openMessage(next(main, MessageActivity.class), 1);
        assertEquals("গোপন দান", text(bangla, R.id.vp_toolbar_title));
        assertEquals("নমুনা লেখা: নীরবে দেওয়া সাহায্য কাউকে লজ্জা দেয় না।", text(bangla, R.id.vPager));
    }

    @Test
    public void copyAndShareTheShownText() {
        MainActivity main = launch();
        tapRow((RecyclerView) main.findViewById(R.id.main_list), "Giving quietly");
        DisplayMessage message = openMessage(next(main, MessageActivity.class), 0);
        String shown = text(message, R.id.vPager);

        message.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) message.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Two toasts are expected: the copied text itself, then the confirmation as the latest
        // one.
        assertTrue(ShadowToast.showedToast(shown));
        assertEquals("Message copied successfully", ShadowToast.getTextOfLatestToast());

        message.findViewById(R.id.shareBtn).performClick();
        // The share intent is expected as a plain ACTION_SEND, not wrapped in a chooser.
        Intent share = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(shown, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dataHelperKeepsTheCopiedFileListsTablesOnEveryCallAndDecodesAsItsCommentSays() {
        MainActivity main = launch();
        // A new helper on the same file must still see the deleted rows as gone, so building a
        // helper does not restore the database.
        new DataHelper(main, "fazayel_e_sadakat.db").getWritableDatabase().execSQL("DELETE FROM event");
        assertEquals(0, new DataHelper(main, "fazayel_e_sadakat.db").getData("event").getCount());
        List<String> tables = asList("chapter", "event", "bn_bangla", "en_banglish", "en_english");
        // The second call must return the same list, so repeated calls neither add nor lose
        // entries.
        assertEquals(tables, DataHelper.getTablesName());
        assertEquals(tables, DataHelper.getTablesName());
        // The expected output of to_String for this input and shift is fixed here.
        assertEquals("abc", DataHelper.to_String("dcb", 1));
    }
}
