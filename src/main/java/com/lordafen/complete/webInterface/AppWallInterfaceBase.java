/*
 * Shared base for the app-wall requests. It reads the server address and account from the
 * "mMessage" preferences. It builds a query of bt, ver and sign, where sign is a
 * semicolon-separated key=value string started here and extended by each subclass. run() hands
 * execution to Perform().
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordafen.complete.AppWallManager;
import com.lordafen.complete.utils.DES;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.Tools;

public abstract class AppWallInterfaceBase extends InterfaceBase {

    private SharedPreferences preMessage;
    protected StringBuilder sign;
    protected final String ver = "010000";
    protected String bt;
    protected String path;

    public AppWallInterfaceBase(Context context) {
        this.context = context;
        preMessage = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
        ConfigServerDomain();
    }

    public void ConfigServerDomain() {
        // 服务器地址可由 "mMessage" 的 "adapi" 设置
        masterDomain_ = preMessage.getString("adapi", "http://203.0.113.10:10001/adapi");
        slaverDomain_ = masterDomain_;
        portal_ = "/adrequest.do?";
    }

    @Override
    public void run() {
        Perform();
    }

    @Override
    protected void BuildParams() {
        // This local bt defaults to "001" and becomes the first three characters of the agent
        // code. If that call throws, for example on a code shorter than three characters, it stays
        // "001".
        String bt = "001";
        try {
            bt = AppWallManager.getInstance().getAgentCode(context).substring(0, 3);
        } catch (Exception e) {
        }
        StringBuilder Builder = new StringBuilder();
        // The sign string is recreated before BuildSignParams runs, because subclasses append to
        // it and expect it to already end with the base keys.
        sign = new StringBuilder();
        sign.append("chan=" + AppWallManager.getInstance().getAgentCode(context) + ";")
                .append("imei=" + Tools.getUniquePsuedoID() + ";")
                .append("acc=" + preMessage.getString("acc", "") + ";");
        BuildSignParams();
        // Only the encrypted sign goes into the request; the plain sign is written to the log.
        Builder.append("&bt=" + bt).append("&ver=" + ver).append("&sign=" + DES.encrypt(sign.toString()));
        rawReq_ = Builder.toString();
        HBLog.d("sign:" + sign.toString());
    }

    protected abstract void BuildSignParams();

}
