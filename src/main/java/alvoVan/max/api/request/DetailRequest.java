/*
 * Requests details for one vid, sending the encoded session pair and the vid as pc; the reply goes
 * through TemplateRequest's parser.
 */
package alvoVan.max.api.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * Unlike the other requests here, this class is not final, but its buildParams and run are final,
 * so a subclass cannot change them.
 */
public class DetailRequest extends TemplateRequest {

    private String encodedParams;

    public DetailRequest(Handler handler, String vid) {
        this.handler = handler;
        cd = "1305";
        si = 21;
        AppLog.error(vid);
        ap = encodeParam(AccountPrefs.getUserId() + ","
            + AccountPrefs.getSessionKey());
        encodedParams = encodeParam(vid);
        requestCode = 6256;
    }

    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        // View id and version code are read from AccountPrefs at build time.
        sb.append("si=").append(si).append("&cd=").append(cd)
                .append("&vi=")
                .append(AccountPrefs.getViewId()).append("&vc=").append(AccountPrefs.getVersionCode())
                .append("&ap=").append(ap).append("&pc=")
                .append(encodedParams);
        params = sb.toString();
    }

    @Override
    public final void run() {
        execute();
    }

}
