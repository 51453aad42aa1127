package com.brinevo.sns.bakapp.sns;

/**
 * 某一项被选中时的回调
 * 
 * 
 */
public interface OnIndexSelectedListener
{
    /**
     * 当某一项被选中时
     * 
     * @param idx 被选中的序号
     */
    void onItemSelected(int idx);
}
