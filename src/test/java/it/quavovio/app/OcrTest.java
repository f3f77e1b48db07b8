/*
 * Robolectric tests, with native graphics so that bitmaps really render, for the OCR channel. Each
 * test calls "read" through DartSide, takes the picker that MainActivity starts for a result, and
 * answers it with a Uri, a cancel or a bad file. Reading happens on tesseract's worker thread, so
 * replies are awaited by idling the main looper until the answer comes. The images are drawn at
 * run time by png().
 */
package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import unnamed.DartSide;

/** The OCR channel: "read" opens the picker; the picked image's text comes back from tesseract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    /**
     * The method channel name that MainActivity handles OCR calls on.
     */
    private static final String O = "it.quavovio.app/ocr";
    /**
     * Files made here are deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void start() {
        DartSide.reset();
        // setup() runs the full activity lifecycle, so the OCR channel is registered before the
        // first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until tesseract's worker thread has answered, or fails after a minute. */
    private static DartSide.Reply await(DartSide.Reply reply) {
        // The bound is 60 s, since recognition can be slow; idling delivers the reply that the
        // worker posts to the main thread.
        long deadline = System.nanoTime() + 60_000_000_000L;
        while (!reply.done && System.nanoTime() < deadline) {
            idle();
            Thread.yield();
        }
        assertTrue("no OCR reply in time", reply.done);
        return reply;
    }

    private DartSide.Reply read() {
        DartSide.Reply reply = DartSide.call(O, "read", null);
        // Idling lets the activity start the picker before picker() looks for it.
        idle();
        return reply;
    }

    private ShadowActivity.IntentForResult picker() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // If no picker was started, started is null and this line throws, which fails the test.
        assertEquals(7302, started.requestCode);
        return started;
    }

    private void pick(ShadowActivity.IntentForResult picker, Uri uri) {
        // receiveResult finds the pending request by its intent and hands the data Uri to the
        // activity's result handling.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A PNG with the lines drawn in black on white, as a camera shot of a note would be. */
    private File png(String... lines) throws IOException {
        // The height leaves room for every line: with two lines it is 120 + 220 = 340 px, with
        // baselines at 140 and 250 for the 72 px text.
        Bitmap bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 60, 140 + 110 * i, paint);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it fails, so a bad test image is caught here and not
            // mistaken for an OCR failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    @Test
    public void readGivesTheTextOfThePickedImage() throws IOException {
        DartSide.Reply reply = read();
        ShadowActivity.IntentForResult picker = picker();
        assertEquals("android.provider.action.PICK_IMAGES", picker.intent.getAction());
        pick(picker, Uri.fromFile(png("Latte fresco", "Pane integrale")));
        String text = (String) await(reply).get();
        // contains() rather than equality, because the recognised text can hold extra whitespace
        // and line breaks; text is the failure message.
        assertTrue(text, text.contains("Latte fresco"));
        assertTrue(text, text.contains("Pane integrale"));

        // The picker of the photo app hands a content:// Uri.
        Uri content = Uri.parse("content://media/picker/0/images/42");
        File shopping = png("BUY EGGS", "CALL GRANDMA");
        // Each time the Uri is opened, the supplier serves a new stream of the file's bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(content, () -> {
            try {
                return new FileInputStream(shopping);
            } catch (IOException e) {
                // The supplier cannot throw a checked exception, so it wraps it.
                throw new RuntimeException(e);
            }
        });
        reply = read();
        pick(picker(), content);
        text = (String) await(reply).get();
        assertTrue(text, text.contains("BUY EGGS"));
        assertTrue(text, text.contains("CALL GRANDMA"));
    }

    @Test
    public void anEarlierReadAndACancelledPickAnswerNull() {
        DartSide.Reply first = read();
        picker();
        DartSide.Reply second = read();
        // A second read answers the first at once with null, so only one read is ever pending.
        assertTrue(first.done);
        assertNull(first.get());
        assertFalse(second.done);

        // A cancelled pick with no data answers null as well.
        shadowOf(activity).receiveResult(picker().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(second.done);
        assertNull(second.get());
    }

    @Test
    public void unreadableOrBrokenImagesAnswerOcr() throws IOException {
        DartSide.Reply gone = read();
        // A file that does not exist fails before any OCR work, so one idle is enough for the
        // "ocr" error.
        pick(picker(), Uri.fromFile(new File(tmp.getRoot(), "deleted.png")));
        idle();
        assertEquals("ocr", gone.errorCode);

        // Readable, but not an image: tesseract fails on its worker thread.
        File broken = tmp.newFile("broken.png");
        Files.write(broken.toPath(), "not a picture".getBytes());
        DartSide.Reply failed = read();
        pick(picker(), Uri.fromFile(broken));
        // This failure comes from the worker thread, so the answer has to be awaited.
        assertEquals("ocr", await(failed).errorCode);
    }

    @Test
    public void belowApi33TheContentPickerIsLimitedToImages() {
        // SDK_INT is a static field that the other tests also read, so it is set back in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            DartSide.Reply reply = read();
            Intent intent = picker().intent;
            // Below API 33 the picker is a GET_CONTENT request, limited to images by its MIME
            // type.
            assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
            assertEquals("image/*", intent.getType());
            // Starting the picker does not answer the read; only the pick result does.
            assertFalse(reply.done);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
