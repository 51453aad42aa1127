/*
 * Serializable record of one bidder in a headline bid: nickname, user name, avatar URL and an int
 * bid price. Only the price has a getter, which the comparator uses to rank bids.
 */
package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

public final class HeadlineBidUser implements Serializable
{
    private String nickName;
    private String userName;
    private String headUrl;
    private int price;
    
    public final int getPrice()
    {
        return price;
    }
    
    public final void setPrice( int price )
    {
        this.price = price;
    }
    
    public final void setUserName( String userName )
    {
        this.userName = userName;
    }
    
    public final void setHeadUrl( String headUrl )
    {
        this.headUrl = headUrl;
    }
    
    public final void setNickName( String nickName )
    {
        this.nickName = nickName;
    }
    
}
