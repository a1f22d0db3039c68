package com.yc.liaolive.live.view.span;

/**
 * Runs addAvatarDanmaku with the stored url, level text and name. All four fields must be set
 * before run().
 */
class DanmakuHelper$1 implements Runnable {
	String val$avatarUrl;
	String val$firstText;
	String val$secondText;
	DanmakuHelper val$helper;

	@Override
	public void run() {
		this.val$helper.addAvatarDanmaku(this.val$avatarUrl, this.val$firstText, this.val$secondText);
	}
}
