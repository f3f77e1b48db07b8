// Stand-in for ML Kit's TextRecognizer: runs Debian's tesseract on the image, on one worker thread.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TextRecognizer {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ocr-tesseract");
        t.setDaemon(true);
        return t;
    });

    private final OcrSettings settings;

    private TextRecognizer(OcrSettings settings) {
        this.settings = settings;
    }

    public static TextRecognizer getClient(OcrSettings settings) {
        return new TextRecognizer(settings);
    }

    /** Completes with a RecognizedText, or fails with an IOException carrying tesseract's stderr. */
    public TextTask process(final ImageInputs image) {
        final TextTask task = new TextTask();
        WORKER.execute(() -> {
            try {
                // The result is built from the text alone, so it has none of the blocks, elements
                // or bounding boxes that ML Kit's Text gives.
                task.setResult(new RecognizedText(run(image.file)));
            } catch (Exception e) {
                task.setException(e);
            } finally {
                // The input file is deleted whether recognition succeeds or fails; ML Kit's
                // process leaves its InputImage untouched.
                image.file.delete();
            }
        });
        return task;
    }

    private String run(File image) throws IOException, InterruptedException {
        File errors = File.createTempFile("ocr", ".err", image.getParentFile());
        try {
            Process process = new ProcessBuilder(settings.binary, image.getAbsolutePath(), "stdout", "-l", settings.lang)
                    .redirectError(errors)
                    .start();
            process.getOutputStream().close();
            String out;
            try (InputStream in = process.getInputStream()) {
                out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int exit = process.waitFor();
            if (exit != 0) {
                String err = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim();
                throw new IOException("tesseract exited with " + exit + ": " + err);
            }
            // Page breaks and blank lines between paragraphs go; one line per text line stays.
            return out.replace("\f", "").replaceAll("[ \\t]+\\n", "\n").replaceAll("\\n{2,}", "\n").trim();
        } finally {
            errors.delete();
        }
    }
}
