package vn.solvonix.doctor.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.image.ShowImageActivity;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.main.MainActivity;

/**
 * Contacts with search, contact detail, medical record, call history with search, and the
 * history tab with the patient screen, each from the main screen after sign-in.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ContactJobsTest extends AppTestSupport {

    @Test
    public void contactsListAndSearchIncludingNoMatch() {
        MainActivity main = openTab(R.id.text_tab_contact);
        List<String> rows = texts(waitForView(main, R.id.recycler_contact));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(
                "Trần Thị Bình", "Female - 34 years old", "Cầu Giấy, Hà Nội", "Hoàng Minh Đức", "Male - 67 years old")));

        // A search that fails on the network leaves later searches working.
        server.setDown(true);
        type(main, R.id.edit_search, "Bình");
        pump(2500);
        server.setDown(false);
        type(main, R.id.edit_search, "Cường");
        pump(2500);
        assertEquals(Arrays.asList("Lê Văn Cường", "Male - 52 years old", "Quận 3, TP. Hồ Chí Minh"),
                texts(main.findViewById(R.id.recycler_contact)));

        type(main, R.id.edit_search, "Không có ai");
        pump(2500);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_contact)).getChildCount());
    }

    @Test
    public void contactDetailShowsChatAndCallRowsAndChatsWithTheContactsChatId() {
        MainActivity main = openTab(R.id.text_tab_contact);
        clickRow(main, R.id.recycler_contact, "Trần Thị Bình");
        pump(2000);

        List<String> shown = texts(waitForView(main, R.id.recycler_history));
        assertEquals(Arrays.asList(
                "08:00 - 09/12/2026 to 08:00 - 10/12/2026", "No description", "File",
                "18 minute 10 second", "15:30 - 21/11/2026",
                "10 minute", "08:15 - 03/10/2026",
                "09:30 - 01/10/2026 to 09:30 - 02/10/2026", "No description", "File"), shown);
        assertTrue(texts(main.findViewById(R.id.layout_contact_info)).contains("Cầu Giấy, Hà Nội"));

        main.findViewById(R.id.button_chat).performClick();
        Intent chat = waitForStarted(main, ChatActivity.class);
        assertEquals(1001, chat.getIntExtra("vn.solvonix.core.recipient_id", 0));
        pump(300); // lets ButterKnife's click debouncer enable clicks again for the next test
    }

    @Test
    public void medicalRecordShowsTheFileAndATappedImageOpensFullScreen() {
        MainActivity main = openTab(R.id.text_tab_contact);
        clickRow(main, R.id.recycler_contact, "Trần Thị Bình");
        RecyclerView history = waitForView(main, R.id.recycler_history);
        pump(1000);
        history.getChildAt(0).findViewById(R.id.button_file).performClick();
        pump(2000);

        assertTrue(texts(waitForView(main, R.id.edit_description)).contains("Đau đầu vùng trán 2 tuần, ngủ kém."));
        List<String> fields = texts(main.getWindow().getDecorView());
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList(
                "Medical record", "Trần Thị Bình", "Đau đầu kéo dài", "28/09/2026")));

        // Six image rows of five slots; file 1 has one X-ray ("xnm") image, the rest are placeholders.
        for (int row : new int[] {R.id.recycler_sa, R.id.recycler_cxq, R.id.recycler_xnm, R.id.recycler_xnnt,
                R.id.recycler_xnk, R.id.recycler_hdt}) {
            assertEquals(5, ((RecyclerView) main.findViewById(row)).getAdapter().getItemCount());
        }
        RecyclerView xnm = main.findViewById(R.id.recycler_xnm);
        xnm.getChildAt(1).performClick();
        pump(300);
        assertNull(shadowOf(main).getNextStartedActivity());

        xnm.getChildAt(0).performClick();
        Intent image = waitForStarted(main, ShowImageActivity.class);
        assertEquals(server.url() + "images/file-1-xnm.png", image.getStringExtra("url"));
    }

    @Test
    public void callHistoryListAndSearch() {
        MainActivity main = openTab(R.id.text_tab_call_history);
        List<String> rows = texts(waitForView(main, R.id.recycler_call_history));
        assertEquals(Arrays.asList("Phạm Thu Hà", "Rejected", "19:10 - 08/12/2026",
                "Hoàng Minh Đức", "No answer", "07:45 - 01/12/2026"), rows.subList(0, 6));

        server.setDown(true);
        type(main, R.id.edit_search, "Hà");
        pump(2500);
        server.setDown(false);
        type(main, R.id.edit_search, "Cường");
        pump(2500);
        assertEquals(Arrays.asList("Lê Văn Cường", "No answer", "20:40 - 17/10/2026",
                "Lê Văn Cường", "Rejected", "09:00 - 20/12/2025"), texts(main.findViewById(R.id.recycler_call_history)));
    }

    @Test
    public void historyTabListsChatUsersAndATapOpensThePatientScreenWithItsChat() {
        MainActivity main = openTab(R.id.text_tab_history);
        List<String> rows = texts(waitForView(main, R.id.recycler_history));
        assertEquals(Arrays.asList("demo01 - 64965728", "Jane Doe - 65475020", "John Doe - 65700867",
                "Test 01 - 67785073", "Test 02 - 67785151"), rows);

        clickRow(main, R.id.recycler_history, "Jane Doe - 65475020");
        pump(1500);
        assertTrue(waitForView(main, R.id.txtChat).isShown());
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Jane Doe"));
        // The other four chat users, one row each.
        assertEquals(4, Collections.frequency(shown, "Patient"));

        main.findViewById(R.id.txtChat).performClick();
        assertEquals(65475020, waitForStarted(main, ChatActivity.class).getIntExtra("vn.solvonix.core.recipient_id", 0));
        pump(300); // lets ButterKnife's click debouncer enable clicks again for the next test
    }

    private static MainActivity openTab(int tab) {
        MainActivity main = signInToMain();
        main.findViewById(tab).performClick();
        pump(2000);
        return main;
    }

    /** Clicks the row of the list that shows the text. */
    private static void clickRow(MainActivity activity, int listId, String text) {
        RecyclerView list = waitForView(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
