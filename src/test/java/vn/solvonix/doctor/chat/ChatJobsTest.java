package vn.solvonix.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.content.QBContent;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.image.ShowImageActivity;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.main.MainActivity;

/**
 * The chat jobs: the dialog list, opening a chat, sending a text, sending images and
 * viewing one full screen. Patients act through the chat SDK stand-in as themselves (a message
 * carrying their sender id); each test uses its own patient where counts matter.
 */
public class ChatJobsTest extends AppTestSupport {

    private static final int BINH = 1001;
    private static final int CUONG = 1002;
    private static final int HA = 1003;
    private static final int DUC = 1004;

    @Test
    public void dialogListShowsRowsFiltersAndTakesIncomingMessages() throws Exception {
        MainActivity main = signInToMain();
        QBChatDialog ha = dialogWith(HA);
        long sent = patientSends(ha, HA, "Con tôi còn sốt", null).getDateSent();

        main.findViewById(R.id.text_tab_message).performClick();
        RecyclerView list = waitForView(main, R.id.recycler_chat_dialog);
        pump(1000);
        View row = row(list, R.id.text_name, "Phạm Thu Hà");
        assertEquals("Con tôi còn sốt", text(row, R.id.text_message));
        // The send date is in seconds, so it is scaled to milliseconds first: 3600 s becomes 3 600
        // 000 ms. "hh:mm a" is the 12-hour form.
        assertEquals(DateUtils.formatMillis(sent * 1000, "hh:mm a"), text(row, R.id.text_date_time));
        // Throws if the badge is empty. At least the message just sent is unread; earlier unread
        // messages may add to the count.
        int unread = Integer.parseInt(text(row, R.id.text_unread_message_count));
        assertTrue(unread >= 1);

        patientSends(ha, HA, "Cháu đã hạ sốt", null);
        pump(1000);
        row = row(list, R.id.text_name, "Phạm Thu Hà");
        assertEquals("Cháu đã hạ sốt", text(row, R.id.text_message));
        // The badge counts exactly one more after the second message.
        assertEquals(String.valueOf(unread + 1), text(row, R.id.text_unread_message_count));
        // A dialog the list may lack yet is fetched when its message comes; the search finds it.
        patientSends(dialogWith(DUC), DUC, "Tôi gửi kết quả điện tim", null);
        pump(1000);
        // The query has no diacritics, yet it must find "Hoàng Minh Đức", so the search has to
        // match without them.
        type(main, R.id.edit_search, "hoang");
        pump(1000);
        assertEquals("Tôi gửi kết quả điện tim", text(row(list, R.id.text_name, "Hoàng Minh Đức"), R.id.text_message));
        // row gives null when no shown row has the name, so the other patient must be filtered
        // out.
        assertNull(row(list, R.id.text_name, "Phạm Thu Hà"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real typefaces, to tell a bold name
    public void openChatFromDialogListShowsHistoryNewestAtBottomAndReadsIt() throws Exception {
        MainActivity main = signInToMain();
        QBChatDialog dialog = dialogWith(CUONG);
        patientSends(dialog, CUONG, "Huyết áp sáng nay 150/90", null);
        patientSends(dialog, CUONG, "Tôi có cần tăng liều không?", null);
        main.findViewById(R.id.text_tab_message).performClick();
        RecyclerView list = waitForView(main, R.id.recycler_chat_dialog);
        pump(1000);

        // The name is bold while the dialog has unread messages, and plain once they are read.
        assertTrue(name(list, "Lê Văn Cường").getTypeface().isBold());
        row(list, R.id.text_name, "Lê Văn Cường").performClick();
        Intent request = waitForStarted(main, ChatActivity.class);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, request).setup().get();
        pump(2000);
        assertEquals("Lê Văn Cường", text(chat.getWindow().getDecorView(), R.id.text_toolbar_title));
        List<String> rows = rowTexts(chat);
        assertEquals("Tôi có cần tăng liều không?", rows.get(rows.size() - 1));
        assertEquals("Huyết áp sáng nay 150/90", rows.get(rows.size() - 2));
        // Rows from the patient carry an avatar; the doctor's own rows, checked after sending, do
        // not.
        assertNotNull(lastRow(chat).findViewById(R.id.msg_image_avatar));

        // Back on the list, the dialog is reloaded: its messages were read.
        chat.onBackPressed();
        // Activities built apart are not linked, so the chat's result is read here and handed to
        // the main screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        pump(1500);
        assertFalse(row(list, R.id.text_name, "Lê Văn Cường").findViewById(R.id.text_unread_message_count).isShown());
        assertFalse(name(list, "Lê Văn Cường").getTypeface().isBold());
    }

    @Test
    public void sendTextFromContactReachesPatientWithPush() throws Exception {
        MainActivity main = signInToMain();
        List<QBChatMessage> received = listenAs(BINH);
        // The patient's listener is registered through a static lookup, so it is removed in
        // finally or it would keep collecting messages after the test.
        try {
            ChatActivity chat = openChatFromContact(main, "Trần Thị Bình");
            type(chat, R.id.edit_chat_message, "Chị uống thuốc sau bữa ăn nhé");
            chat.findViewById(R.id.button_chat).performClick();
            pump(1500);

            List<String> rows = rowTexts(chat);
            assertEquals("Chị uống thuốc sau bữa ăn nhé", rows.get(rows.size() - 1));
            assertNull(lastRow(chat).findViewById(R.id.msg_image_avatar));
            assertEquals("", text(chat.getWindow().getDecorView(), R.id.edit_chat_message));
            assertEquals("Chị uống thuốc sau bữa ăn nhé", received.get(received.size() - 1).getBody());
            QBEvent push = lastPush();
            assertTrue(push.getUserIds().contains(BINH));
            assertTrue(push.getMessageEncoded().contains("Chị uống thuốc sau bữa ăn nhé"));
        } finally {
            QBChatService.incomingMessagesOf(BINH).removeDialogMessageListrener(listener);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendImagesShowsAttachmentsAndPushes() throws Exception {
        MainActivity main = signInToMain();
        List<QBChatMessage> received = listenAs(BINH);
        try {
            ChatActivity chat = openChatFromContact(main, "Trần Thị Bình");
            RecyclerView messages = chat.findViewById(R.id.rccChatMessage);
            // Baselines, so the checks below count only what this test adds.
            int before = messages.getAdapter().getItemCount();
            int pushes = QBPushNotifications.getEvents().perform().size();
            pickImages(chat, 2);

            assertEquals(before + 2, messages.getAdapter().getItemCount());
            View image = lastRow(chat).findViewById(R.id.msg_image_attach);
            // The last row holds the second picked image, seed 1, so it must draw YELLOW.
            assertEquals(colour(1), shownColour(image));
            assertNull(lastRow(chat).findViewById(R.id.msg_image_avatar));
            assertEquals(2, received.size());
            // The sent attachment points at a local file URL.
            assertTrue(received.get(1).getAttachments().iterator().next().getUrl().startsWith("file:"));
            // One push per image, counted against the baseline taken before picking.
            assertEquals(pushes + 2, QBPushNotifications.getEvents().perform().size());
            assertTrue(lastPush().getUserIds().contains(BINH));
            assertTrue(lastPush().getMessageEncoded().contains(chat.getString(R.string.msg_push_attachment_message)));
            // The upload status is hidden once every image is sent.
            assertFalse(chat.findViewById(R.id.text_uploading_status).isShown());
        } finally {
            QBChatService.incomingMessagesOf(BINH).removeDialogMessageListrener(listener);
        }
    }

    @Test
    public void sendingMoreThanFourImagesShowsLimitAndSendsFour() throws Exception {
        MainActivity main = signInToMain();
        List<QBChatMessage> received = listenAs(BINH);
        try {
            ChatActivity chat = openChatFromContact(main, "Trần Thị Bình");
            RecyclerView messages = chat.findViewById(R.id.rccChatMessage);
            int before = messages.getAdapter().getItemCount();
            pickImages(chat, 5);

            // The toast names the limit of 4; the fifth image is not sent.
            assertEquals(chat.getString(R.string.msg_max_upload_attachments, 4), ShadowToast.getTextOfLatestToast());
            assertEquals(before + 4, messages.getAdapter().getItemCount());
            assertEquals(4, received.size());
        } finally {
            QBChatService.incomingMessagesOf(BINH).removeDialogMessageListrener(listener);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAnImageShowsItFullScreen() throws Exception {
        MainActivity main = signInToMain();
        File photo = imageFile(7);
        String url = QBContent.uploadFileTask(photo, true, null, null).perform().getPublicUrl();
        QBAttachment attachment = new QBAttachment("image");
        attachment.setUrl(url);
        // An image message with no text body.
        patientSends(dialogWith(BINH), BINH, null, attachment);

        ChatActivity chat = openChatFromContact(main, "Trần Thị Bình");
        lastRow(chat).performClick();
        Intent show = waitForStarted(chat, ShowImageActivity.class);
        assertEquals(url, show.getStringExtra("url"));
        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
        View full = waitForView(image, R.id.image_full_view);
        pump(1000);
        // Seed 7 picks index 7 % 4 = 3, GREEN, the colour the uploaded file was filled with.
        assertEquals(colour(7), shownColour(full));
    }

    // ---- helpers ----

    private QBChatDialogMessageListener listener;

    /** Listens as the patient would to the messages sent to that patient in the stand-in. */
    private List<QBChatMessage> listenAs(int patientId) {
        // Copy-on-write so the test can read the list while the listener adds to it.
        List<QBChatMessage> received = new CopyOnWriteArrayList<>();
        // Kept in a field so the test's finally can remove it; a second call in one test would
        // replace the first listener, and only the second would be removed.
        listener = new QBChatDialogMessageListener() {
            @Override
            public void processError(String dialogId, QBChatException e, QBChatMessage message, Integer senderId) {
            }

            @Override
            public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
                received.add(message);
            }
        };
        QBChatService.incomingMessagesOf(patientId).addDialogMessageListener(listener);
        return received;
    }

    /** The doctor's private dialog with the patient, made or reused in the stand-in. */
    private static QBChatDialog dialogWith(int patientId) throws Exception {
        // Builds a private dialog with that patient.
        return QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(patientId)).perform();
    }

    /** The patient sends a message in the dialog through the stand-in, as that user. */
    private static QBChatMessage patientSends(QBChatDialog dialog, int patientId, String body,
                                              QBAttachment attachment) throws Exception {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        if (attachment != null) {
            message.addAttachment(attachment);
        }
        message.setSenderId(patientId);
        message.setSaveToHistory(true);
        message.setMarkable(true);
        // The send date is in seconds, not milliseconds, which is why the date check multiplies it
        // by 1000.
        message.setDateSent(System.currentTimeMillis() / 1000);
        dialog.sendMessage(message);
        // A pause of over a second gives each message its own whole-second send date, so messages
        // keep their order and the list's newest row is the last one sent.
        Thread.sleep(1100);
        return message;
    }

    /** Patients tab → the patient's details → its chat action → the chat screen. */
    private static ChatActivity openChatFromContact(MainActivity main, String name) {
        main.findViewById(R.id.text_tab_contact).performClick();
        RecyclerView contacts = waitForView(main, R.id.recycler_contact);
        // Waits for the patient list to load; if the row is not shown, row gives null and the
        // click throws.
        pump(1500);
        row(contacts, R.id.text_name, name).performClick();
        waitForView(main, R.id.button_chat).performClick();
        Intent request = waitForStarted(main, ChatActivity.class);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, request).setup().get();
        pump(2000);
        assertEquals(name, text(chat.getWindow().getDecorView(), R.id.text_toolbar_title));
        return chat;
    }

    /** Grants the permissions, taps attach and answers the picker with that many image files. */
    private static void pickImages(ChatActivity chat, int count) throws Exception {
        // Granted first so the attach button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.image_chat_attachment).performClick();
        pump(500);
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The first file starts the ClipData and the rest are added, so seeds run 0 to count - 1.
        ClipData picked = ClipData.newRawUri("images", Uri.fromFile(imageFile(0)));
        for (int i = 1; i < count; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(imageFile(i))));
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        // The picker's answer is delivered by hand, as the system would return it.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        pump(2000);
    }

    /** A PNG of one colour, that of the seed. */
    private static File imageFile(int seed) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour(seed));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int colour(int seed) {
        // The seed wraps modulo 4: seeds 1 and 5 both give YELLOW. A negative seed gives a
        // negative index and throws.
        return new int[] {Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.GREEN}[seed % 4];
    }

    /** The colour the view draws at its centre. */
    private static int shownColour(View view) {
        // The view must be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static QBEvent lastPush() throws Exception {
        // The last event in the list is taken as the newest push.
        ArrayList<QBEvent> events = QBPushNotifications.getEvents().perform();
        return events.get(events.size() - 1);
    }

    /** The shown row of the list whose view with that id has that text, or null. */
    private static View row(RecyclerView list, int id, String value) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // text gives null when the row lacks that view, so such rows never match.
            if (child.isShown() && value.equals(text(child, id))) {
                return child;
            }
        }
        return null;
    }

    private static TextView name(RecyclerView list, String value) {
        // Throws if no shown row has that name.
        return row(list, R.id.text_name, value).findViewById(R.id.text_name);
    }

    /** The texts of the chat's message rows, top to bottom. */
    private static List<String> rowTexts(ChatActivity chat) {
        RecyclerView messages = chat.findViewById(R.id.rccChatMessage);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            String body = text(messages.getChildAt(i), R.id.msg_text_message);
            // Rows with no text view, such as image rows, are left out.
            if (body != null) {
                out.add(body);
            }
        }
        return out;
    }

    private static View lastRow(ChatActivity chat) {
        RecyclerView messages = chat.findViewById(R.id.rccChatMessage);
        // The last laid-out child; with the list at its bottom, that is the newest message. With
        // no children, getChildAt(-1) gives null.
        return messages.getChildAt(messages.getChildCount() - 1);
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        // null when the id is missing or is not a TextView.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
