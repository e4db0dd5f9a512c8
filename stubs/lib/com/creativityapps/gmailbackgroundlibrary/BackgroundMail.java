/*
 * Stand-in for the Gmail background mail library (com.creativityapps.gmailbackgroundlibrary), which
 * no package registry serves. Only the builder calls the app makes: send() mails the message from a
 * background thread through JavaMail (SMTP over SSL to the sender's Gmail account), showing the
 * sending / success / error messages as toasts and calling the success callback on the main thread.
 */
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BackgroundMail {

    public interface OnSuccessCallback {
        void onSuccess();
    }

    private final Context context;
    private String sendingMessage, successMessage, errorMessage;
    private String username, password, mailto, type, subject, body;
    private OnSuccessCallback onSuccessCallback;

    private BackgroundMail(Context context) {
        this.context = context;
    }

    public static BackgroundMail newBuilder(Context context) {
        return new BackgroundMail(context);
    }

    public BackgroundMail withSendingMessage(String message) { sendingMessage = message; return this; }
    public BackgroundMail withSendingMessageSuccess(String message) { successMessage = message; return this; }
    public BackgroundMail withSendingMessageError(String message) { errorMessage = message; return this; }
    public BackgroundMail withUsername(String username) { this.username = username; return this; }
    public BackgroundMail withPassword(String password) { this.password = password; return this; }
    public BackgroundMail withMailto(String mailto) { this.mailto = mailto; return this; }
    public BackgroundMail withType(String type) { this.type = type; return this; }
    public BackgroundMail withSubject(String subject) { this.subject = subject; return this; }
    public BackgroundMail withBody(String body) { this.body = body; return this; }
    public BackgroundMail withOnSuccessCallback(OnSuccessCallback callback) { onSuccessCallback = callback; return this; }

    public void send() {
        final Handler main = new Handler(Looper.getMainLooper());
        Toast.makeText(context, sendingMessage, Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    Properties props = new Properties();
                    props.put("mail.smtp.host", "smtp.gmail.com");
                    props.put("mail.smtp.port", "465");
                    props.put("mail.smtp.auth", "true");
                    props.put("mail.smtp.ssl.enable", "true");
                    Session session = Session.getInstance(props, new javax.mail.Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(username, password);
                        }
                    });
                    MimeMessage message = new MimeMessage(session);
                    message.setFrom(new InternetAddress(username));
                    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailto));
                    message.setSubject(subject);
                    message.setContent(body, type);
                    Transport.send(message);
                    sent = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    sent = false;
                }
                final boolean ok = sent;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? successMessage : errorMessage, Toast.LENGTH_SHORT).show();
                        if (ok && onSuccessCallback != null) {
                            onSuccessCallback.onSuccess();
                        }
                    }
                });
            }
        }).start();
    }
}
