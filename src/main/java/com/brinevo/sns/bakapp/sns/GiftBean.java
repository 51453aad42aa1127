/*
 * Serializable holder for one gift: id, image URL, name, price with its unit, count, category,
 * description, a waiting flag and a sort position. Each field is a plain property with no
 * validation. Only setSortIndex changes its input: it stores one less than it is given, so
 * getSortIndex never returns the value that was passed in. Strings stay null and ints stay zero
 * until they are set.
 */
package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

public final class GiftBean implements Serializable
{
    private String giftId;
    private String imageUrl;
    private int sortIndex;
    private String giftName;
    /**
     * The price is kept as the text received and is never parsed, so nothing here checks that it
     * is numeric.
     */
    private String giftPrice;
    private int count;
    private String priceUnit;
    private String category;
    private String description;
    /**
     * Kept as a String; nothing in this class reads or interprets its value.
     */
    private String waitingFlag;
    
    /**
     * @return the category
     */
    public final String getCategory()
    {
        return category;
    }
    
    /**
     * @param count
     *            the count to set
     */
    public final void setCount( int count )
    {
        this.count = count;
    }
    
    /**
     * @param category
     *            the category to set
     */
    public final void setCategory( String category )
    {
        this.category = category;
    }
    
    /**
     * @return the priceUnit
     */
    public final String getPriceUnit()
    {
        return priceUnit;
    }
    
    /**
     * @param priceUnit
     *            the priceUnit to set
     */
    public final void setPriceUnit( String priceUnit )
    {
        this.priceUnit = priceUnit;
    }
    
    /**
     * @param sortIndex
     *            the sortIndex to set, stored zero-based
     */
    public final void setSortIndex( int sortIndex )
    {
        // Worked example: a server value of 1 is stored as 0, 5 as 4, and 0 as -1.
        this.sortIndex = sortIndex - 1;
    }
    
    /**
     * @return the count
     */
    public final int getCount()
    {
        return count;
    }
    
    public final void setGiftPrice( String giftPrice )
    {
        this.giftPrice = giftPrice;
    }
    
    public final String getGiftPrice()
    {
        return giftPrice;
    }
    
    public final void setGiftId( String giftId )
    {
        this.giftId = giftId;
    }
    
    public final String getGiftId()
    {
        return giftId;
    }
    
    public final void setImageUrl( String imageUrl )
    {
        this.imageUrl = imageUrl;
    }
    
    public final String getImageUrl()
    {
        return imageUrl;
    }
    
    public final void setGiftName( String giftName )
    {
        this.giftName = giftName;
    }
    
    /**
     * @return the sortIndex
     */
    public final int getSortIndex()
    {
        return sortIndex;
    }
    
    public final void setDescription( String description )
    {
        this.description = description;
    }
    
    public final String getGiftName()
    {
        return giftName;
    }
    
    public final String getDescription()
    {
        return description;
    }
    
    public final void setWaitingFlag( String waitingFlag )
    {
        this.waitingFlag = waitingFlag;
    }
    
    public final String getWaitingFlag()
    {
        return waitingFlag;
    }
}
