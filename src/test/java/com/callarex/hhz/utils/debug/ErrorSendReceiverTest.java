/*
 * Sends an error through DebugUtil.sendError and follows it to three outputs: the broadcast, the
 * mail ErrorSendReceiver sends through GMailSender, and the line appended to the day's log file. A
 * GreenMail SMTP server on a free loopback port receives the mail. setUp points GMailSender at it
 * and mounts external storage for the log, and tearDown stops the server.
 */
package com.callarex.hhz.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.callarex.hhz.Backend;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pribero.ssy.utils.DateUtil;
import com.pribero.ssy.utils.DebugUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.mail.internet.MimeMessage;

/** An error report goes out as a broadcast, is mailed to the developers and logged to the dated file. */
@RunWith(RobolectricTestRunner.class)
public class ErrorSendReceiverTest {

    /**
     * dynamicPort lets the server pick a free port, which setUp reads back and passes on.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());

    @Before
    public void setUp() {
        // Registers the account the sender logs in with.
        smtp.setUser("debug@mail.example", "debug@mail.example", "YOUR_MAIL_PASSWORD");
        smtp.start();
        GMailSender.setServer("127.0.0.1", smtp.getSmtp().getPort(), false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    /**
     * Wraps IOException in AssertionError so read can be used inside the waitUntil lambda.
     */
    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sendErrorMailsReportAndAppendsToLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(Environment.getExternalStorageDirectory(), "bz/" + DateUtil.getDateString(DateUtil.NOW_DATE) + "_debug.txt");
        log.getParentFile().mkdirs();
        // The log is seeded first so the test can show the receiver appends to it instead of
        // overwriting it.
        Files.write(log.toPath(), "earlier\n".getBytes(StandardCharsets.UTF_8));
        DebugUtil.sendError(new IllegalStateException("列表为空"), app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(ErrorSendReceiver.ERROR, sent.get(0).getAction());
        String error = sent.get(0).getStringExtra("error");
        // The extra is the exception message followed by the stack frames, the first being this
        // test's class and method.
        assertTrue(error.startsWith("列表为空com.callarex.hhz.utils.debug.ErrorSendReceiverTest.sendError"));
        // The receiver runs only when the main looper delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to ten seconds for one mail to arrive.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("com.callarex.hhz程序bug", mail.getSubject());
        assertEquals("debug@mail.example", mail.getAllRecipients()[0].toString());
        // Turns the MIME body's CRLF line ends into plain newlines before comparing.
        String body = mail.getContent().toString().replace("\r\n", "\n");
        assertTrue(body.startsWith("软件版本号:1\n软件版本名称:1.0\nSIM卡号:"));
        // The body ends with the configured server address line followed by the error text.
        assertTrue(body.endsWith("服务器地址:app.example/hhz:8159\n" + error));
        // Each log line is two spaces, UltraME, two spaces, E, two spaces, then the error and a
        // newline.
        String line = "  UltraME  E  " + error + "\n";
        Backend.waitUntil(() -> read(log).contains(line));
        assertTrue(read(log).startsWith("earlier\n"));
    }
}
