package vn.solvonix.core.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to a size limit before it is uploaded.
 */
public final class ImageCompressor {

    private ImageCompressor() {
    }

    /**
     * Returns the file itself when it is within maxBytes or is not an image the platform can
     * decode; otherwise a JPEG copy in the temporary folder, at lower quality (and, if still too
     * big, half the size) until it fits.
     */
    public static File compressImage(File file, long maxBytes) {
        if (file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        byte[] bytes;
        // Quality goes 90, 80, 70, 60, 50; only after that does each round halve width and height,
        // keeping quality 50.
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            // Stops at a 1-pixel side even if still too big, so the loop always ends; the result
            // may then exceed maxBytes.
            if (bytes.length <= maxBytes || bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1) {
                break;
            }
            if (quality > 50) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                        bitmap.getHeight() / 2, true);
            }
        }
        try {
            // This method never deletes the copy; the caller owns the temporary file.
            File compressed = File.createTempFile("compressed_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(compressed)) {
                out.write(bytes);
            }
            return compressed;
        } catch (IOException e) {
            return file;
        }
    }
}
