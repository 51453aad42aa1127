/*
 * Sends a command carrying only the encrypted app parameter and reads back a single can value. The
 * constructor prepares that parameter from two AccountPrefs parts. buildParams writes cd, si and
 * ap into requestBody. parseResponse takes the error fields from the response element and the can
 * attribute from a can element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CanRequest extends CommentDialogDismissListener {
    /**
     * Stays null until a can element is parsed, and becomes an empty string if that element has no
     * can attribute.
     */
    private String can;

    public CanRequest(Handler handler) {
        this.handler = handler;
        // Encrypted once at construction, so a later change to the prefs needs a new request
        // object.
        this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix()));
        this.serviceId = 21;
        this.cmdCode = "10021";
        this.requestId = 6641;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("cd=").append(this.cmdCode)
                .append("&si=").append(this.serviceId)
                .append("&ap=").append(this.appParam);
        // Example body: cd=10021&si=21&ap= followed by the encoded app parameter.
        this.requestBody = builder.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader reader = new StringReader(this.responseBody);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
                    .next())
                switch (eventType) {
                    case 2:
                        // response is matched regardless of case, but the can element must be
                        // exactly lowercase.
                        if ("response".equalsIgnoreCase(parser
                                .getName())) {
                            String error = parser.getAttributeValue(
                                    "", "error");
                            if (error != null)
                                this.errorCode = Integer.parseInt(error);
                            this.errorDesc = parser
                                    .getAttributeValue("", "description");
                            break;
                        }
                        if ("can".equals(parser.getName())) {
                            this.can = (parser.getAttributeValue(
                                    "", "can") == null ? ""
                                    : parser.getAttributeValue("",
                                    "can"));
                        }
                        break;
                    default:
                        break;
                }

        } catch (XmlPullParserException e) {
            // Parse and read failures both set -102, and a value read before the failure is kept.
            this.errorCode = -102;
            e.printStackTrace();
            return;
        } catch (IOException e) {
            this.errorCode = -102;
            e.printStackTrace();
        }
    }

    public final String getCan() {
        return this.can;
    }

    @Override
    public final void run() {
        execute();
    }
}
