/*
 * Click handler that closes the balance query screen by finishing its activity; nothing else
 * changes.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

final class QueryBalanceCloseListener
    implements android.view.View.OnClickListener
{
    final HBQueryBalance activity;

    QueryBalanceCloseListener(HBQueryBalance hbquerybalance)
    {
        activity = hbquerybalance;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
