package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/**
 * Stand-in for EasyImage's callbacks (obfuscated name kept): what b_2.a(requestCode, resultCode,
 * data, activity, callbacks) hands back.
 */
public interface a_2 {
    /** Picking failed. */
    void a(Exception e, b_2.b_3 source, int type);

    /** The picked images, copied to files. */
    void a(List<File> imageFiles, b_2.b_3 source, int type);

    /** The user left the picker without picking. */
    void a(b_2.b_3 source, int type);
}
