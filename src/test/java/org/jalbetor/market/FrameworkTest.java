/*
 * Tests the framework layer on its own: GenericDialog shows each value it was given and reports
 * each way it closes, the HTTP helpers send a form POST and a GET to a local JDK HttpServer that
 * echoes each request, and ToastUtil shows toasts from the main thread, from a worker thread and
 * on a locked screen. The dialog tests share the clicks list, which the listener appends to in the
 * order the callbacks come.
 */
package org.jalbetor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.jalbetor.market.framework.utils.HttpUtils;
import org.jalbetor.market.framework.utils.ToastUtil;
import org.jalbetor.market.widget.GenericDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The framework's generic dialog, HTTP helpers and toasts. */
public class FrameworkTest extends AppTestCase {

    /**
     * JUnit 4 creates a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Hosts the dialog in a bare Activity so nothing of the app's own screens is involved;
     * allowBack is passed on as the dialog's back-to-quit setting.
     */
    private GenericDialog showDialog(boolean allowBack) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GenericDialog dialog = new GenericDialog(activity);
        dialog.setTitle("Title");
        dialog.setContent("Content");
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setLeftBtnText("No");
        dialog.setRightBtnText("Yes");
        dialog.setAllowBackToQuit(allowBack);
        dialog.setListener(new GenericDialog.OnGenericDialogListener() {
            @Override
            public void onBtnClicked(boolean isLeft) {
                // Maps the boolean to a name so one list can check both the order of the callbacks
                // and which button sent each one.
                clicks.add(isLeft ? "left" : "right");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    private static String text(GenericDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void genericDialogShowsWhatWasSetAndReportsEachButton() {
        GenericDialog dialog = showDialog(true);
        assertEquals("Title", text(dialog, R.id.tv_title));
        assertEquals("Content", text(dialog, R.id.tv_content));
        assertEquals("No", ((Button) dialog.findViewById(R.id.btn_left)).getText().toString());
        assertEquals("Yes", ((Button) dialog.findViewById(R.id.btn_right)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) dialog.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        click(dialog, R.id.btn_left);
        assertFalse(dialog.isShowing());

        GenericDialog second = showDialog(true);
        click(second, R.id.btn_right);
        assertFalse(second.isShowing());
        GenericDialog third = showDialog(true);
        // The back press is processed before the dialog is checked, and with back allowed it must
        // both close the dialog and report a cancel.
        third.onBackPressed();
        idle(0);
        assertFalse(third.isShowing());
        // Three dialogs, one action each, so exactly one callback per action and in this order.
        assertEquals(List.of("left", "right", "cancel"), clicks);
    }

    @Test
    public void genericDialogIgnoresBackWhenTurnedOff() {
        GenericDialog dialog = showDialog(false);
        dialog.onBackPressed();
        idle(0);
        // With back turned off, the press must neither close the dialog nor call the listener.
        assertTrue(dialog.isShowing());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void httpHelpersPostAFormAndGetFromAServer() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back from getAddress to build the
        // base address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // Echoes the method, the URI and the body, joined by single spaces, so one string
            // shows exactly what the helper sent.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, Object> form = new LinkedHashMap<>();
            form.put("action", "get config");
            // The LinkedHashMap keeps insertion order, so the form is expected as action then ver,
            // with the space encoded as %20 and the number written as 3.
            form.put("ver", 3);
            try (Response response = HttpUtils.postHttpRequest(base + "/config", form)) {
                assertEquals(200, response.code());
                assertEquals("POST /config action=get%20config&ver=3", response.body().string());
            }
            try (Response response = HttpUtils.getHttpRequest(base + "/ping?a=1")) {
                // A GET has no body, so the echo ends in a trailing space.
                assertEquals("GET /ping?a=1 ", response.body().string());
            }
        } finally {
            // Stops the server even when an assertion fails, so the port is not left bound.
            server.stop(0);
        }
        // These helpers only build parameter objects: the config request carries the given action
        // and the basic set carries the app's package name.
        assertEquals("get_config", HttpUtils.getServerConfigRequestParam("get_config").getString("action"));
        assertEquals(app().getPackageName(), HttpUtils.getBasicParam("t").getString("pkg_name"));
    }

    @Test
    public void toastsShowFromAnyThreadAndOnTheLockedScreen() throws Exception {
        ToastUtil.showToast("main", Toast.LENGTH_SHORT);
        assertEquals("main", ShadowToast.getTextOfLatestToast());
        Thread worker = new Thread(() -> ToastUtil.showToast(R.string.pressback, Toast.LENGTH_SHORT));
        worker.start();
        worker.join();
        // The worker's toast is checked only after the worker ends and queued main-thread work has
        // run.
        idle(0);
        assertEquals(app().getString(R.string.pressback), ShadowToast.getTextOfLatestToast());

        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Puts the app's WindowManager into ToastUtil's private static field by reflection, so the
        // views that showToastWhenLocked adds show up in Robolectric's shadow window manager.
        field(ToastUtil.class, "sWindowMgr").set(null, windowManager);
        ToastUtil.showToastWhenLocked(R.string.pressback, 2000);
        idle(0);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The locked-screen toast must be a single TextView added straight to the window manager.
        assertEquals(1, views.size());
        assertEquals(app().getString(R.string.pressback), ((TextView) views.get(0)).getText().toString());
        idle(2000);
        // After the 2000 ms duration the view must be removed again.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }
}
