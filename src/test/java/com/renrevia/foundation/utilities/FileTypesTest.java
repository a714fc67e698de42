/*
 * Checks image detection by file name in ImageUtils and FileManager, and by content in
 * MIMETypeUtil.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTypesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imageNamesAndMimeTypes() throws Exception {
        assertTrue(ImageUtils.isFileImage(" a.png "));
        // ImageUtils trims the name but rejects an upper-case extension, while FileManager accepts
        // PHOTO.JPG.
        assertFalse(ImageUtils.isFileImage("a.JPG"));
        assertFalse(ImageUtils.isFileImage(null));
        assertTrue(FileManager.isImageFileName(" PHOTO.JPG "));
        assertTrue(FileManager.isImageFileName("b.bmp"));
        assertFalse(FileManager.isImageFileName("b.txt"));
        assertFalse(FileManager.isImageFileName(null));

        File png = tmp.newFile("real.png");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // This file has a .png name but text content, so validate must judge the content, not the
        // name.
        File text = tmp.newFile("text.png");
        CVIOUtils.writeStringToFile("just some text", text);
        assertTrue(MIMETypeUtil.validate(png));
        assertFalse(MIMETypeUtil.validate(text));
        // A directory and null are both rejected.
        assertFalse(MIMETypeUtil.validate(tmp.getRoot()));
        assertFalse(MIMETypeUtil.validate(null));
    }
}
