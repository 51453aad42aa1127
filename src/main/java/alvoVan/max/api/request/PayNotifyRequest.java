/*
 * Requests pending payment notifications for a package name and turns each notify element of the
 * XML reply into a NotifyInfo in the public notifies list. The constructor encrypts the package
 * name into pc, and buildParams adds version code and package name from AccountPrefs at build
 * time. parseResponse fills notifies from the inherited response text, so callers should read
 * notifies only after parsing has run.
 */
package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.model.NotifyInfo;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayNotifyRequest extends ApiRequest {

    private String encodedParams;
    /**
     * Public, and replaced with a new empty list at the start of every parse; it is null before
     * parseResponse first runs.
     */
    public ArrayList notifies;

    public PayNotifyRequest(Handler handler, String packageName) {
        this.handler = handler;
        requestCode = 6176;
        si = 21;
        cd = "1913";
        ap = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
        encodedParams = Codec.encode(Codec.encrypt(packageName));
        url = "http://service.example/portal/android20.do?";
        // The plain package name is logged at error level after it has been encrypted for the
        // request.
        AppLog.error(packageName);
    }

    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(si).append("&cd=").append(cd).append("&vc=").append(
            AccountPrefs.getVersionCode()).append("&pn=").append(
            AccountPrefs.getPackageName()).append("&ap=").append(ap).append(
            "&pc=").append(encodedParams);
        params = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sReader = new StringReader(response);
        try {
            NotifyInfo notifyInfo = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(sReader);

            int parseCount = pullParser.getEventType();
            while (parseCount != 1) {
                String tagName = pullParser.getName();
                switch (parseCount) {
                    default:
                        break;
                    // START_DOCUMENT is the first event getEventType returns, so this case resets
                    // the list exactly once per parse.
                    case XmlPullParser.START_DOCUMENT: {
                        notifies = new ArrayList();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        if ("response".equalsIgnoreCase(pullParser.getName())) {
                            String errorStr = pullParser.getAttributeValue("",
                                "error");
                            if (errorStr != null)
                                errorCode = Integer.parseInt(errorStr);
                            description = pullParser.getAttributeValue("",
                                "description");
                        }
                        // A notify start tag opens a new NotifyInfo, and the child elements after
                        // it write into that object. A child tag that comes before any notify
                        // therefore reaches a null reference.
                        if ("notify".equalsIgnoreCase(tagName)) {
                            notifyInfo = new NotifyInfo();
                        } else if ("subject".equalsIgnoreCase(tagName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, and every double quote is stripped; for example, 0.01 wrapped
                            // in quote marks becomes 0.01. The loop's next call then moves past
                            // that end tag.
                            notifyInfo.subject = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("body".equalsIgnoreCase(tagName)) {
                            notifyInfo.body = pullParser.nextText().replaceAll(
                                "\"", "");
                        } else if ("total_fee".equalsIgnoreCase(tagName)) {
                            notifyInfo.totalFee = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("sign".equalsIgnoreCase(tagName)) {
                            notifyInfo.sign = pullParser.nextText().replaceAll(
                                "\"", "");
                        } else if ("partner".equalsIgnoreCase(tagName)) {
                            notifyInfo.partner = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("seller".equalsIgnoreCase(tagName)) {
                            notifyInfo.seller = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("out_trade_no".equalsIgnoreCase(tagName)) {
                            notifyInfo.outTradeNo = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("notify_url".equalsIgnoreCase(tagName)) {
                            notifyInfo.notifyUrl = pullParser.nextText()
                                    .replaceAll("\"", "");
                        } else if ("sign_type".equalsIgnoreCase(tagName)) {
                            notifyInfo.signType = pullParser.nextText()
                                    .replaceAll("\"", "");
                        }
                        break;
                    }

                    case XmlPullParser.END_TAG: {
                        // Only the notify end tag appends an entry. The current object is not
                        // cleared here, but the next notify start tag replaces it, so each element
                        // yields its own entry.
                        if ("notify".equalsIgnoreCase(tagName)) {
                            @SuppressWarnings("unchecked")
                            ArrayList lst = notifies;
                            lst.add(notifyInfo);
                        }
                    }
                }
                parseCount = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Entries parsed before a failure stay in notifies while errorCode becomes -102.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        execute();
    }
}
