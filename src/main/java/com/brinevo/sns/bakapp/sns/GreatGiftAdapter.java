/*
 * List adapter that shows up to eight gifts from one category, followed by a single "see more"
 * cell. The constructor trims the incoming list once. getView binds each gift row with its name,
 * price, a gold or coin marker and an icon loaded through Volley. At the last position it hides
 * those views and shows the "more" text instead. Rows are tagged with their position and are
 * reused only for that same position.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import alvoVan.max.request.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public final class GreatGiftAdapter extends BaseAdapter
{
    final GreatGiftActivity activity;
    private Context context;
    
    private ArrayList giftList;// 列表对象
    
    public GreatGiftAdapter( GreatGiftActivity activity, Context context, List mList )
    {
        super();
        this.activity = activity;
        this.context = context;
        this.giftList = buildDisplayList( mList );
    }
    
    // 最多取前8个，末尾追加一个"查看更多"占位项
    private static ArrayList buildDisplayList( List mList )
    {
        ArrayList l = new ArrayList();
        
        // Worked example: 12 gifts take the first branch, which copies items 0 to 7 and appends a
        // blank GiftInfo, giving 9 entries. 3 gifts take the second branch, giving 4 entries, and
        // an empty list yields only the blank entry. The two conditions exclude each other, so
        // exactly one placeholder is added. A null list throws NullPointerException at size().
        if ( mList.size() >= 8 )
        {
            for ( int i = 0; i < 8; i++ )
            {
                l.add( mList.get( i ) );
            }
            l.add( new GiftInfo() );
        }
        if ( mList.size() < 8 )
        {
            for ( int i = 0; i < mList.size(); i++ )
            {
                l.add( mList.get( i ) );
            }
            l.add( new GiftInfo() );
        }
        return l;
    }
    
    /**
     * The count includes the trailing placeholder, so it is at least 1.
     */
    @Override
    public final int getCount()
    {
        return giftList.size();
    }
    
    @Override
    public final Object getItem( int position )
    {
        return giftList.get( position );
    }
    
    @Override
    public final long getItemId( int position )
    {
        return position;
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        // A recycled view is kept only when its tag holds this same position; otherwise a fresh
        // row is inflated and bound. This works because every row inflated here is tagged before
        // it is returned; an untagged view would make toString throw.
        if ( convertView == null
                || Integer.parseInt( convertView.getTag().toString() ) != position )
        {
            LayoutInflater inflater = LayoutInflater.from( context );
            convertView = inflater.inflate( R.layout.greatgift_detail_item_home,
                    null );
            
            ImageView iconView = (ImageView)convertView
                    .findViewById( R.id.gift_detial_icon );
            TextView nameView = (TextView)convertView
                    .findViewById( R.id.gift_detial_name );
            TextView priceView = (TextView)convertView
                    .findViewById( R.id.gift_detial_price );
            ImageView giftTypeView = (ImageView)convertView
                    .findViewById( R.id.gift_detail_item_is_coinorbean );
            TextView moreView = (TextView)convertView
                    .findViewById( R.id.gift_detial_seemore );
            
            final GiftInfo giftinfo = (GiftInfo)giftList.get( position );
            // The last entry is always the blank placeholder from buildDisplayList, so this row
            // shows only the "see more" text.
            if ( position == giftList.size() - 1 )
            {
                nameView.setVisibility( View.INVISIBLE );
                priceView.setVisibility( View.INVISIBLE );
                giftTypeView.setVisibility( View.INVISIBLE );
                iconView.setVisibility( View.GONE );
                moreView.setVisibility( View.VISIBLE );
            }
            else
            {
                moreView.setVisibility( View.GONE );
                iconView.setVisibility( View.VISIBLE );
                nameView.setVisibility( View.VISIBLE );
                priceView.setVisibility( View.VISIBLE );
                giftTypeView.setVisibility( View.VISIBLE );
                
                iconView.setImageResource( R.drawable.im_chat_default_gift );
                // An empty name or price skips setText, leaving whatever text the inflated layout
                // already holds.
                if ( !"".equals( giftinfo.name ) )
                    nameView.setText( giftinfo.name );
                if ( !"".equals( giftinfo.price ) )
                    priceView.setText( giftinfo.price );
                // priceType "0" selects the gold icon; any other value, including null, selects
                // the coin icon.
                if ( "0".equals( giftinfo.priceType ) )
                {
                    giftTypeView.setImageResource( R.drawable.fortunecenter_main_gold );
                }
                else
                {
                    giftTypeView.setImageResource( R.drawable.fortunecenter_main_coin );
                }
                // The default gift drawable is set first and also serves as both the loading and
                // the error image for the Volley request keyed by imageUrl.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener( iconView,
                        R.drawable.im_chat_default_gift,
                        R.drawable.im_chat_default_gift );
                VolleyTool.getInstance( activity.getApplicationContext() )
                        .getmImageLoader().get( giftinfo.imageUrl, listener );
            }
            // Setting this tag is what lets the reuse check above keep this row for the same
            // position later.
            convertView.setTag( Integer.valueOf( position ) );
        }
        
        return convertView;
    }
}
