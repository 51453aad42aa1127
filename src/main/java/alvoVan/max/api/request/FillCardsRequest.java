/*
 * Fetches a list of fill cards, each a titled form with typed inputs, by sending only the encoded
 * app parameter. parseResponse walks the XML reply with a small state machine. A fillcards start
 * tag creates the result list, and a fillcard start tag opens a card and its input list. Each
 * input start tag fills one input, and the matching end tags attach the input to the open card and
 * the card to the result. getCards exposes that list after parsing, or null when no fillcards
 * element was seen.
 */
package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.api.request.model.FillCard;
import alvoVan.max.api.request.model.FillCardInput;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FillCardsRequest extends ApiRequest {

    /**
     * Stays null until a fillcards element is parsed; a later fillcards element replaces any list
     * built so far.
     */
    private List cards;

    public FillCardsRequest(Handler handler) {
        this.handler = handler;
        cd = "1901";
        si = 21;
        ap = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
        requestCode = 6144;
        url = "http://service.example/portal/android20.do?";
    }

    public final List getCards() {
        return cards;
    }

    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(si).append("&cd=").append(cd).append("&ap=")
                .append(ap);
        params = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sReader = new StringReader(response);
        try {
            FillCard card = null;
            List inputs = null;
            FillCardInput input = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(sReader);
            int parseCount = pullParser.getEventType();
            while (parseCount != 1) {
                // Read once per event. It is the element name for START_TAG and END_TAG, the only
                // cases that use it, and the loop stops at event 1, END_DOCUMENT.
                String tagName = pullParser.getName();
                switch (parseCount) {
                default:
                    break;
                case XmlPullParser.START_TAG: {
                    if ("response".equalsIgnoreCase(tagName)) {
                        String errorCodeStr = pullParser.getAttributeValue("",
                                "error");
                        if (errorCodeStr != null)
                            errorCode = Integer.parseInt(errorCodeStr);
                        description = pullParser.getAttributeValue("",
                                "description");
                    } else if ("fillcards".equalsIgnoreCase(tagName)) {
                        cards = new ArrayList();
                    } else if ("fillcard".equalsIgnoreCase(tagName)) {
                        // A card and its input list are created only when none is open. A fillcard
                        // start tag inside an already open card therefore reuses that card and
                        // overwrites its attributes. Missing title, cardtype and notes become
                        // empty strings.
                        if (card == null) {
                            card = new FillCard();
                            inputs = new ArrayList();
                        }
                        card.setTitle(pullParser.getAttributeValue("", "title") == null ? ""
                                : pullParser.getAttributeValue("", "title"));
                        card.setCardType(pullParser.getAttributeValue("",
                                "cardtype") == null ? ""
                                : pullParser.getAttributeValue("", "cardtype"));
                        card.setNotes(pullParser.getAttributeValue("", "notes") == null ? ""
                                : pullParser.getAttributeValue("", "notes"));
                    } else if ("input".equalsIgnoreCase(tagName)) {
                        if (input == null)
                            input = new FillCardInput();
                        input.setName(pullParser.getAttributeValue("", "name") == null ? ""
                                : pullParser.getAttributeValue("", "name"));
                        input.setTitle(pullParser.getAttributeValue("", "title") == null ? ""
                                : pullParser.getAttributeValue("", "title"));
                        // minlength and maxlength are set only when present, leaving
                        // FillCardInput's own defaults otherwise. type falls back to 7 when
                        // absent, and a non-numeric value throws NumberFormatException, which
                        // neither catch block below handles.
                        String minLengthStr = pullParser.getAttributeValue("",
                                "minlength");
                        if (minLengthStr != null)
                            input.setMinLength(Integer.parseInt(minLengthStr));
                        String maxLengthStr = pullParser.getAttributeValue("",
                                "maxlength");
                        if (maxLengthStr != null)
                            input.setMaxLength(Integer.parseInt(maxLengthStr));
                        input.setType(pullParser.getAttributeValue("", "type") == null ? 7
                                : Integer.parseInt(pullParser
                                        .getAttributeValue("", "type")));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // An input is added to the open card's list and then cleared, so the next
                    // input start tag builds a fresh object. Inputs must sit inside a fillcard,
                    // because inputs is null otherwise.
                    if ("input".equalsIgnoreCase(tagName)) {
                        @SuppressWarnings("unchecked")
                        List lst = inputs;
                        lst.add(input);
                        input = null;
                    } else if ("fillcard".equalsIgnoreCase(tagName)) {
                        // Example: <fillcard title="A"><input name="n" maxlength="11"/></fillcard>
                        // adds one card with title "A", empty cardtype and notes, and one input
                        // named "n" with maxLength 11 and type 7. cards must already exist from an
                        // enclosing fillcards element.
                        card.setInputs(inputs);
                        @SuppressWarnings("unchecked")
                        List lst = cards;
                        lst.add(card);
                        card = null;
                        inputs = null;
                    }
                }
                }
                parseCount = pullParser.next();
            }
        } catch (XmlPullParserException e) {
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
