/*
 * Mutable pair of a smiley's text code and its drawable resource id, built by SmileyManager for
 * its smiley list.
 */
package com.brinevo.sns.bakapp.im;

final class SmileyItem {
    
    private int resId;
    private String text;
    
    public final String getText() {
        return text;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }
    
    public final void setText(String text) {
        this.text = text;
    }
    
    public final int getResId() {
        return resId;
    }
}
