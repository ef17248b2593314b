/*
 * Runs the game download and the app update against a local HttpServer started for each test,
 * whose base URL GameServer takes. It checks the dialogs, progress, saved files and what opens
 * afterwards. The server sends each file as four 16384-byte chunks and holds after the second
 * until the test has seen progress between 0 and 100, so a partway state can be observed. waitFor
 * idles the main looper in a loop so results posted from background threads reach the views.
 * sSeenPartway is written by the test thread and read by server threads, hence volatile.
 */
package com.norvevik.lyygame.presentation.view.game;

import static com.norvevik.lyygame.AppPages.clickItem;
import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lody.virtual.client.ipc.VActivityManager;
import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.GameServer;
import com.norvevik.lyygame.presentation.utils.FileUtil;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.widget.DownloadProgressButton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final int CHUNK = 16384;
    private HttpServer mServer;
    /** Set once the test has seen a download partway; until then the server holds the last two chunks (up to 5 s). */
    private static volatile boolean sSeenPartway;

    /** Serves four chunks, a moment apart, for each apk; 404 under /missing/. */
    @Before
    public void serveApks() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try (OutputStream out = exchange.getResponseBody()) {
                    if (exchange.getRequestURI().getPath().startsWith("/missing/")) {
                        // A length of -1 sends no body; the try still closes the response stream.
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    // Declares the full 4 * CHUNK = 65536 bytes before any chunk is written.
                    exchange.sendResponseHeaders(200, 4 * CHUNK);
                    for (int i = 0; i < 4; i++) {
                        out.write(new byte[CHUNK]);
                        out.flush();
                        Thread.sleep(150);
                        // After the second chunk (i == 1) this polls every 10 ms until
                        // sSeenPartway is set or 5 s pass. Without the timeout, a test that never
                        // sees progress would leave the exchange hanging.
                        for (long end = System.currentTimeMillis() + 5000; i == 1 && !sSeenPartway && System.currentTimeMillis() < end; ) {
                            Thread.sleep(10);
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        mServer.start();
        // The field is static and outlives the test instance, so it is cleared for each test.
        sSeenPartway = false;
        // Every download in the test points at this server; tests that change the base first read
        // it back from GameServer.
        GameServer.get().setDownloadBase("http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        mServer.stop(0);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 20 s without failing; the assertions after each wait then report what did
        // not happen.
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void gameDownloadAsksFirstOffWifiShowsProgressAndOpensTheGame() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppCompatActivity search = open(main, R.id.layout_download_manager);
        String base = GameServer.get().getDownloadBase();
        // Deleting any apk left over makes both games start as not yet downloaded.
        new File(FileUtil.apkFileUrl(base + "com.norvevik.games.blocks.apk")).delete();
        final File apk = new File(FileUtil.apkFileUrl(base + "com.norvevik.games.starship.apk"));
        apk.delete();

        clickItem(search, R.id.recyclerView_hot, 1);
        AppCompatActivity blocks = next(search);
        final DownloadProgressButton blocksButton = (DownloadProgressButton) blocks.findViewById(R.id.game_opt_pb);
        click(blocksButton);
        // Off Wi-Fi the download asks first, and for the blocks game the message includes the
        // no-size prompt text.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString()
                .contains(blocks.getString(R.string.lyy_game_download_no_size_prompt)));
        assertEquals(View.VISIBLE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The positive button leaves the button in STATE_NORMAL, so it closes the dialog without
        // downloading.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(DownloadProgressButton.STATE_NORMAL, blocksButton.getState());

        clickItem(search, R.id.recyclerView_hot, 0);
        AppCompatActivity starship = next(search);
        final DownloadProgressButton button = (DownloadProgressButton) starship.findViewById(R.id.game_opt_pb);
        click(button);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("12.5M"));
        // For starship the negative button is the one that goes ahead, as the wait for
        // STATE_FINISH below shows.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        final boolean[] partway = {false};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // partway latches true once the button has shown progress strictly between 0 and
                // 100 while downloading. Copying it into sSeenPartway releases the server's held
                // chunks.
                sSeenPartway = partway[0] |= button.getState() == DownloadProgressButton.STATE_DOWNLOADING
                        && button.getProgress() > 0 && button.getProgress() < 100;
                return button.getState() == DownloadProgressButton.STATE_FINISH;
            }
        });
        assertTrue(partway[0]);
        assertEquals(starship.getString(R.string.game_open), button.getText().toString());
        assertEquals(4 * CHUNK, apk.length());

        click(button);
        // Clicking a finished game starts its package through VActivityManager, with the signed-in
        // user id as the name extra.
        assertEquals("com.norvevik.games.starship", VActivityManager.get().getLastStarted().getPackage());
        assertEquals(AccountManager.getInstance().getUserInfo().getUserId(),
                VActivityManager.get().getLastStarted().getStringExtra("name"));

        ConnectivityManager connectivity = (ConnectivityManager) blocks.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a connected Wi-Fi network active, the blocks download starts at once: the state
        // turns to downloading and the latest dialog is still ask.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(blocksButton);
        assertEquals(DownloadProgressButton.STATE_DOWNLOADING, blocksButton.getState());
        assertEquals(ask, ShadowDialog.getLatestDialog());
        // Waits for this download to finish so none is still running when the server stops.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return blocksButton.getState() == DownloadProgressButton.STATE_FINISH;
            }
        });
    }

    @Test
    public void updateDownloadShowsProgressAndTellsAFailure() throws Exception {
        MainActivity main = AppStart.mePage();
        String base = GameServer.get().getDownloadBase();
        // Requests under missing/ get a 404, so this update attempt fails.
        GameServer.get().setDownloadBase(base + "missing/");
        click(main.findViewById(R.id.layout_update));
        final Dialog failing = ShadowDialog.getLatestDialog();
        // The failing dialog closing marks the end of the attempt; the failure toast is checked
        // next.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !failing.isShowing();
            }
        });
        assertEquals(main.getString(R.string.update_failure), ShadowToast.getTextOfLatestToast());

        GameServer.get().setDownloadBase(base);
        // Deletes the update file so the download writes it anew and its length can be checked.
        final File update = new File(FileUtil.apkFileUrl(GameServer.get().getUpdateUrl()));
        update.delete();
        click(main.findViewById(R.id.layout_update));
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        final boolean[] partway = {false};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sSeenPartway = partway[0] |= progress.getProgress() > 0 && progress.getProgress() < 100;
                return !progress.isShowing();
            }
        });
        assertTrue(partway[0]);
        assertEquals(main.getString(R.string.update_success, update.getPath()), ShadowToast.getTextOfLatestToast());
        assertEquals(4 * CHUNK, update.length());

        // Collects any error RxJava routes to its global handler, which receives errors no
        // subscriber took. The test requires none during the cancel below.
        final Throwable[] undelivered = {null};
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                undelivered[0] = e;
            }
        });
        // Cleared again so the server holds the last two chunks, keeping this download running
        // when it is cancelled.
        sSeenPartway = false;
        click(main.findViewById(R.id.layout_update));
        final ProgressDialog cancelled = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancelled.getProgress() > 0;
            }
        });
        cancelled.cancel();
        // Polls until the partial update file no longer exists after the cancel.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !update.exists();
            }
        });
        // Gives late errors from the cancelled download time to reach the handler before the reset
        // removes it.
        Thread.sleep(300);
        RxJavaPlugins.reset();
        assertEquals(null, undelivered[0]);
    }
}
