/*
 * Shared base for requests whose XML reply can name a view template. The constructor sets the
 * default URL, subclasses supply buildParams, and the final parseResponse reads the reply. From
 * the response element it records error, description and the template attribute, creates the
 * matching Template subclass and passes it the whole response text through fill. getTemplate,
 * getDialog and getPrompt all return that same object, so callers get null unless a recognised
 * template name was parsed.
 */
package alvoVan.max.api.request;

import android.util.Xml;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.api.request.template.AlbumCommentsTemplate;
import alvoVan.max.api.request.template.AttentionsTemplate;
import alvoVan.max.api.request.template.BonusGoldTemplate;
import alvoVan.max.api.request.template.BuyVipTemplate;
import alvoVan.max.api.request.template.DialogTemplate;
import alvoVan.max.api.request.template.FillCardsTemplate;
import alvoVan.max.api.request.template.FriendsTemplate;
import alvoVan.max.api.request.template.GiftClassesTemplate;
import alvoVan.max.api.request.template.GiftsTemplate;
import alvoVan.max.api.request.template.HeadlineBidTemplate;
import alvoVan.max.api.request.template.HeadlineListTemplate;
import alvoVan.max.api.request.template.LackMoneyTemplate;
import alvoVan.max.api.request.template.LoginTemplate;
import alvoVan.max.api.request.template.NeedExchangeTemplate;
import alvoVan.max.api.request.template.NeedPayTemplate;
import alvoVan.max.api.request.template.NoticesTemplate;
import alvoVan.max.api.request.template.PersonInfoTemplate;
import alvoVan.max.api.request.template.PhotoSaveTask;
import alvoVan.max.api.request.template.SearchVcardsTemplate;
import alvoVan.max.api.request.template.TextTemplate;
import alvoVan.max.api.request.template.TransactionSuccessTemplate;
import alvoVan.max.api.request.template.TrendsTemplate;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class TemplateRequest extends ApiRequest {

    /**
     * Set only while parsing a response element that has a template attribute. Subclasses may read
     * it, and it keeps its old value when the attribute is absent.
     */
    protected Template template;
    /**
     * Raw value of the template attribute, kept even when no Template class matches. Callers can
     * therefore tell an unknown name from a missing one, which leaves this null.
     */
    private String templateName;

    public TemplateRequest() {
        // Subclasses that assign url in their own constructors overwrite this value, since this
        // constructor runs first.
        url = "http://service.example/portal/android20.do?";
    }

    public final String getTemplateName() {
        return templateName;
    }


    /**
     * 解析xml response
     */
    @Override
    protected final void parseResponse() {
        StringReader responseReader = new StringReader(response);
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(responseReader);
            int eventType = pullParser.getEventType();
            // Stops at END_DOCUMENT (1). Only START_TAG (2) events are examined; every other event
            // is skipped by next.
            while (eventType != 1) {
                switch (eventType) {
                    default:
                        break;
                    case 2: {
                        String tagName = pullParser.getName();
                        // Tag matching ignores case, but template names are compared with equals
                        // and must match the listed spellings exactly, including case.
                        if ("response".equalsIgnoreCase(tagName)) {
                            String errorCodeStr = pullParser.getAttributeValue(
                                    "", "error");
                            // errorCode is overwritten only when the attribute exists. A
                            // non-numeric value throws NumberFormatException, which is not one of
                            // the two exceptions caught below.
                            if (errorCodeStr != null)
                                errorCode = Integer.parseInt(errorCodeStr);
                            description = pullParser.getAttributeValue("",
                                    "description");
                            templateName = pullParser.getAttributeValue("",
                                    "template");
                            if (templateName != null) {
                                // an unknown template name clears any previous template
                                Template parsed = null;
                                if (templateName.equals("albumcomments")) {
                                    parsed = new AlbumCommentsTemplate();
                                } else if (templateName.equals("bonusgold")) {
                                    parsed = new BonusGoldTemplate();
                                } else if (templateName.equals("dialog")) {
                                    parsed = new DialogTemplate();
                                } else if (templateName.equals("fillcards")) {
                                    parsed = new FillCardsTemplate();
                                } else if (templateName.equals("friends")) {
                                    parsed = new FriendsTemplate();
                                } else if (templateName.equals("giftclasses")) {
                                    parsed = new GiftClassesTemplate();
                                } else if (templateName.equals("gifts")) {
                                    parsed = new GiftsTemplate();
                                } else if (templateName.equals("headlinelist")) {
                                    parsed = new HeadlineListTemplate();
                                } else if (templateName.equals("lackmoney")) {
                                    // Only LackMoneyTemplate and NeedExchangeTemplate receive this
                                    // request's handler; the others are built with no arguments.
                                    parsed = new LackMoneyTemplate(handler);
                                } else if (templateName.equals("login")) {
                                    parsed = new LoginTemplate();
                                } else if (templateName.equals("needpay")) {
                                    parsed = new NeedPayTemplate();
                                } else if (templateName.equals("notices")) {
                                    parsed = new NoticesTemplate();
                                } else if (templateName.equals("personinfo")) {
                                    parsed = new PersonInfoTemplate();
                                } else if (templateName.equals("searchvcards")) {
                                    parsed = new SearchVcardsTemplate();
                                } else if (templateName.equals("text")) {
                                    parsed = new TextTemplate();
                                } else if (templateName.equals("trends")) {
                                    parsed = new TrendsTemplate();
                                } else if (templateName.equals("attentions")) {
                                    parsed = new AttentionsTemplate();
                                } else if (templateName.equals("saveimage")) {
                                    parsed = new PhotoSaveTask();
                                } else if (templateName.equals("buyvip")) {
                                    parsed = new BuyVipTemplate();
                                } else if (templateName.equals("headlinebid")) {
                                    parsed = new HeadlineBidTemplate();
                                } else if (templateName.equals("transctionsuccess")) {
                                    parsed = new TransactionSuccessTemplate();
                                } else if (templateName.equals("needexchange")) {
                                    parsed = new NeedExchangeTemplate(handler);
                                }
                                template = parsed;

                                // fill gets the entire response string, not just the response
                                // element, so each template parses the full XML itself. With
                                // several response elements, the last one decides the template.
                                if (template != null) {
                                    template.fill(response);
                                }
                            }
                        }
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed reply or a read failure sets errorCode to -102 and keeps any template
            // already created.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    public final Template getTemplate() {
        return template;
    }

    /**
     * getDialog and getPrompt are aliases of getTemplate and return the same field.
     */
    public final Template getDialog() {
        return template;
    }

    public final Template getPrompt() {
        return template;
    }

    /**
     * Returns the inherited errorCode as parseResponse left it, including -102 after a parse
     * failure.
     */
    public final int getErrorCode() {
        return errorCode;
    }


}
