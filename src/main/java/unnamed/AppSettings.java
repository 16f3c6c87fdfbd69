/*
 * Holds the app's settings as a Gson object: plain public fields with getters and no parsing logic
 * of its own.
 */
package unnamed;

import java.util.List;

/** The app's settings and contact details, kept as Gson JSON in the preferences. */
public class AppSettings {
    /**
     * Gson keeps these initial empty strings when a key is absent from the stored JSON, so the
     * getters return "" rather than null.
     */
    public String name = "", emailList = "", phoneNumbers = "", whatsAppNumbers = "", address = "";
    public String smtpEmail = "", smtpPassword = "", instructionLink = "";
    public boolean chatAvailable;
    /**
     * Has no default value and stays null when the JSON holds no list.
     */
    public List<String> skuIds;

    public String getName() { return name; }
    public String getEmailList() { return emailList; }
    public String getPhoneNumbers() { return phoneNumbers; }
    public String getWhatsAppNumbers() { return whatsAppNumbers; }
    public String getAddress() { return address; }
    public String getSmtpEmail() { return smtpEmail; }
    public String getSmtpPassword() { return smtpPassword; }
    public String getInstructionLink() { return instructionLink; }
}
