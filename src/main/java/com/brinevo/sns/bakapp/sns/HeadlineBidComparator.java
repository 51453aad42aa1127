/*
 * Orders HeadlineBidUser objects by ascending price, with equal prices comparing as 0.
 * HeadlineBidding sorts with it so that the highest bid ends up last.
 */
package com.brinevo.sns.bakapp.sns;

import java.util.Comparator;

final class HeadlineBidComparator implements Comparator
{
    final HeadlineBidding bidding;
    
    HeadlineBidComparator ( HeadlineBidding bidding )
    {
        this.bidding = bidding;
    }
    
    @Override
    public final int compare( Object paramT1, Object paramT2 )
    {
        // 小到大排
        HeadlineBidUser t1 = (HeadlineBidUser)paramT1;
        HeadlineBidUser t2 = (HeadlineBidUser)paramT2;
        // Comparing the prices instead of subtracting them keeps the sign correct even for prices
        // near the int limits.
        if ( t1.getPrice() > t2.getPrice() )
            return 1;
        else if ( t1.getPrice() == t2.getPrice() )
            return 0;
        return -1;
    }
    
}
