// Stand-in for ML Kit's InputImage: the picked image copied to a cache file that tesseract can read.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageInputs {
    public final File file;

    private ImageInputs(File file) {
        this.file = file;
    }

    /** Copies the image; IOException when it can't be read. EXIF rotation is not applied. */
    public static ImageInputs fromUri(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("ocr", ".img", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            in.transferTo(out);
        } catch (IOException | RuntimeException e) {
            file.delete();
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
        }
        return new ImageInputs(file);
    }
}
