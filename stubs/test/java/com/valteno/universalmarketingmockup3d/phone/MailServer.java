/*
 * Stands for the shop's mail server, the SMTP host that SendMailTask sends through: GreenMail on
 * 127.0.0.1 with the account of the served settings (settings.json's smtpEmail and smtpPassword).
 * start() points the system properties mail.smtp.host and mail.smtp.port, which SendMailTask
 * reads, at it; stop() stops it and clears them.
 */
package com.valteno.universalmarketingmockup3d.phone;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jakarta.mail.Message;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import standin.StandInServer;

public final class MailServer {
    public final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    private final Set<String> seenIds = new HashSet<>();
    private int seen;

    private MailServer() {
    }

    public static MailServer start() throws Exception {
        JsonObject settings = JsonParser.parseString(StandInServer.read("settings.json")).getAsJsonObject();
        MailServer server = new MailServer();
        server.smtp.start();
        server.smtp.setUser(settings.get("smtpEmail").getAsString(), settings.get("smtpPassword").getAsString());
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(server.smtp.getSmtp().getPort()));
        return server;
    }

    public void stop() {
        smtp.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    /**
     * The mails received since the last call, each once (GreenMail keeps a copy per recipient):
     * its recipients and subject, then the request and order id lines of its HTML body and the
     * lines of its details block (name, e-mail or mobile, message).
     */
    public List<String> received() throws Exception {
        List<String> mails = new ArrayList<>();
        MimeMessage[] copies = smtp.getReceivedMessages();
        for (; seen < copies.length; seen++) {
            MimeMessage mail = copies[seen];
            if (!seenIds.add(mail.getMessageID())) {
                continue;
            }
            StringBuilder out = new StringBuilder("to " + InternetAddress.toString(mail.getRecipients(Message.RecipientType.TO))
                    + ": \"" + mail.getSubject() + "\"");
            for (String text : mail.getContent().toString().split("<[^>]*>")) {
                if (text.startsWith("We have received") || text.startsWith("Order id") || text.startsWith("Name :")
                        || text.startsWith("Email/Mobile :") || text.startsWith("Message :")) {
                    out.append("\n    ").append(text);
                }
            }
            mails.add(out.toString());
        }
        return mails;
    }
}
