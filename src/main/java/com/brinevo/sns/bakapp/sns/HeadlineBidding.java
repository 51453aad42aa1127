/*
 * Serializable state of one headline bid: id, show and current time strings, duration, status,
 * bidder count, starting price, position and the list of bidders. getTopPrice derives the leading
 * bid from the bidder list. getTimeLength parses the stored duration text and falls back to 0.
 */
package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class HeadlineBidding implements Serializable
{
    private int biddingId;// 标的唯一id
    private String showTime; // 首页头条展示时间
    private String timeLength;
    private String curTime; // 当前时间
    private List headlineBidUsers;
    private int status;
    private int bidderCount;// 参与该标竞标的人数
    private int minPrice;// 起始价格
    private int position;
    
    public final int getTopPrice()
    {
        int price = 0;
        if ( headlineBidUsers != null && headlineBidUsers.size() != 0 )
        {
            // Sorts the stored list in place, the same list given to setHeadlineBidUsers,
            // ascending by price, so the last element holds the top bid. Example: bids 30, 50, 10
            // become 10, 30, 50 and 50 is returned. A null or empty list returns 0.
            Collections.sort( headlineBidUsers, new HeadlineBidComparator( this ) );
            price = ( (HeadlineBidUser)headlineBidUsers.get( headlineBidUsers.size() - 1 ) ).getPrice();
        }
        return price;
    }
    
    public final void setPosition( int position )
    {
        this.position = position;
    }
    
    public final void setMinPrice( int minPrice )
    {
        this.minPrice = minPrice;
    }
    
    public final void setHeadlineBidUsers( List headlineBidUsers )
    {
        this.headlineBidUsers = headlineBidUsers;
    }
    
    public final int getBiddingId()
    {
        return biddingId;
    }
    
    public final void setBiddingId( int biddingId )
    {
        this.biddingId = biddingId;
    }
    
    public final void setTimeLength( String timeLength )
    {
        this.timeLength = timeLength;
    }
    
    public final String getShowTime()
    {
        return showTime;
    }
    
    public final void setShowTime( String showTime )
    {
        this.showTime = showTime;
    }
    
    public final void setCurTime( String curTime )
    {
        this.curTime = curTime;
    }
    
    public final void setBidderCount( int count )
    {
        this.bidderCount = count;
    }
    
    public final int getTimeLength()
    {
        int result = 0;
        try
        {
            // Example: "30" yields 30. A null, blank or non-numeric value such as "30s" throws,
            // prints its stack trace and yields 0.
            result = Integer.parseInt( timeLength );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }
    
    public final void setStatus( int status )
    {
        this.status = status;
    }
    
    public final String getCurTime()
    {
        return curTime;
    }
    
    public final int getBidderCount()
    {
        return bidderCount;
    }
    
    public final int getStatus()
    {
        return status;
    }
    
    @Override
    public final String toString()
    {
        return "HeadlineBiddingObject [biddingId=" + biddingId + ", showTime=" + showTime + ", timeLength=" + timeLength + ", curTime=" + curTime + ", headlineBidUser=" + headlineBidUsers + "]";
    }
    
}
