package com.brinevo.sns.bakapp.data;

import android.content.Context;

import com.brinevo.sns.bakapp.R;

import java.util.Calendar;

/**
 * 由生日算年龄（按年份）与星座（R.array.horolist，白羊座起）。
 */
public class ZodiacHelper
{
	/** 各星座起始日：白羊 3-21 起，依次 */
	private static final int[] START_MONTH = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2 };
	private static final int[] START_DAY = { 21, 20, 21, 22, 23, 23, 23, 24, 23, 22, 20, 19 };

	private final String[] signs;

	public ZodiacHelper(Context context)
	{
		signs = context.getResources().getStringArray(R.array.horolist);
	}

	public static int getAge(int year)
	{
		return Calendar.getInstance().get(Calendar.YEAR) - year;
	}

	public static int getAgeByYear(int year)
	{
		return getAge(year);
	}

	/** month 从 1 起 */
	public String getSign(int month, int day)
	{
		int index = 11;
		for (int i = 0; i < 12; i++)
		{
			int next = (i + 1) % 12;
			boolean afterStart = month == START_MONTH[i] && day >= START_DAY[i];
			boolean beforeNext = month == START_MONTH[next] && day < START_DAY[next];
			if (afterStart || beforeNext)
			{
				index = i;
				break;
			}
		}
		return signs[index];
	}

	public String zodiacSign(int month, int day)
	{
		return getSign(month, day);
	}
}
