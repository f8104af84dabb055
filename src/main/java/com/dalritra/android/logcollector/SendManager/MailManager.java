/*
 * Sends a log file as the text of a mail. The file is read fully into memory, a blank line and a
 * closing boundary line are appended, and the text goes out through GMailSender to toAddress.
 * sendManager returns "ok" only when sendMail completes without throwing, and null on any read or
 * send failure.
 */
package com.dalritra.android.logcollector.SendManager;

import com.callarex.hhz.utils.debug.GMailSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 邮件
 */
public class MailManager extends SendManagerFactory {

    private static final String LINEND = "\r\n";
    /**
     * Computed once when the class loads, so every mail from this process ends with the same
     * boundary.
     */
    private static final String END_MP_BOUNDARY = "--" + getBoundry() + "--";

    /**
     * Set it with setToAddress before sendManager; if it is unset, null is passed as the
     * recipient.
     */
    private String toAddress;


    @Override
    public String sendManager(File f) {
        GMailSender sender = new GMailSender("logsender@mail.example", "YOUR_MAIL_PASSWORD");
        ByteArrayOutputStream bos = null;
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            bos = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(f);
            byte[] buf = new byte[8192];
            int read = 0;
            while ((read = fileInputStream.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }

            bos.write((LINEND + LINEND).getBytes());
            bos.write((END_MP_BOUNDARY + LINEND).getBytes());
            // a send failure is printed; result stays null
            try {
                // bos.toString decodes the collected bytes with the platform default charset.
                sender.sendMail("程序bug", bos.toString(), "logsender@mail.example", toAddress);
                result = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            if(bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static String getBoundry() {
        StringBuffer _sb = new StringBuffer();
        // t runs from 1 to 11, giving 11 characters, each chosen by (currentTimeMillis + t) mod 3.
        // Remainder 1 gives 65 plus time mod 26, an uppercase letter, so time mod 26 = 2 gives
        // 'C'. Remainder 2 gives 97 plus time mod 26, a lowercase letter.
        for (int t = 1; t < 12; t++) {
            long time = System.currentTimeMillis() + t;
            if (time % 3 == 0) {
                _sb.append((char) time % 9);
            } else if (time % 3 == 1) {
                _sb.append((char) (65 + time % 26));
            } else {
                _sb.append((char) (97 + time % 26));
            }
        }
        return _sb.toString();
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

}
