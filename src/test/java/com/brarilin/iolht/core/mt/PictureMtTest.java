/*
 * Runs PictureMt's photo translation end to end against the local BackendServer, which each test
 * starts and stops. picture() builds a PNG file with a dark band and the given words in a tEXt
 * chunk. The first test waits for the language list, then drives the callbacks by idling the main
 * looper. The second test checks that a path with no file behind it is rejected.
 */
package com.brarilin.iolht.core.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarilin.iolht.bean.OcrBean;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.test.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

/** Photo translation: the picture is uploaded, its text lines read and translated. */
@RunWith(RobolectricTestRunner.class)
public class PictureMtTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** A white PNG with one dark line of "text", whose words ride in a tEXt chunk. */
    static File picture(String words) throws Exception {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 120; x++) {
                // Black only in rows 15 to 24 and columns 10 to 109, which makes a 100 by 10 band
                // on white.
                img.setRGB(x, y, y >= 15 && y < 25 && x >= 10 && x < 110 ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] b = png.toByteArray();
        byte[] body = ("Comment\0" + words).getBytes(StandardCharsets.UTF_8);
        // A PNG chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC, hence 12 bytes
        // plus the data length; the tEXt data is a keyword, a zero byte and then the text.
        ByteBuffer chunk = ByteBuffer.allocate(12 + body.length);
        chunk.putInt(body.length).put("tEXt".getBytes(StandardCharsets.US_ASCII)).put(body);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length, so it starts at offset 4 and
        // spans 4 + body.length bytes.
        crc.update(chunk.array(), 4, 4 + body.length);
        chunk.putInt((int) crc.getValue());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The 8 signature bytes plus the 25-byte IHDR chunk (4 length, 4 type, 13 data, 4 CRC)
            // make 33; the new chunk goes right after them because IHDR must come first.
            out.write(b, 0, 33); // signature and IHDR
            out.write(chunk.array());
            out.write(b, 33, b.length - 33);
        }
        return f;
    }

    @Test
    public void pictureLinesAreReadAndTranslated() throws Exception {
        // the SDK set-up the Application runs loads the language list the engine is chosen from
        LangCodeMatcher.langBeanList = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Waits up to 100 times 50 ms, about five seconds, for the list to be filled.
        for (int i = 0; i < 100 && LangCodeMatcher.langBeanList == null; i++) {
            Thread.sleep(50);
        }
        File png = picture("hello world");
        final List<OcrBean> lines = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        new PictureMt().imageMt(png.getAbsolutePath(), "en", "zh", new ImageFileToMtCallback() {
            @Override
            public void onSuc(List<OcrBean> list) {
                lines.addAll(list);
                events.add("done");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add("error " + errorCode + " " + errorMsg);
            }

            @Override
            public void onFileUploadProgress(int pro) {
            }

            @Override
            public void onMtStart() {
                events.add("start");
            }
        });
        // Up to 200 rounds, about ten seconds, alternating main-looper idling with sleeps so that
        // callbacks posted from other threads get run; an error event ends the wait early.
        for (int i = 0; i < 200 && !events.contains("done") && !events.toString().contains("error"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // onMtStart must come before onSuc, with no error between them.
        assertEquals("[start, done]", events.toString());
        assertEquals(1, lines.size());
        assertEquals("hello world", lines.get(0).getWords());
        assertEquals("[zh] 你好世界", lines.get(0).getTranstext());
    }

    @Test
    public void missingPictureIsReported() {
        final List<Integer> codes = new ArrayList<>();
        new PictureMt().imageMt("/nowhere/none.png", "en", "zh", new ImageFileToMtCallback() {
            @Override
            public void onSuc(List<OcrBean> list) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                codes.add(errorCode);
            }

            @Override
            public void onFileUploadProgress(int pro) {
            }

            @Override
            public void onMtStart() {
            }
        });
        // Asserted right after the call with no looper idling, so the file-path error is expected
        // by the time imageMt returns.
        assertTrue(codes.contains(com.brarilin.iolht.core.mt.result.ResultCode.ERROR_FILE_PATH.getCode()));
    }
}
