/*
 * Maps smiley text codes to drawable images and renders them inside text. The single instance
 * reads the codes from a string array resource and pairs each one by index with smileyResIds to
 * build a lookup map, one regular expression matching any code, and a list of SmileyItem entries.
 * replaceSmileys uses the pattern and the map to overlay image spans, and containsSmiley checks a
 * string against the codes. The context used to create spans is replaced on each getInstance call
 * that passes a non-null context.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.brinevo.sns.bakapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smiley Manager
 */
public final class SmileyManager {
    
    /**
     * Holds 72 drawables, 36 for each prefix. Entry i must match text i of smiley_text_array, and
     * buildSmileyMap rejects any difference in length.
     */
    public static final int[] smileyResIds = {
        R.drawable.s_ke_lian, R.drawable.s_xiong_hen, R.drawable.s_wu_nai, R.drawable.s_qian_bian,
        R.drawable.s_zhuang_ku, R.drawable.s_ju_shou, R.drawable.s_shuai_zai, R.drawable.s_bi_xue,
        R.drawable.s_chi_fan, R.drawable.s_yi_huo, R.drawable.s_wei_suo, R.drawable.s_kou_shui,
        R.drawable.s_xian_wen, R.drawable.s_fan_kun, R.drawable.s_xin_sui, R.drawable.s_dou_qi,
        R.drawable.s_bu_shuang, R.drawable.s_pai_zhuan, R.drawable.s_zha_dan, R.drawable.s_chuan_qi,
        R.drawable.s_zi_ya, R.drawable.s_shao_xiang, R.drawable.s_dan_teng, R.drawable.s_sheng_qi,
        R.drawable.s_jian_qiang, R.drawable.s_da_ku, R.drawable.s_pie_zui, R.drawable.s_zui_chan,
        R.drawable.s_shui_zhao, R.drawable.s_miao_yan, R.drawable.s_dan_ding, R.drawable.s_gan_ga,
        R.drawable.s_wei_qu, R.drawable.s_ao_man, R.drawable.s_han_yan, R.drawable.s_jing_ya,
        
        R.drawable.e_ke_lian, R.drawable.e_xiong_hen, R.drawable.e_wu_nai, R.drawable.e_qian_bian,
        R.drawable.e_zhuang_ku, R.drawable.e_ju_shou, R.drawable.e_shuai_zai, R.drawable.e_bi_xue,
        R.drawable.e_chi_fan, R.drawable.e_yi_huo, R.drawable.e_wei_suo, R.drawable.e_kou_shui,
        R.drawable.e_xian_wen, R.drawable.e_fan_kun, R.drawable.e_xin_sui, R.drawable.e_dou_qi,
        R.drawable.e_bu_shuang, R.drawable.e_pai_zhuan, R.drawable.e_zha_dan, R.drawable.e_chuan_qi,
        R.drawable.e_zi_ya, R.drawable.e_shao_xiang, R.drawable.e_dan_teng, R.drawable.e_sheng_qi,
        R.drawable.e_jian_qiang, R.drawable.e_da_ku, R.drawable.e_pie_zui, R.drawable.e_zui_chan,
        R.drawable.e_shui_zhao, R.drawable.e_miao_yan, R.drawable.e_dan_ding, R.drawable.e_gan_ga,
        R.drawable.e_wei_qu, R.drawable.e_ao_man, R.drawable.e_han_yan, R.drawable.e_jing_ya
    };
    
    private static Context context;
    private static SmileyManager instance;
    private String[] smileyTexts;
    private HashMap smileyMap;
    private Pattern pattern;
    private List smileyList;
    
    private SmileyManager(Context context) {
        
        SmileyManager.context = context;
        
        this.smileyTexts = context.getResources().getStringArray(R.array.smiley_text_array);
        // The map is built first, so its length check fails before buildSmileyList indexes the id
        // array with text indexes.
        this.smileyMap = buildSmileyMap();
        this.pattern = buildPattern();
        this.smileyList = buildSmileyList();
        
    }
    
    /**
     * A null context returns the existing instance, or null if none has been created yet.
     */
    public static SmileyManager getInstance(Context context) {
        if (context != null) {
            if (instance == null) {
                instance = new SmileyManager(context);
            } else {
                SmileyManager.context = context;
            }
        }
        return instance;
    }
    
    private List buildSmileyList() {
        
        List list = new ArrayList();
        for (int i = 0; i < smileyTexts.length; i++) {
            SmileyItem item = new SmileyItem();
            item.setText(smileyTexts[i]);
            item.setResId(smileyResIds[i]);
            list.add(item);
        }
 
        return list;
    }
    
    private HashMap buildSmileyMap() {
        
        if (smileyResIds.length != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        
        HashMap map = new HashMap(smileyTexts.length);
        for (int i = 0; i < smileyTexts.length; i++) {
            // A repeated text keeps the id of its last occurrence in the map, while the list keeps
            // every entry.
            map.put(smileyTexts[i], smileyResIds[i]);
        }
        return map;
    }
    
    private Pattern buildPattern() {
        
        // Example: codes "[a]" and "[b]" become "(\Q[a]\E|\Q[b]\E)". Quoting makes the brackets
        // match literally, and the final '|' is swapped for the closing parenthesis.
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        // Alternatives are tried in array order at each position, so when one code is a prefix of
        // a later one, the earlier code wins.
        for (String s: smileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }
    
    public final CharSequence replaceSmileys(CharSequence text) {
        
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Every match is a text from the array, so the map lookup always finds an id. The spans
        // attach to a copy, and the input text is unchanged.
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int resId = (Integer) smileyMap.get(matcher.group());
            builder.setSpan(new ImageSpan(context, resId, DynamicDrawableSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public final List getSmileys() {
        return smileyList;
    }
    
    public final boolean containsSmiley(String smiley) {
        boolean contains = false;
        // The comparison is exact and case-sensitive, and a null argument gives false.
        for (String s: smileyTexts) {
            if (s.equals(smiley)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
