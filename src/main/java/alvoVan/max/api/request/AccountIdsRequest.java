/*
 * Sends a comma-joined list of account ids, encrypted and encoded, together with the encoded user
 * id and session key, and reads back only the status of the reply. The constructor fixes every
 * request field up front, buildParams turns them into the query string, and parseResponse reads
 * the inherited response text once it has been set. run hands all of this to the inherited
 * execute.
 */
package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountIdsRequest extends ApiRequest {

    /**
     * Holds the id list already encrypted and encoded, so buildParams only has to concatenate it.
     */
    private String accountIds;

    public AccountIdsRequest(Handler handler, ArrayList aids) {
        this.handler = handler;
        si = 21;
        cd = "1802";
        requestCode = 6624;
        StringBuilder sb = new StringBuilder();
        // Ids are joined with commas and no trailing separator: ["7", "9"] gives "accountids:7,9"
        // before encryption, and an empty list gives just "accountids:". Each element is cast to
        // String, so a non-String entry throws ClassCastException.
        for (int i = 0; i < aids.size(); i++) {
            if (i != 0)
                sb.append(",");
            sb.append((String) aids.get(i));
        }

        accountIds = Codec.encode(Codec.encrypt("accountids:" + sb));
        ap = Codec.encode(Codec.encrypt(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey()));
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(cd)
                .append("&si=").append(si).append("&ap=").append(ap).append("&pc=").append(accountIds);
        params = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader stringreader = new StringReader(response);
        XmlPullParser xmlpullparser = Xml.newPullParser();
        try {
            xmlpullparser.setInput(stringreader);
            // Event 1 is END_DOCUMENT and event 2 is START_TAG. Only the response element's error
            // and description attributes are read, and errorCode keeps its previous value when
            // error is absent.
            for (int attitude = xmlpullparser.getEventType(); attitude != 1; attitude = xmlpullparser
                .next()) {
                switch (attitude) {
                    default:
                        break;
                    case 2:
                    {
                        String name = xmlpullparser.getName();
                        // 得到 <response> 中的错误code
                        if (name.equalsIgnoreCase("response")) {
                            String errorStr = xmlpullparser.getAttributeValue(
                                "",
                                "error");
                            if (errorStr != null)
                                errorCode = Integer.parseInt(errorStr);
                            description = xmlpullparser.getAttributeValue(
                                "",
                                "description");
                        }
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            errorCode = -102;
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = -102;
        }
    }

    @Override
    public final void run() {
        execute();
    }
}
