/*
 * Builds a paged bid call whose reply is parsed by the inherited TemplateRequest logic; only the
 * query string is defined here.
 */
package alvoVan.max.api.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

public final class BidRequest extends TemplateRequest {
    private String encodedParams;
    private String pageIndex ;
    private String pageSize;
    private String autoExchange ;

    /**
     * The pc value is the encrypted triple of id, bid and auto-exchange flag. For example, id 5,
     * bid 100 and "1" become "id:5|bid:100|isautoexchange:1" before encoding.
     */
    public BidRequest(Handler handler, int id, int bid, String isAutoExchange) {
        this.pageIndex = "1";
        this.pageSize = "10000";
        this.autoExchange = "";
        this.handler = handler;
        ap = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
        si = 21;
        cd = "2103";
        encodedParams = Codec.encode(Codec.encrypt("id:" + id + "|bid:" + bid + "|isautoexchange:" + isAutoExchange));
        requestCode = 6288;
        url = "http://service.example/portal/android20.do?";
        this.autoExchange = isAutoExchange;
    }
    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(cd);
        sb.append("&si=").append(si);
        // View id and package name are read from AccountPrefs when the parameters are built, not
        // when the request is constructed. Page 1 with page size 10000 is always sent.
        sb.append("&vi=").append(AccountPrefs.getViewId());
        sb.append("&ap=").append(ap);
        sb.append("&pc=").append(encodedParams);
        sb.append("&pn=").append(AccountPrefs.getPackageName());
        sb.append("&pg=").append(pageIndex);
        sb.append("&ps=").append(pageSize);
        params = sb.toString();
    }
    @Override
    public final void run() {
        execute();
    }
}
