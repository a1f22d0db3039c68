/*
 * Static lookup tables map small integer keys or label strings to drawable resource ids for level
 * badges, membership badges, notification badges, digit images, draw-result digits and combo-count
 * digits. Each table is filled once in a static block when the class loads, and the accessor
 * methods clamp or range-check the key before reading. Level and membership lookups clamp to
 * 1..50, so any int still yields an icon, while the digit lookups accept only 0..9 and return 0
 * otherwise. The maps are public and mutable, so changes made elsewhere alter what the accessors
 * return.
 */
package com.yc.liaolive.live.style;

import android.graphics.drawable.Drawable;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;

import java.util.HashMap;
import java.util.Map;

public class LiveIconResources {
	
	
	 
	/**
	 * 等级图标
	 */
	public static Map<Integer, Integer> levelIcons = new HashMap<>();
	static {
		// Keys 1 through 50 each get their own badge with no gaps; getLevelIcon relies on every
		// key in that range being present, because unboxing a missing entry throws
		// NullPointerException.
		levelIcons.put(1, R.drawable.im_lv1);
		levelIcons.put(2, R.drawable.im_lv2);
		levelIcons.put(3, R.drawable.im_lv3);
		levelIcons.put(4, R.drawable.im_lv4);
		levelIcons.put(5, R.drawable.im_lv5);
		levelIcons.put(6, R.drawable.im_lv6);
		levelIcons.put(7, R.drawable.im_lv7);
		levelIcons.put(8, R.drawable.im_lv8);
		levelIcons.put(9, R.drawable.im_lv9);
		levelIcons.put(10, R.drawable.im_lv10);

		levelIcons.put(11, R.drawable.im_lv11);
		levelIcons.put(12, R.drawable.im_lv12);
		levelIcons.put(13, R.drawable.im_lv13);
		levelIcons.put(14, R.drawable.im_lv14);
		levelIcons.put(15, R.drawable.im_lv15);
		levelIcons.put(16, R.drawable.im_lv16);
		levelIcons.put(17, R.drawable.im_lv17);
		levelIcons.put(18, R.drawable.im_lv18);
		levelIcons.put(19, R.drawable.im_lv19);
		levelIcons.put(20, R.drawable.im_lv20);

		levelIcons.put(21, R.drawable.im_lv21);
		levelIcons.put(22, R.drawable.im_lv22);
		levelIcons.put(23, R.drawable.im_lv23);
		levelIcons.put(24, R.drawable.im_lv24);
		levelIcons.put(25, R.drawable.im_lv25);
		levelIcons.put(26, R.drawable.im_lv26);
		levelIcons.put(27, R.drawable.im_lv27);
		levelIcons.put(28, R.drawable.im_lv28);
		levelIcons.put(29, R.drawable.im_lv29);
		levelIcons.put(30, R.drawable.im_lv30);

		levelIcons.put(31, R.drawable.im_lv31);
		levelIcons.put(32, R.drawable.im_lv32);
		levelIcons.put(33, R.drawable.im_lv33);
		levelIcons.put(34, R.drawable.im_lv34);
		levelIcons.put(35, R.drawable.im_lv35);
		levelIcons.put(36, R.drawable.im_lv36);
		levelIcons.put(37, R.drawable.im_lv37);
		levelIcons.put(38, R.drawable.im_lv38);
		levelIcons.put(39, R.drawable.im_lv39);
		levelIcons.put(40, R.drawable.im_lv40);

		levelIcons.put(41, R.drawable.im_lv41);
		levelIcons.put(42, R.drawable.im_lv42);
		levelIcons.put(43, R.drawable.im_lv43);
		levelIcons.put(44, R.drawable.im_lv44);
		levelIcons.put(45, R.drawable.im_lv45);
		levelIcons.put(46, R.drawable.im_lv46);
		levelIcons.put(47, R.drawable.im_lv47);
		levelIcons.put(48, R.drawable.im_lv48);
		levelIcons.put(49, R.drawable.im_lv49);
		levelIcons.put(50, R.drawable.im_lv50);
	}
	
	/**
	 * Clamps the level into 1..50 before reading, e.g. 0 returns im_lv1, 73 returns the entry for
	 * 50, and 12 returns the entry for 12.
	 */
	public static int getLevelIcon(int level){
		if(level<1) return R.drawable.im_lv1;
		if(level>50) return levelIcons.get(50);
		return levelIcons.get(level);
	}


	/**
	 * 系统通知
	 */
	public  static Map<String,Integer> notifyIcons = new HashMap<>();
	static {
		// Keys are label strings, and only these two labels have an icon.
		notifyIcons.put("通知",R.drawable.ic_live_gift_notify);
		notifyIcons.put("官方",R.drawable.im_lv_official);
	}
	/**
	 * Despite the parameter name, the argument is a label matched against the notifyIcons keys; an
	 * unknown label, including null, returns null instead of a drawable.
	 */
	public static Drawable getDrawable(String level){
		Integer iconResId = notifyIcons.get(level);
		if(iconResId!=null){
			// Resolved through the application-wide context, so no Activity is needed to load it.
			return VideoApplication.getInstance().getApplicationContext().getResources().getDrawable(iconResId);
		}else{
			return null;
		}
	}


	/**
	 * 会员等级图标
	 */
	public static Map<Integer, Integer> vipIcons = new HashMap<>();
	static {
		// Same gap-free 1..50 layout as levelIcons, with one membership badge per key.
		vipIcons.put(1, R.drawable.vip_gradle1);
		vipIcons.put(2, R.drawable.vip_gradle2);
		vipIcons.put(3, R.drawable.vip_gradle3);
		vipIcons.put(4, R.drawable.vip_gradle4);
		vipIcons.put(5, R.drawable.vip_gradle5);
		vipIcons.put(6, R.drawable.vip_gradle6);
		vipIcons.put(7, R.drawable.vip_gradle7);
		vipIcons.put(8, R.drawable.vip_gradle8);
		vipIcons.put(9, R.drawable.vip_gradle9);
		vipIcons.put(10, R.drawable.vip_gradle10);

		vipIcons.put(11, R.drawable.vip_gradle11);
		vipIcons.put(12, R.drawable.vip_gradle12);
		vipIcons.put(13, R.drawable.vip_gradle13);
		vipIcons.put(14, R.drawable.vip_gradle14);
		vipIcons.put(15, R.drawable.vip_gradle15);
		vipIcons.put(16, R.drawable.vip_gradle16);
		vipIcons.put(17, R.drawable.vip_gradle17);
		vipIcons.put(18, R.drawable.vip_gradle18);
		vipIcons.put(19, R.drawable.vip_gradle19);
		vipIcons.put(20, R.drawable.vip_gradle20);

		vipIcons.put(21, R.drawable.vip_gradle21);
		vipIcons.put(22, R.drawable.vip_gradle22);
		vipIcons.put(23, R.drawable.vip_gradle23);
		vipIcons.put(24, R.drawable.vip_gradle24);
		vipIcons.put(25, R.drawable.vip_gradle25);
		vipIcons.put(26, R.drawable.vip_gradle26);
		vipIcons.put(27, R.drawable.vip_gradle27);
		vipIcons.put(28, R.drawable.vip_gradle28);
		vipIcons.put(29, R.drawable.vip_gradle29);
		vipIcons.put(30, R.drawable.vip_gradle30);

		vipIcons.put(31, R.drawable.vip_gradle31);
		vipIcons.put(32, R.drawable.vip_gradle32);
		vipIcons.put(33, R.drawable.vip_gradle33);
		vipIcons.put(34, R.drawable.vip_gradle34);
		vipIcons.put(35, R.drawable.vip_gradle35);
		vipIcons.put(36, R.drawable.vip_gradle36);
		vipIcons.put(37, R.drawable.vip_gradle37);
		vipIcons.put(38, R.drawable.vip_gradle38);
		vipIcons.put(39, R.drawable.vip_gradle39);
		vipIcons.put(40, R.drawable.vip_gradle40);

		vipIcons.put(41, R.drawable.vip_gradle41);
		vipIcons.put(42, R.drawable.vip_gradle42);
		vipIcons.put(43, R.drawable.vip_gradle43);
		vipIcons.put(44, R.drawable.vip_gradle44);
		vipIcons.put(45, R.drawable.vip_gradle45);
		vipIcons.put(46, R.drawable.vip_gradle46);
		vipIcons.put(47, R.drawable.vip_gradle47);
		vipIcons.put(48, R.drawable.vip_gradle48);
		vipIcons.put(49, R.drawable.vip_gradle49);
		vipIcons.put(50, R.drawable.vip_gradle50);
	}

	//获取会员等级资源类型
	public static int getVipIcon(int level){
		// Clamps exactly like getLevelIcon, e.g. -3 returns vip_gradle1 and 51 returns the entry
		// for 50.
		if(level<1) return R.drawable.vip_gradle1;
		if(level>50) return vipIcons.get(50);
		return vipIcons.get(level);
	}

	/**
	 * 数字图标
	 */
	public static Map<Integer, Integer> numberIcons = new HashMap<>();
	static {
		// One image per digit 0..9, read by getNumberIcon.
		numberIcons.put(0, R.drawable.num0);
		numberIcons.put(1, R.drawable.num1);
		numberIcons.put(2, R.drawable.num2);
		numberIcons.put(3, R.drawable.num3);
		numberIcons.put(4, R.drawable.num4);
		numberIcons.put(5, R.drawable.num5);
		numberIcons.put(6, R.drawable.num6);
		numberIcons.put(7, R.drawable.num7);
		numberIcons.put(8, R.drawable.num8);
		numberIcons.put(9, R.drawable.num9);
	}
	/**
	 * 开奖数字图标
	 */
	public static Map<Integer, Integer> drawIcons = new HashMap<>();
	static {
		// A separate 0..9 digit set, read by getDrawIcon.
		drawIcons.put(0, R.drawable.ic_draw_0);
		drawIcons.put(1, R.drawable.ic_draw_1);
		drawIcons.put(2, R.drawable.ic_draw_2);
		drawIcons.put(3, R.drawable.ic_draw_3);
		drawIcons.put(4, R.drawable.ic_draw_4);
		drawIcons.put(5, R.drawable.ic_draw_5);
		drawIcons.put(6, R.drawable.ic_draw_6);
		drawIcons.put(7, R.drawable.ic_draw_7);
		drawIcons.put(8, R.drawable.ic_draw_8);
		drawIcons.put(9, R.drawable.ic_draw_9);
	}

	/**
	 * Out-of-range input returns 0, which is not a valid resource id, so callers should treat 0 as
	 * "no icon", e.g. 10 returns 0 and 7 returns num7.
	 */
	public static int getNumberIcon(int number){
		if(number<0||number>9){
			return 0;
		}else{
			return numberIcons.get(number);
		}
	}

	/**
	 * 连击数字图标
	 */
	public static Map<Integer, Integer> cardNumberIcons = new HashMap<>();
	static {
		// One combo-count digit image per key 0..9, read by getCardNumberIcon.
		cardNumberIcons.put(0, R.drawable.gift_card_level_three_n_0);
		cardNumberIcons.put(1, R.drawable.gift_card_level_three_n_1);
		cardNumberIcons.put(2, R.drawable.gift_card_level_three_n_2);
		cardNumberIcons.put(3, R.drawable.gift_card_level_three_n_3);
		cardNumberIcons.put(4, R.drawable.gift_card_level_three_n_4);
		cardNumberIcons.put(5, R.drawable.gift_card_level_three_n_5);
		cardNumberIcons.put(6, R.drawable.gift_card_level_three_n_6);
		cardNumberIcons.put(7, R.drawable.gift_card_level_three_n_7);
		cardNumberIcons.put(8, R.drawable.gift_card_level_three_n_8);
		cardNumberIcons.put(9, R.drawable.gift_card_level_three_n_9);
	}
	/**
	 * Same 0..9 guard and 0 fallback as getNumberIcon, but reads cardNumberIcons.
	 */
	public static int getCardNumberIcon(int number){
		if(number<0||number>9){
			return 0;
		}else{
			return cardNumberIcons.get(number);
		}
	}
	/**
	 * Same guard over drawIcons, e.g. 3 returns ic_draw_3 and -1 returns 0.
	 */
	public static int getDrawIcon(int number){
		if(number<0||number>9){
			return 0;
		}else{
			return drawIcons.get(number);
		}
	}

}
