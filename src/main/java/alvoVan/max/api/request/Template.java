/*
 * Base for server-driven views: fill receives the response XML, show displays it, and execute just
 * calls show.
 */
package alvoVan.max.api.request;

import android.content.Context;

public abstract class Template {

    public int viewType;

    public abstract void show(Context context);

    public abstract void fill(String xmlValues);

    public void execute(Context context) {
        show(context);
    }

}
