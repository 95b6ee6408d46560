/*
 * Drives the signed-in main screen's notification tab and the push listener service under
 * Robolectric. The list and detail tests open the tab, then check rows, paging and pull-to-refresh
 * against what the backend serves. Each push test first creates an FcmPushListenerService so that
 * a listener is alive. It then hands a data map to QBFcmPushListenerService.deliver, pumps, and
 * destroys the service before it reads what was broadcast, posted or started. A chat push carries
 * dialog_id and sender, and a call push carries only the message. pullToRefresh fakes the drag
 * gesture, then ends the spinner animation itself.
 */
package vn.solvonix.doctor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.quickblox.messages.services.fcm.QBFcmPushListenerService;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.solvonix.core.common.util.NotificationHelper;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.fcm.FcmPushListenerService;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.feature.main.MainActivity;

/**
 * The notifications list with paging and pull-to-refresh, a notification's detail, and
 * pushes as the chat SDK hands them to the app's push listener service.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class NotificationJobsTest extends AppTestSupport {

    @Test
    public void listShowsServerTimesPagesOnScrollAndRefreshStartsOver() throws Exception {
        MainActivity main = signInToMain();
        main.findViewById(R.id.text_tab_notification).performClick();
        pump(2000);
        RecyclerView list = waitForView(main, R.id.recycler_notification);
        // The first row shows title, body and time, in that order.
        assertEquals(Arrays.asList("Lịch hẹn mới", "Bệnh nhân Trần Thị Bình đặt lịch khám ngày 15/12.",
                "09:30 - 11/12/2026"), texts(list.getChildAt(0)));
        // A page is ten notifications, plus the loading footer.
        assertEquals(11, list.getAdapter().getItemCount());

        // Position 10 is the loading footer. Reaching it asks for the next page.
        list.smoothScrollToPosition(10);
        pump(2500);
        // The count goes from 11 to 16, so the second page added five rows.
        assertEquals(16, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(15);
        pump(1500);
        // This text is only among the rows near the end, so the scroll reached the last loaded
        // items.
        assertTrue(texts(list).contains("Chào mừng"));

        // SwipeRefreshLayout only starts a pull while its child can't scroll further up, so the
        // list must be back at the top first.
        list.scrollToPosition(0);
        pump(500);
        pullToRefresh(main.findViewById(R.id.swipe_refresh_notification));
        pump(2500);
        // After the refresh the list holds only the first page and its footer again.
        assertEquals(11, list.getAdapter().getItemCount());
        // Paging starts over at the second page.
        list.smoothScrollToPosition(10);
        pump(2500);
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTitleSummaryAndTime() {
        MainActivity main = signInToMain();
        main.findViewById(R.id.text_tab_notification).performClick();
        pump(2000);
        RecyclerView list = waitForView(main, R.id.recycler_notification);
        // Row 1 is the second notification. Its detail is checked below.
        list.getChildAt(1).performClick();
        pump(1500);

        // The detail replaces the list in layout_container, so the top fragment's view holds it.
        View detail = main.getSupportFragmentManager().findFragmentById(R.id.layout_container).getView();
        // The detail orders title, time, summary, which is not the list row's order of title,
        // body, time.
        assertEquals(Arrays.asList("Tin nhắn mới", "20:15 - 09/12/2026", "Bệnh nhân Trần Thị Bình gửi câu hỏi mới."),
                texts(detail));
    }

    @Test
    public void chatPushPostsNotificationOneThatOpensTheChat() {
        signInToMain();
        // The service must exist when the push is delivered. It is destroyed only after the pump
        // so that its work can finish.
        ServiceController<FcmPushListenerService> service = Robolectric.buildService(FcmPushListenerService.class).create();
        List<String> broadcasts = new ArrayList<>();
        // The receiver is registered before delivery so that it catches the "new-push-event"
        // broadcast and records its "message" extra.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("new-push-event"));

        Map<String, String> data = new HashMap<>();
        data.put("message", "Xin chào bác sĩ");
        // dialog_id and sender are what make this a chat push. The call test leaves them out.
        data.put("dialog_id", "dialog-1001");
        data.put("sender", "1001");
        QBFcmPushListenerService.deliver(data, "1001", "Xin chào bác sĩ");
        pump(500);
        service.destroy();

        // Exactly one broadcast carries the pushed message.
        assertEquals(Arrays.asList("Xin chào bác sĩ"), broadcasts);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat notification is posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        // The notification's tap intent opens ChatActivity and carries the push data map under
        // EXTRA_FCM_DATA, including its dialog_id.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("dialog-1001",
                ((Map<?, ?>) opens.getSerializableExtra(NotificationHelper.EXTRA_FCM_DATA)).get("dialog_id"));
    }

    @Test
    public void callPushStartsTheCallServiceForTheSignedInUser() {
        signInToMain();
        ServiceController<FcmPushListenerService> service = Robolectric.buildService(FcmPushListenerService.class).create();
        // This drains the started-service queue, so anything started by sign-in or by creating the
        // listener is thrown away before the push.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // only the services the push starts count
        }

        // With no dialog_id this map is a call push.
        Map<String, String> data = new HashMap<>();
        data.put("message", "Bác sĩ có cuộc gọi đến");
        QBFcmPushListenerService.deliver(data, "1001", "Bác sĩ có cuộc gọi đến");
        pump(500);
        service.destroy();

        // This is the first service started after the drain, so it comes from the push.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        // The service gets the signed-in doctor as a QBUser whose login is "doctor_" followed by
        // the phone number.
        assertEquals("doctor_" + PHONE, ((QBUser) started.getSerializableExtra("qb_user")).getLogin());
    }

    /** A finger pulling the list down from its top, as far as the layout needs to refresh. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Every event shares t as its down time. The moves and the release are spaced by event
        // time.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 px from the top, at the middle of the width.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // There are twenty moves, 10 ms and 40 px apart, so the finger ends at y = 10 + 20 × 40 =
        // 810, an 800 px pull.
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        // The release at y 810 and 250 ms ends the gesture far enough down to trigger a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, 810, 0));
        // The layout must already be refreshing on release, or the gesture did not count as a
        // pull.
        assertTrue(layout.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends by itself: end it
        // with the layout's own listener, which tells the screen to refresh.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        // mRefreshListener is private, so reflection must open it before it can be read.
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(layout)).onAnimationEnd(null);
    }
}
